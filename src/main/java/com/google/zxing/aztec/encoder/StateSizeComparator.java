/*
 * Orders EncodingState objects by ascending bitCount, so sorting puts the cheapest candidates
 * first; both arguments must be EncodingState instances.
 */
package com.google.zxing.aztec.encoder;

import com.google.zxing.aztec.encoder.HighLevelEncoder;

import java.util.Comparator;

public final class StateSizeComparator implements Comparator {

@Override
public final int compare(Object a, Object b) {
	EncodingState x = (EncodingState) a;
	EncodingState y = (EncodingState) b;
    return x.bitCount - y.bitCount;
}


final HighLevelEncoder encoder;
	
public StateSizeComparator(HighLevelEncoder encoder) {
	this.encoder = encoder;
}
}
