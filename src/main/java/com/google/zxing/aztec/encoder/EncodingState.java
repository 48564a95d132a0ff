/*
 * Models one candidate encoding as an immutable value: every method returns a new EncodingState,
 * so candidates can share one token chain. The chain is held newest first. Bytes in binary mode
 * are only counted in binaryShiftLength until endBinaryShift turns them into one ByteRunToken,
 * although bitCount already includes their cost. toBits closes that run and writes the chain in
 * forward order.
 */
package com.google.zxing.aztec.encoder;

import com.google.zxing.aztec.encoder.HighLevelEncoder;
import com.google.zxing.common.BitArray;

import java.util.Deque;
import java.util.LinkedList;

public final class EncodingState {

	public static final EncodingState INITIAL_STATE =new EncodingState(
			EncodingToken.EMPTY_TOKEN,0,0,0
	);
	private final EncodingToken token;        // 当前位序列的备选（反向链表）
	public final int mode;               // 当前编码模式 （如大写，数字）
	public final int binaryShiftLength;
	final int bitCount;        		  // 当前选择的位数

	private EncodingState(EncodingToken pToken,int mode,int binaryBytes,int bitCount
	) {
		this.token = pToken;
		this.mode = mode;
		this.binaryShiftLength = binaryBytes;
		this.bitCount = bitCount;
	}

	/**
	 * Token中添加一个模式切换词（如需要）和一个值，更新模式与位数
	 */
	public final EncodingState latchAndAppend(int mode, int value) {
        int bitCount = this.bitCount;
        EncodingToken token = this.token;
        if (mode != this.mode) {
            // Each LATCH_TABLE entry packs the latch code in its low 16 bits and the code's width
            // in bits in its high 16 bits.
            int latch = HighLevelEncoder.LATCH_TABLE[this.mode][mode];
            token = token.add(latch & 0xFFFF, latch >> 16);
            bitCount += latch >> 16;
        }
        // 数字模式（2）每个值占4位，其余模式占5位
        int latchModeBitCount = mode == 2 ? 4 : 5;
        token = token.add(value, latchModeBitCount);
        // The new state's byte count is 0 and no ByteRunToken is made, so any open run must be
        // closed with endBinaryShift first or its bytes are never written.
        return new EncodingState(token, mode, 0, bitCount + latchModeBitCount);
    }

	/**
	 * Token中添加一个模式改变词，位数会加5 ，但是模式不会改变
	 */
	public final EncodingState shiftAndAppend(int mode, int value) {
		EncodingToken token = this.token;
		int thisModeBitCount = this.mode == 2 ? 4 : 5;//判断shift
		// 开启 Shift.作为一个两个值的生成词
		token = token.add(HighLevelEncoder.SHIFT_TABLE[this.mode][mode] , thisModeBitCount);
		token = token.add(value, 5);
		return new EncodingState(token,this.mode, 0, this.bitCount + thisModeBitCount + 5);
	}

	public final EncodingState addBinaryByte(int b){
		EncodingToken token = this.token;
		int mode = this.mode;
		int bitCount = this.bitCount;
		//每次切换到二进制，首先切换到大写
		if(this.mode==4 || this.mode==2){
		    int latch = HighLevelEncoder.LATCH_TABLE[mode][0];
            token = token.add(latch & 0xFFFF, latch >> 16);
            bitCount += latch >> 16;
            mode = 0;
		}

		// The cost of a byte at count 0 or 31 is 18 bits, because a short header starts there: a
		// 5-bit code, a 5-bit length and the 8-bit byte. At count 62 the run switches to one
		// 21-bit header, one bit more than two short headers, so the byte costs 9. Every other
		// byte costs 8.
		int deltaBitCount = (this.binaryShiftLength == 0 || this.binaryShiftLength == 31) ? 18 : (this.binaryShiftLength == 62 ? 9 : 8);
		EncodingState encodingState = new EncodingState(token,mode,this.binaryShiftLength+1,bitCount+deltaBitCount);
		// b is the index of the byte just counted, so endBinaryShift(b + 1) closes the 2078-byte
		// run covering bytes b - 2077 through b.
		if (encodingState.binaryShiftLength == 2078) {
            // We have to split the Binary Shift because the maximum length, have to split the Binary shift.
            encodingState = encodingState.endBinaryShift(b + 1);
        }
		return encodingState;
	}

	/**
	 * 以字节编码的方式添加所有字节
	 */
	public final EncodingState endBinaryShift(int index) {
        if (this.binaryShiftLength == 0) {
            return this;
        }
        // The run ends just before index; for example, index 10 with 3 pending bytes gives offset
        // 7, covering bytes 7 to 9.
        int offset = index - this.binaryShiftLength;
        ByteRunToken token = new ByteRunToken(this.token, offset, this.binaryShiftLength);
        return new EncodingState(token, this.mode, 0, this.bitCount);
    }

	public final boolean isNoWorseThan(EncodingState state){
		// Charges this state the latch cost to reach the other state's mode. It adds 10 more bits,
		// one short run header, when the other state has an open run and this one has none or a
		// longer one.
		int bitCount = this.bitCount + (HighLevelEncoder.LATCH_TABLE[this.mode][state.mode] >> 16);
		if(state.binaryShiftLength > 0
				&&(this.binaryShiftLength ==0 || this.binaryShiftLength > state.binaryShiftLength)){
			bitCount += 10;
		}
		return bitCount <= state.bitCount;
	}

    public final BitArray toBits(byte[] text) {
        EncodingToken token = this.endBinaryShift(text.length).token;
        Deque<EncodingToken> tokens = new LinkedList<>();
        // Tokens are linked newest first, so pushing each one to the front puts them in writing
        // order.
        while (token!= null) {
            tokens.addFirst(token);
            token = token.previous;
        }
        BitArray bitArray = new BitArray();
        for (EncodingToken t : tokens) {
            t.appendTo(bitArray, text);
        }
        return bitArray;
	}

	@Override
	public final String toString() {
		return String.format(
				"%s bits=%d bytes=%d",
				HighLevelEncoder.MODE_NAMES[this.mode],this.bitCount,this.binaryShiftLength
		);
	}
}
