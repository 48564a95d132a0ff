package stubs.card;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the eID card (the chip of the ID card, reached over NFC type A or type B): answers
 * the APDUs EIDReadCardJNI sends. Applet A0000000 03454944; file 4000 holds the 8-byte card
 * number at offset 8; file 4001 (readable only after EXTERNAL AUTHENTICATE) holds a 2-byte length
 * and the record (300 bytes unless given): the holder text in GBK, space-padded, ending in its
 * CRC32 as 8 hex digits. READ BINARY's Le 00 asks for 256 bytes (ISO 7816-4). The card key is
 * derived from the card number with an issuer key that CardServer shares.
 */
public final class SimEidCard {

	static final byte[] AID = {(byte) 0xA0, 0, 0, 0, 3, 0x45, 0x49, 0x44};
	private static final byte[] ISSUER_KEY = "stand-in issuer key".getBytes();
	private static final SecureRandom RANDOM = new SecureRandom();

	private final boolean typeB;
	private final byte[] key;
	private final byte[] file4000 = new byte[16];
	private final byte[] file4001;
	private boolean appletSelected, authenticated;
	private byte[] selected, challenge;

	/** A card answering over type B (or type A), holding the given holder text. */
	public SimEidCard(boolean typeB, String holder) {
		this(typeB, holder, 300);
	}

	/** A card whose record is length bytes long (at least 8). */
	public SimEidCard(boolean typeB, String holder, int length) {
		this.typeB = typeB;
		RANDOM.nextBytes(file4000);
		key = cardKey(Arrays.copyOfRange(file4000, 8, 16));
		byte[] holderBytes = holder.getBytes(Charset.forName("GBK"));
		byte[] text = Arrays.copyOf(holderBytes, length - 8);
		Arrays.fill(text, Math.min(holderBytes.length, length - 8), length - 8, (byte) ' ');
		CRC32 crc = new CRC32();
		crc.update(text);
		// the length (300 = 0x012C), then the text and its CRC
		file4001 = concat(new byte[]{(byte) (length >> 8), (byte) length}, concat(text, String.format("%08X", crc.getValue()).getBytes()));
	}

	/** The answer (data and status word) to apdu; null when the card does not answer over that type. */
	public synchronized byte[] transceive(boolean overTypeB, byte[] apdu) {
		if (overTypeB != typeB) return null;
		int p = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
		int le = apdu.length == 5 ? ((apdu[4] & 0xFF) == 0 ? 256 : apdu[4] & 0xFF) : 0;
		byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, apdu.length) : new byte[0];
		switch (apdu[1] & 0xFF) {
		case 0xA4: // SELECT: the applet by name, then a file by id
			if (p == 0x0400) {
				appletSelected = Arrays.equals(data, AID);
				selected = null;
				return appletSelected ? answer(concat(new byte[]{0x6F, 10, (byte) 0x84, 8}, AID), 0x9000) : answer(null, 0x6A82);
			}
			int id = data.length == 2 ? ((data[0] & 0xFF) << 8) | (data[1] & 0xFF) : 0;
			selected = !appletSelected ? null : id == 0x4000 ? file4000 : id == 0x4001 ? file4001 : null;
			return answer(null, selected == null ? 0x6A82 : 0x9000);
		case 0xB0: // READ BINARY
			if (selected == null) return answer(null, 0x6986);
			if (selected == file4001 && !authenticated) return answer(null, 0x6982);
			if (p + le > selected.length) return answer(null, 0x6B00);
			return answer(Arrays.copyOfRange(selected, p, p + le), 0x9000);
		case 0x84: // GET CHALLENGE
			challenge = new byte[le];
			RANDOM.nextBytes(challenge);
			return answer(challenge, 0x9000);
		case 0x82: // EXTERNAL AUTHENTICATE: the server proves it knows the card key
			authenticated = challenge != null && Arrays.equals(data, mac(key, challenge));
			challenge = null;
			return answer(null, authenticated ? 0x9000 : 0x6300);
		case 0x88: // INTERNAL AUTHENTICATE: the card answers the server's challenge with its key
			return authenticated ? answer(mac(key, data), 0x9000) : answer(null, 0x6982);
		default:
			return answer(null, 0x6D00);
		}
	}

	/** The card key the issuer derives from the 8-byte card number. */
	static byte[] cardKey(byte[] cardNumber) {
		return mac(ISSUER_KEY, cardNumber);
	}

	/** HMAC-SHA256 of data, cut to 16 bytes. */
	static byte[] mac(byte[] key, byte[] data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			return Arrays.copyOf(mac.doFinal(data), 16);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] b) {
		return HexFormat.of().withUpperCase().formatHex(b);
	}

	private static byte[] answer(byte[] data, int sw) {
		return concat(data == null ? new byte[0] : data, new byte[]{(byte) (sw >> 8), (byte) sw});
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
