package stubs.card;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.zip.CRC32;

/**
 * Stand-in for the maker's card-reading server (TCP) that EIDReadCardJNI.readIdCardData,
 * readCipherData and readFileData talk to. Per connection it checks each message and answers:
 * 1. the request (295 hex 'F' digits, GBK text of key and device ids, 14-digit timestamp,
 *    "00" "070000" "02", the odd hex string padded with a 0 nibble): three zero bytes;
 * 2. "cardNumber;random" (Base64 of the 8-byte card number; hex of the card's 16-byte challenge):
 *    "incmd;outcmd", each Base64 of an APDU in hex: INTERNAL AUTHENTICATE with a fresh challenge,
 *    and EXTERNAL AUTHENTICATE with the cryptogram of the card's challenge under the card key;
 * 3. first half of "sessionKey;Base64(record)": "000000" when the session key is the card's
 *    answer to that challenge;
 * 4. second half: "ffffff000c8600900021fefe" when it has the first half's length (or one more)
 *    and the record decodes and ends in its CRC32.
 * A failed check closes the connection without answer. Like the SDK, it takes one read per
 * message (the SDK writes each message at once and waits for the answer).
 */
public final class CardServer implements Closeable {

	private static final Charset GBK = Charset.forName("GBK");
	private final ServerSocket serverSocket;

	/** Listens on a free port of 127.0.0.1 (card-server.example in the hosts file). */
	public CardServer() throws IOException {
		this(0);
	}

	/** Listens on the given port of 127.0.0.1 (0: a free one). */
	public CardServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "card-server");
		t.setDaemon(true);
		t.start();
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}

	private void acceptLoop() {
		try {
			while (true) {
				Socket s = serverSocket.accept();
				new Thread(() -> serve(s), "card-server-conn").start();
			}
		} catch (IOException closed) {
		}
	}

	private void serve(Socket socket) {
		try (socket) {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			// 1. request
			String hex = SimEidCard.hex(read(in));
			String tail = "00070000020";
			check(hex.matches("F{295}[0-7].*") && hex.endsWith(tail), "request frame");
			String body = hex.substring(295, hex.length() - tail.length());
			String text = new String(HexFormat.of().parseHex(body.substring(0, body.length() - 14)), GBK);
			check(text.matches("[0-9A-Za-z]{8,}"), "key and device ids");
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			format.setLenient(false);
			format.parse(body.substring(body.length() - 14));
			out.write(new byte[3]);
			// 2. card number and card challenge
			String[] ids = new String(read(in), GBK).split(";");
			byte[] cardNumber = Base64.getDecoder().decode(ids[0]);
			check(cardNumber.length == 8 && ids[1].matches("[0-9A-F]{32}"), "card number and challenge");
			byte[] key = SimEidCard.cardKey(cardNumber);
			String outcmd = "0082000010" + SimEidCard.hex(SimEidCard.mac(key, HexFormat.of().parseHex(ids[1])));
			byte[] challenge = new byte[16];
			byte[] session;
			do { // the SDK strips "9000" anywhere in the card's answer: pick an answer without "90"
				new SecureRandom().nextBytes(challenge);
				session = SimEidCard.mac(key, challenge);
			} while (SimEidCard.hex(session).contains("90"));
			String incmd = "0088000010" + SimEidCard.hex(challenge);
			out.write((b64(incmd.getBytes()) + ";" + b64(outcmd.getBytes())).getBytes());
			// 3. first half: session key
			String half1 = new String(read(in), GBK);
			check(half1.startsWith(b64(session) + ";"), "session key");
			out.write("000000".getBytes());
			// 4. second half: the record
			String half2 = new String(read(in), GBK);
			check(half2.length() - half1.length() == 0 || half2.length() - half1.length() == 1, "half length");
			byte[] record = Base64.getDecoder().decode((half1 + half2).substring(half1.indexOf(';') + 1));
			CRC32 crc = new CRC32();
			crc.update(record, 0, record.length - 8);
			check(new String(record, record.length - 8, 8).equals(String.format("%08X", crc.getValue())), "record CRC");
			out.write("ffffff000c8600900021fefe".getBytes());
			in.read(); // until the SDK closes
		} catch (IOException | ParseException | RuntimeException e) {
			System.err.println("card server: " + e);
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		byte[] buf = new byte[4096];
		int n = in.read(buf);
		if (n < 0) throw new IOException("closed by the SDK");
		return Arrays.copyOf(buf, n);
	}

	private static void check(boolean ok, String what) throws IOException {
		if (!ok) throw new IOException("bad " + what);
	}

	private static String b64(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}
}
