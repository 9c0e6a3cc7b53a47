package com.ads.android;

/**
 * Base type that pairs a public byte array with a separate public length field.
 */
abstract class BinaryPayload {
	public byte[] bytes;
	public int length;
}
