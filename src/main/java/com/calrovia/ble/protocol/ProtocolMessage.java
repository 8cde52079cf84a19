/*
 * Pairs one directive with the raw command bytes that go with it.
 */
package com.calrovia.ble.protocol;

import java.util.Arrays;

public class ProtocolMessage {

	private OperatingDirective directive;

	/**
	 * The constructor and setter keep the caller's array reference, so later changes to that array
	 * show through here.
	 */
	private byte[] commandData;

	public ProtocolMessage(OperatingDirective directive, byte[] commandData) {
		super();
		this.setDirective(directive);
		this.setCommandData(commandData);
	}

	public void setDirective(OperatingDirective directive) {
		this.directive = directive;
	}

	public void setCommandData(byte[] commandData) {
		this.commandData = commandData;
	}

	public byte[] getCommandData() {
		return commandData;
	}

	public OperatingDirective getDirective() {
		return directive;
	}
	@Override
	public String toString() {
		// Arrays.toString prints bytes as signed decimals, e.g. 0xa0 appears as -96.
		return "ProtocolMessage [operatingDirective=" + directive
				+ ", commandData=" + Arrays.toString(commandData) + "]";
	}

}
