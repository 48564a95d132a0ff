/*
 * Holds one fixed-width value, stored as a short, and appendTo writes it using width bits.
 * toString shows those bits as a binary string padded with leading zeros to width digits.
 */
package com.google.zxing.aztec.encoder;

import com.google.zxing.common.BitArray;

final class ValueToken extends EncodingToken {

	private final short value;
	private final short width;

	ValueToken(EncodingToken previous, int value, int width){
		super(previous);
		this.value = (short)value;
		this.width = (short)width;
	}

	@Override
	final void appendTo(BitArray bitArray, byte[] text){
		bitArray.appendBits(this.value, this.width);
	}


	@Override
	public final String toString() {
		int value = this.value & ((1 << this.width) - 1);
		value |= 1 << this.width;
		return "<" + Integer.toBinaryString(value|(1<<width)).substring(1) + ">";
	}
}
