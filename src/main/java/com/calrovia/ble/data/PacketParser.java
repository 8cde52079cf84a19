package com.calrovia.ble.data;

import com.calrovia.ble.protocol.DeviceProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * The measurement packets a device pushes: one or more of [type][length][payload], numbers
 * little-endian. Types: 0x02 weight, 0x08 blood pressure and 0x09 height (A2), 0x03 weight of a
 * multi-user scale (A3), 0x04 steps and 0x05 sleep (A4).
 */
public class PacketParser {
	public static List splitPackets(byte[] data) {
		List packets = new ArrayList();
		int index = 0;
		while (data != null && index + 2 <= data.length && index + 2 + (data[index + 1] & 0xff) <= data.length) {
			int end = index + 2 + (data[index + 1] & 0xff);
			packets.add(java.util.Arrays.copyOfRange(data, index, end));
			index = end;
		}
		return packets;
	}

	/** The protocol name of the first packet's type, empty when there is no known packet. */
	public static String getProtocol(List packets) {
		if (packets.isEmpty()) {
			return "";
		}
		switch (((byte[]) packets.get(0))[0]) {
		case 0x02:
		case 0x08:
		case 0x09:
			return DeviceProtocol.A2.toString();
		case 0x03:
			return DeviceProtocol.A3.toString();
		case 0x04:
		case 0x05:
			return DeviceProtocol.A4.toString();
		default:
			return "";
		}
	}

	/** The data as hex behind the tag '0' (a measurement). */
	public static String parseDataStream(byte[] data, String protocol) {
		return "0" + com.calrovia.ble.util.PacketParser.toHexString(data);
	}

	/** The first packet's type as two hex digits. */
	public static String getHeadData(List packets) {
		return String.format("%02X", ((byte[]) packets.get(0))[0] & 0xff);
	}

	/** The bytes of a stream that parseDataStream made. */
	public static byte[] toBytes(String dataStream) {
		byte[] data = new byte[(dataStream.length() - 1) / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(dataStream.substring(1 + 2 * i, 3 + 2 * i), 16);
		}
		return data;
	}
}
