/*
 * Runs the card-reading SDK end to end under Robolectric. Each test builds a reader with
 * VelteFenSeFacade.create against a local CardServer and reads a SimEidCard, either through
 * AppCallBack or through the NfcB shadow. It then checks the what codes the SDK posts to a
 * main-looper handler, which copies them into the shared got list. Results come from background
 * threads, so await idles the main looper while polling got. readEnded joins the read thread,
 * because a ReadCard made while the reader is still busy is ignored.
 */
package com.veltefen.idocr.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veltefen.idocr.sdk.VelteFenReadCardCallBack;
import com.veltefen.idocr.sdk.VelteFenSE;
import com.veltefen.idocr.util.DeviceInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.card.CardServer;
import stubs.card.SimEidCard;
import unnamed.HostLookupThread;
import unnamed.ReadCardRunnable;

/** VelteFenSeFacade against the card server and simulated card stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CardReadTest {
	static final String KEY = "A1b2C3d", HOST = "card-server.example";
	final List<Message> got = new ArrayList<>();
	/**
	 * Message.obtain(m) keeps a copy, because the looper recycles the delivered Message after
	 * handleMessage returns and would reuse its fields.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message m) {
			got.add(Message.obtain(m));
		}
	};
	/**
	 * Each test gets a fresh server from setUp. readsAgainAfterTheServerComesBack replaces it with
	 * one on the same port, and tearDown closes whichever one is current.
	 */
	CardServer server;

	/** The app's callback: forwards APDUs to the card; null when no card of that type answers. */
	static class AppCallBack implements VelteFenReadCardCallBack {
		final SimEidCard card;
		AppCallBack(SimEidCard card) { this.card = card; }
		/**
		 * Returns null both when there is no card and when the card is type B, since SimEidCard
		 * answers null over the other type. The detect tests rely on this to fall back to type B.
		 */
		public byte[] transceiveTypeA(byte[] apdu) {
			return card == null ? null : card.transceive(false, apdu);
		}
		public byte[] transceiveTypeB(byte[] apdu) { return card.transceive(true, apdu); }
	}

	@Before
	public void setUp() throws Exception {
		// With READ_PHONE_STATE granted, the hardware id comes from the device id, and that id
		// ends the device code the tests match.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		server = new CardServer();
	}

	@After
	public void tearDown() throws Exception {
		server.close();
	}

	/** create(), then wait for the background host lookup (2001) to reach the main looper. */
	VelteFenSE create(String key, String host, int port) throws Exception {
		VelteFenSE se = VelteFenSeFacade.create(handler, RuntimeEnvironment.getApplication(), key, host, port, 1);
		// Joining every HostLookupThread makes sure its message is already queued before the idle
		// runs it. A failed lookup is therefore in got before the test calls ReadCard.
		for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof HostLookupThread) t.join();
		shadowOf(Looper.getMainLooper()).idle();
		return se;
	}

	/**
	 * Polls up to 1000 times with a 10 ms sleep each time, about 10 s in all. It returns the first
	 * message in got with that what, so callers clear got first to avoid matching an older one.
	 */
	Message await(int what) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : got) if (m.what == what) return m;
			Thread.sleep(10);
		}
		throw new AssertionError("no message " + what + " in " + got);
	}

	void read(int cardType, boolean typeB, int length) throws Exception {
		got.clear();
		VelteFenSE se = create(KEY, HOST, server.port());
		AppCallBack card = new AppCallBack(new SimEidCard(typeB, "张三 Zhang San", length));
		se.ReadCard(cardType, card);
		se.ReadCard(cardType, card); // still busy: ignored, the first read goes on
		// device code: vendor, 6 hex digits of the time, hardware id
		String hw = DeviceInfoUtil.getHardwareId(RuntimeEnvironment.getApplication());
		String code = DeviceInfoUtil.getDeviceCode(RuntimeEnvironment.getApplication());
		// The device code is vendor, then 6 hex digits, then hw, so the vendor's length is what
		// remains. Example: "10" + 6 digits + a 17-character hw gives 25 characters, and 25 - 17 -
		// 6 = 2.
		String vendor = code.substring(0, code.length() - hw.length() - 6);
		assertTrue(((String) await(30000003).obj).matches(vendor + "[0-9a-f]{6}" + hw));
		// Passing this also shows that nothing was posted before 10000001, neither by create nor
		// by the ignored second ReadCard.
		assertEquals(10000001, got.get(0).what);
		// neither the record (it starts with the holder text) nor its Base64 reaches the log
		String b64 = java.util.Base64.getEncoder().encodeToString("张三 Zhang San ".getBytes("GBK"));
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VelteFenSE"))
			for (String secret : new String[]{DeviceInfoUtil.toGbkHex("张三 Zhang San"), b64, DeviceInfoUtil.toGbkHex(b64)})
				assertFalse(item.msg, item.msg.contains(secret));
		// Waiting here lets a test call read twice without its second ReadCard being ignored as
		// busy.
		readEnded();
	}

	@Test
	public void readsTypeA() throws Exception {
		read(2, false, 300);
	}

	@Test
	public void readsRecordsShorterThan258AndOfWholeChunks() throws Exception {
		read(2, false, 200);
		read(2, false, 384);
	}

	@Test
	public void readsTypeBThroughNativeLibrary() throws Exception {
		read(1, true, 300);
	}

	@Test
	public void detectsTypeAFromSelectAnswer() throws Exception {
		read(0, false, 300);
	}

	@Test
	public void detectsTypeBWhenTypeAGivesNull() throws Exception {
		read(0, true, 300);
	}

	/** Waits for the read thread (ReadCardRunnable) to end. */
	static void readEnded() throws InterruptedException {
		// getAllStackTraces lists only live threads, so a read thread that has already ended is
		// skipped rather than joined.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement f : t.getValue()) if (f.getClassName().equals(ReadCardRunnable.class.getName())) t.getKey().join();
	}

	@Test
	public void readsAgainAfterTheServerComesBack() throws Exception {
		// The port is kept so the new server binds where this reader, created once with that port,
		// will connect again.
		int port = server.port();
		server.close();
		VelteFenSE se = create(KEY, HOST, port);
		se.ReadCard(2, new AppCallBack(new SimEidCard(false, "Wang Wu")));
		assertEquals(-20001, await(90000009).arg1);
		// Without this join the second ReadCard could land while the failed read is still running,
		// and it would be ignored.
		readEnded();
		server = new CardServer(port);
		got.clear();
		se.ReadCard(2, new AppCallBack(new SimEidCard(false, "Wang Wu")));
		await(30000003);
		assertEquals(10000001, got.get(0).what);
	}

	@Test
	public void readsOverNfcB() throws Exception {
		VelteFenSE se = create(KEY, HOST, server.port());
		// The tag offers only NFC_B, so NFCreadCard goes through NfcB, whose transceive ShadowNfcB
		// passes to the static card.
		Intent intent = new Intent().putExtra(NfcAdapter.EXTRA_TAG,
				Tag.createMockTag(new byte[4], new int[]{TagTechnology.NFC_B}, new Bundle[]{new Bundle()}, 0));
		ShadowNfcB.card = new SimEidCard(true, "Zhao Liu");
		// The shadow's fields are static and outlive a test, so both are set explicitly.
		ShadowNfcB.tamper = false;
		se.NFCreadCard(intent);
		await(30000003);
		readEnded();
		got.clear();
		ShadowNfcB.tamper = true;
		se.NFCreadCard(intent);
		await(90000009);
	}

	@Test
	public void reportsErrors() throws Exception {
		int stopped;
		// The socket closes at the end of the try, leaving a port that nothing listens on.
		try (ServerSocket s = new ServerSocket(0)) {
			stopped = s.getLocalPort();
		}
		int port = server.port();
		AppCallBack card = new AppCallBack(new SimEidCard(false, "Li Si"));
		// Each row holds the key, host, port, card type, callback and the expected arg1 of
		// 90000009.
		Object[][] cases = {
				{"ABC", HOST, port, 2, card, -13003},
				{"", HOST, port, 2, card, -13001},
				{KEY, HOST, 70000, 2, card, -53010},
				{KEY, "", port, 2, card, -53009},
				{KEY, "unknown.invalid", port, 2, card, -13010},
				{KEY, HOST, port, 2, null, -53020},
				{KEY, HOST, port, 3, card, -13009},
				{KEY, HOST, stopped, 2, card, -20001},
				{KEY, HOST, port, 2, new AppCallBack(null), -13012}};
		for (Object[] c : cases) {
			got.clear();
			VelteFenSE se = create((String) c[0], (String) c[1], (Integer) c[2]);
			// Messages that create already posted are in got. In that case ReadCard is skipped,
			// and await returns the error from create.
			if (got.isEmpty()) se.ReadCard((Integer) c[3], (VelteFenReadCardCallBack) c[4]);
			assertEquals(Arrays.toString(c), c[5], await(90000009).arg1);
		}
	}

	@Test
	public void readerMode() throws Exception {
		VelteFenSE se = create(KEY, HOST, server.port());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With FEATURE_NFC declared, getDefaultAdapter returns an adapter in this environment.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
		se.enableReaderMode(adapter, activity);
		assertTrue(shadowOf(adapter).isInReaderMode());
		se.disableReaderMode();
		assertFalse(shadowOf(adapter).isInReaderMode());
		se.enableReaderMode(null, activity);
		se.enableReaderMode(adapter, null);
		se.NFCreadCard(null);
		shadowOf(Looper.getMainLooper()).idle();
		List<Integer> codes = new ArrayList<>();
		for (Message m : got) codes.add(m.arg1);
		// The codes come in call order, one for each null argument. A successful enable or disable
		// posts nothing.
		assertEquals(Arrays.asList(-53012, -53013, -53006), codes);
	}
}
