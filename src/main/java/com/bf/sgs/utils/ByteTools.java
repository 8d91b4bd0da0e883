package com.bf.sgs.utils;

/** Writes values into a packet buffer; ints are little-endian, as the native side reads them. */
public class ByteTools {
	public static void insertIntToPack(int value, byte[] pack, int offset) {
		for (int i = 0; i < 4; i++) {
			pack[offset + i] = (byte) (value >> (8 * i));
		}
	}

	public static void insertByteArray(byte[] data, byte[] pack, int offset) {
		System.arraycopy(data, 0, pack, offset, data.length);
	}
}
