package com.veltefen.idocr.reader;

import android.nfc.tech.NfcB;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import stubs.card.SimEidCard;

/**
 * Test-only NFC-B transceiver (registered in robolectric.properties): connect, isConnected and
 * close come from ShadowBasicTagTechnology; transceive passes each APDU to a type-B SimEidCard.
 */
@Implements(NfcB.class)
public class ShadowNfcB extends ShadowBasicTagTechnology {
	static SimEidCard card;
	/** Changes a byte of each long READ BINARY answer (the record), so its CRC fails at the server. */
	static boolean tamper;

	@Implementation
	protected byte[] transceive(byte[] apdu) {
		byte[] out = card.transceive(true, apdu);
		if (tamper && apdu[1] == (byte) 0xB0 && out.length > 40) out[0] ^= 1;
		return out;
	}
}
