package com.calrovia.ble.utils;

/**
 * Number encodings of the packets written to the devices, all little-endian.
 */
public class ByteUtils {

	/** A height in metres, in centimetres as an unsigned 16-bit number. */
	public static byte[] heightToBytes(float height) {
		return floatToTwoBytes(height);
	}

	/** An IEEE 754 single-precision float. */
	public static byte[] floatToFourBytes(float value) {
		return longToFourBytes(Float.floatToIntBits(value));
	}

	/** Hundredths of the value as an unsigned 16-bit number. */
	public static byte[] floatToTwoBytes(float value) {
		int hundredths = Math.round(value * 100);
		return new byte[] { (byte) hundredths, (byte) (hundredths >> 8) };
	}

	/** The low 32 bits of the value. */
	public static byte[] longToFourBytes(long value) {
		return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
	}
}
