/*
 * Exercises small pieces of the barcode code: Aztec state bit output and ordering, QR mask run
 * penalties with row and column emptiness checks, and finder-pattern ordering by module size.
 */
package com.google.zxing.qrcode.detector;

import static org.junit.Assert.*;

import com.google.zxing.aztec.encoder.EncodingState;
import com.google.zxing.aztec.encoder.StateSizeComparator;
import com.google.zxing.common.BitArray;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MatrixPenaltyUtil;
import unnamed.ModuleSizeComparator;

public class ZxingPiecesTest {

    @Test
    public void aztecStatesToBitsAndOrder() {
        // '0' in DIGIT (latch U->D 11110, value 0010), then 2 bytes: latch D->U 1110, shift 11111, length 00010
        EncodingState s = EncodingState.INITIAL_STATE.latchAndAppend(2, 2).addBinaryByte(1).addBinaryByte(2);
        // The two binary bytes are taken from indices 1 and 2 of the text, giving 5 + 4 + 4 + 5 +
        // 5 + 8 + 8 = 39 bits.
        BitArray bits = s.toBits(new byte[] {'0', 0x12, 0x34});
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bits.getSize(); i++) sb.append(bits.get(i) ? '1' : '0');
        assertEquals("11110" + "0010" + "1110" + "11111" + "00010" + "00010010" + "00110100", sb.toString());
        List<EncodingState> l = new ArrayList<>(Arrays.asList(s, EncodingState.INITIAL_STATE));
        // The empty initial state is expected to sort ahead of the longer one.
        l.sort(new StateSizeComparator(null));
        assertSame(EncodingState.INITIAL_STATE, l.get(0));
    }

    @Test
    public void qrPenaltyAndFinderOrder() {
        ByteMatrix m = new ByteMatrix(7, 2);
        for (int x = 0; x < 7; x++) {
            m.set(x, 0, 1);
            m.set(x, 1, x % 2);
        }
        // Row 0's run of seven scores 3 + (7 − 5) = 5 under the usual QR rule, and row 1 adds
        // nothing; columns are two cells high, so the vertical pass scores 0.
        assertEquals(5, MatrixPenaltyUtil.getRunPenalty(m, true)); // a run of 7
        assertEquals(0, MatrixPenaltyUtil.getRunPenalty(m, false));
        // Bounds -3 and 9 lie outside the matrix, yet these checks are expected to pass, so the
        // ranges are clipped to it.
        assertTrue(MatrixPenaltyUtil.isEmptyRange(m.getArray()[1], -3, 1));
        assertFalse(MatrixPenaltyUtil.isEmptyRange(m.getArray()[1], 0, 2));
        assertTrue(MatrixPenaltyUtil.isEmptyColumnRange(m.getArray(), 0, 1, 9));
        assertFalse(MatrixPenaltyUtil.isEmptyColumnRange(m.getArray(), 0, 0, 1));

        FinderPattern a = new FinderPattern(0, 0, 3f), b = new FinderPattern(0, 0, 7f), c = new FinderPattern(0, 0, 4.5f);
        List<FinderPattern> l = new ArrayList<>(Arrays.asList(a, b, c));
        // Distances from 4 are 1, 3 and 0.5 for a, b and c.
        l.sort(new ModuleSizeComparator(4));
        assertEquals(Arrays.asList(b, a, c), l); // farthest from module size 4 first
    }
}
