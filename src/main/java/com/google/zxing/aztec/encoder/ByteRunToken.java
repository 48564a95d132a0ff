package com.google.zxing.aztec.encoder;

import com.google.zxing.common.BitArray;

/**
 * Writes a binary-shift run: shift code 31 in 5 bits, a length header, then each byte as 8 bits.
 */
final class ByteRunToken extends EncodingToken {

	/**
	 * Stored as short, so values above 32767 wrap.
	 */
	private final short offset;
	private final short length;

	ByteRunToken(EncodingToken previous ,int offset,int length){
		super(previous);
		this.offset = (short)offset;
		this.length = (short)length;
	}

	@Override
	public final void appendTo(BitArray bitArray, byte[] text) {
		for(int i=0; i<length; i++) {
			// Runs over 62 bytes get one header: 5 bits plus length-31 in 16 bits. Shorter runs
			// get a 5-bit length at i=0 and, past 31 bytes, again at i=31. Example: length 40
			// writes 31, then 9.
			if(i==0 || (i==31 && length<=62)){
				bitArray.appendBits(31, 5);
	            if (length > 62) {
	                bitArray.appendBits(length - 31, 16);
	            } else if (i == 0) {
	                // We know that length is <= 62 because of the path that branches above.
	                bitArray.appendBits(Math.min(length, 31), 5);
	            } else {
	                // We know that length is <= 62 because of the path that branches above.
	                bitArray.appendBits(length - 31, 5);
	            }
	        }
			bitArray.appendBits(text[this.offset + i], 8);
		}
	}


	@Override
	public final String toString() {
		// Shows the inclusive byte range, e.g. offset 3 and length 4 give <3::6>.
		return "<" + this.offset + "::" +(this.offset+this.length-1)+">";
	}
}
