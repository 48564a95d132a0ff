/*
 * Passes each tag the NFC adapter discovers in reader mode to the card reader's readCardFromTag.
 */
package unnamed;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import com.veltefen.jni.EIDReadCardJNI;

public final class NfcTagCallback implements NfcAdapter.ReaderCallback {

@Override
public final void onTagDiscovered(Tag tag) {
	readCardJNI.readCardFromTag(tag);
}


final EIDReadCardJNI readCardJNI;

public NfcTagCallback(EIDReadCardJNI readCardJNI) {
	this.readCardJNI = readCardJNI;
}
}
