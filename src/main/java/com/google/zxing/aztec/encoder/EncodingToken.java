/*
 * Base of an immutable chain of output tokens linked newest first; add makes a ValueToken pointing
 * back here, and appendTo writes one token's bits.
 */
package com.google.zxing.aztec.encoder;

import com.google.zxing.common.BitArray;

abstract class EncodingToken {

	final EncodingToken previous;
	static final EncodingToken EMPTY_TOKEN = new ValueToken(null,0,0);

	EncodingToken(EncodingToken pPrevious) {
        this.previous = pPrevious;
    }

	/**
	 * 将一个占 bitCount 位的值加入当前token链
	 */
	final EncodingToken add(int value, int bitCount){
		return new ValueToken(this,value,bitCount);
	}

	abstract void appendTo(BitArray bitArray,byte[] text);

}
