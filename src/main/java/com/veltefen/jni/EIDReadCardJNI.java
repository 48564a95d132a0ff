/*
 * Bridges a native reader library to an ID card over NFC and a TCP server, relaying card commands
 * and server replies. A card is reached either through the platform's NfcB tag (Tag, Intent or
 * reader mode) or through a VelteFenReadCardCallBack that transceives type A or B frames;
 * transceiveApdu hides which path is active, based on nfcMode and cardType. A read starts by
 * posting readMessageId to a handler on the main looper, and the public static helpers taking an
 * instance expose fields, the socket, APDU relaying and result reporting to code outside the
 * instance. readIdCardData drives the server handshake, session key and chunked file read over one
 * socket opened by openTcpSocket. Every outcome reaches the caller as a Message on
 * callbackHandler: notifyBusy when a read begins, then reportFailure, reportFailureNow or
 * reportSuccess.
 */
package com.veltefen.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.veltefen.idocr.sdk.VelteFenReadCardCallBack;
import com.veltefen.idocr.util.DeviceInfoUtil;
import com.veltefen.idocr.util.Log2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

import unnamed.ReadCardHandler2;
import unnamed.ReadCardRunnable;
import unnamed.NfcTagCallback;
import unnamed.HostLookupThread;

public class EIDReadCardJNI
{

	private Intent intent;
	/**
	 * startTime is set when an NFC read begins; elapsedTime is recomputed from it by each report
	 * method, so it stays relative to zero when no read has started.
	 */
	private long startTime,elapsedTime;
	private Context context;
	/**
	 * Its parameters mirror the cardId, hardwareId, deviceCode, requestId, lastReadTime and count
	 * fields, which the static getters below also expose.
	 */
	public native int readCardJNI(String cardId, String hardwareId, String deviceCode, int requestId,long lastReadTime,int count, int readFlag);

	/**
	 * Sent as an empty message to handler by every read entry point to start the read.
	 */
	private final int readMessageId = 200;
	private final int authMessageId = 2001;
	/**
	 * Created before any argument check, so it exists even when the constructor returns early
	 * after reporting a failure.
	 */
	private final Handler handler ;

	//本地读卡
	private NfcB nfcB = null;
	private NfcAdapter nfcAdapter;
	private Activity activity;
	/**
	 * Passed unchanged to enableReaderMode, so reader mode polls all five technologies even though
	 * only tags listing NfcB are read.
	 */
	public static int readerFlags = NfcAdapter.FLAG_READER_NFC_A
												   | NfcAdapter.FLAG_READER_NFC_B
												   | NfcAdapter.FLAG_READER_NFC_BARCODE
												   | NfcAdapter.FLAG_READER_NFC_F
												   | NfcAdapter.FLAG_READER_NFC_V;

	private Socket socket;
	private OutputStream outputStream = null;
	private InputStream inputStream = null;
	/**
	 * One read call in eidSendOUT fills at most these 1423 bytes, so a longer server reply is
	 * returned in pieces across calls.
	 */
	private byte[] responseBuffer = new byte[1423];
	private byte[] tempBuffer = new byte[6];
	private String readResult;
	private String serverIp;
	private int serverPort;
	private String cardId;
	private String deviceId;
	private String hardwareId;
	private String deviceCode;
	private String sessionKey;
	private int requestId;
	private long lastReadTime;
	private int count;
	private int status;
	private int readMode = 1;
	private int flag;
	private boolean enabled = true;
	private boolean ready= true;
	private int step= 1;
	private int readLength = 1;
	private int readCount = 0;
	private int errorCode;
	private final int timeoutMs = 6000;
	/**
	 * Set by notifyBusy and cleared by clearBusy or the SecurityException path of readCard; while
	 * set, readCard returns without any message.
	 */
	private boolean busy = false;
	private VelteFenReadCardCallBack callBack;
	private boolean nfcMode = true;//标记当前是否走的是NFC读卡
	private Handler callbackHandler;



	static {
		// Loaded once with the class, before any instance can call readCardJNI.
		System.loadLibrary("eidjni");
	}


	/**
	 * Missing context or callbackHandler throw, since every other failure is reported through
	 * callbackHandler; the remaining checks report through it and leave errorCode negative, which
	 * readCardFromTag and readCardFromIntent report again later. With nfcB still null, the
	 * isConnected call inside reportFailureNow throws and is swallowed, so the message is still
	 * sent.
	 */
	public EIDReadCardJNI(Context context, Handler callbackHandler, String serverIp, int serverPort, String cardId, int readLength) throws Exception {
		handler = new ReadCardHandler2(this, Looper.getMainLooper());
		// The exception message is the error code as text, for example "-53007".
		if(context == null) {
			throw new Exception(String.valueOf(-53007));
		}
		if(callbackHandler == null) {
			throw new Exception(String.valueOf(-53008));
		}
		this.context = context;
		this.callbackHandler = callbackHandler;
		if(serverIp == null || serverIp.isEmpty()) {
			this.errorCode = -53009;
			reportFailureNow(errorCode);
			return;
		}

		// Accepts 1 to 65535; 0 or 65536 is reported as -53010.
		if(!(serverPort > 0 && serverPort <= 65535)) {
			this.errorCode = -53010;
			reportFailureNow(errorCode);
			return;
		}
		if(cardId == null || cardId.isEmpty()) {
			this.errorCode = -13001;
			reportFailureNow(errorCode);
			return;
		} else if(cardId.length() != 7) {
			this.errorCode = -13003;
			reportFailureNow(errorCode);
			return;
		}
		if(readLength <= 0) {
			this.errorCode = -13011;
			reportFailureNow(errorCode);
			return;
		}

		//返回错误码0 验证通过
		this.errorCode = 0;

		// Anything that is not a literal IP leaves serverIp null here until setServerIp assigns
		// it; read attempts report -13010 while it is empty.
		if(DeviceInfoUtil.isValidIp(serverIp)){
			this.serverIp = serverIp;
		} else {
			new HostLookupThread(this,serverIp).start();
		}
		Log2.log("     mip    "+this.serverIp);
		this.cardId = cardId;
		this.serverPort = serverPort;
		this.readMode = 1;
		this.flag = 0;
		this.readLength = readLength;
	}

	/**
	 * 通过回调读卡，cardType: 0 自动识别, 1 B型, 2 A型
	 */
	public final void readCard(int cardType,VelteFenReadCardCallBack callBack){
		// callBack and nfcMode are assigned before validation, so even a rejected call switches
		// transceiveApdu to the callback path. Type 0 probes the card with isCardType; a probe
		// result of 0 is reported as -1.
		this.callBack = callBack;
		this.nfcMode = false;
		try {

			if(callBack == null){
				reportFailureNow(-53020);
				return ;
			}
			if(cardType != 0 &&
					cardType != 1 &&
					cardType != 2){
				reportFailureNow(-13009);
				return ;
			}
			// A read already in progress makes this call a silent no-op with no message.
			if(busy) return;
			this.cardType = 0;
			if(cardType == 0){
				this.cardType = isCardType();
			}else{
				this.cardType = cardType;
			}
			if(this.cardType == 0){
				reportFailureNow(-1);
				return ;
			}

			// Sent only after the card type is known, so a type failure never produces a busy
			// message.
			notifyBusy();

			hardwareId = DeviceInfoUtil.getHardwareId(context);
			deviceCode = DeviceInfoUtil.getDeviceCode(context);
			deviceId = DeviceInfoUtil.getUniqueId(context);
			requestId = 128;
			Log2.log("    NfcReadCard  mreqid  "+requestId);
			// hardwareId, deviceCode, deviceId and requestId must be set before this post, since
			// the read started by it takes them through the static getters.
			handler.sendEmptyMessage(readMessageId);

		} catch (SecurityException e) {
			Log2.log(" SecurityException : "+e.toString());
			busy = false;
			reportFailure(-13002);
		}catch (Exception e) {

		}
	}
	private int cardType;
	/**
	 * Sends the command in selectMF through transceiveTypeA: a reply longer than 5 bytes gives 2,
	 * a shorter or null reply gives 1, and an exception gives 0.
	 */
	private int isCardType(){
		byte[] selectMF = {0x00, (byte) 0xA4, 0x04, 0x00, 0x08, (byte) 0xA0, 0x00, 0x00, 0x00, 0x03, 0x45, 0x49, 0x44};
		try {
			byte[] out = callBack.transceiveTypeA(selectMF);
			Log2.log("isCardType     "+(out == null ? null : DeviceInfoUtil.bytesToHex(out)));
			if(out != null){

				if(out.length > 5){
					return 2;
				}
				return 1;

			}
			return 1;
		}catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * These static accessors take the instance explicitly so code outside it can read and set
	 * private state without instance methods.
	 */
	public static String getServerIp(EIDReadCardJNI readCardJNI) {
		return readCardJNI.serverIp;
	}

	public static String getReadResult(EIDReadCardJNI readCardJNI) {
		return readCardJNI.readResult;
	}

	public static void setServerIp(EIDReadCardJNI readCardJNI,String serverIp) {
		readCardJNI.serverIp = serverIp;
	}
	public static void setReadResult(EIDReadCardJNI readCardJNI, String readResult) {
		readCardJNI.readResult = readResult;
	}

	public static String getDeviceCode(EIDReadCardJNI readCardJNI) {
		return readCardJNI.deviceCode;
	}

	public static String getHardwareId(EIDReadCardJNI readCardJNI) {
		return readCardJNI.hardwareId;
	}

	public static String getCardId(EIDReadCardJNI readCardJNI) {
		return readCardJNI.cardId;
	}

	public static String getDeviceId(EIDReadCardJNI readCardJNI) {
		return readCardJNI.deviceId;
	}

	public static int getServerPort(EIDReadCardJNI readCardJNI) {
		return readCardJNI.serverPort;
	}

	public static int getRequestId(EIDReadCardJNI readCardJNI) {
		return readCardJNI.requestId;
	}
	
	public static void setLastReadTime(EIDReadCardJNI readCardJNI,long lastReadTime) {
		readCardJNI.lastReadTime = lastReadTime;
	}

	public static long getLastReadTime(EIDReadCardJNI readCardJNI) {
		return readCardJNI.lastReadTime;
	}
	
	public static int getCount(EIDReadCardJNI readCardJNI) {
		return readCardJNI.count;
	}

	public static int getReadLength(EIDReadCardJNI readCardJNI) {
		return readCardJNI.readLength;
	}
	
	public static void setReadCount(EIDReadCardJNI readCardJNI,int readCount) {
		readCardJNI.readCount = readCount;
	}

	public static int getReadCount(EIDReadCardJNI readCardJNI) {
		return readCardJNI.readCount;
	}

	/**
	 * Only sets the code; the failure is reported later when a read calls readCardFromTag or
	 * readCardFromIntent, or at once through reportNoServerIp.
	 */
	public static void setNoServerIpError(EIDReadCardJNI readCardJNI) {
		readCardJNI.errorCode = -13010;
	}

	public static boolean isNfcMode(EIDReadCardJNI readCardJNI) {
		return readCardJNI.nfcMode;
	}

	/**
	 * 清除忙碌标记，允许下一次读卡
	 */
	public static void clearBusy(EIDReadCardJNI readCardJNI) {
		// Re-enables readCard after a read ends; readCardFromTag and readCardFromIntent do not
		// test busy.
		readCardJNI.busy = false;
	}

	public static int getCardType(EIDReadCardJNI readCardJNI) {
		return readCardJNI.cardType;
	}

	/**
	 * Sets nfcMode before the null checks, so a rejected call still routes transceiveApdu to nfcB.
	 * A NfcTagCallback bound to this instance is registered as the reader callback.
	 */
	public final void enableReaderMode(NfcAdapter nfcAdapter,Activity activity) {
		this.nfcAdapter = nfcAdapter;
		this.activity = activity;
		this.nfcMode = true;
		if(nfcAdapter == null){
			reportFailureNow(-53012);
			return ;
		}

		if (activity == null) {
			reportFailureNow(-53013);
			return ;
		}

		// Without this bundle the platform uses its own presence-check interval.
		Bundle options = new Bundle();
		// 存在检测延迟300毫秒
		options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);

		if (nfcAdapter != null) {
			nfcAdapter.enableReaderMode(activity,new NfcTagCallback(this), readerFlags,options);
		}
	}

	/**
	 * Safe to call before enableReaderMode, since a null adapter is skipped.
	 */
	public final void disableReaderMode() {
		if (nfcAdapter != null) {
			nfcAdapter.disableReaderMode(activity);
		}
	}
	/**
	 * 通过Tag读卡
	 */
	public final  void readCardFromTag(Tag tag) {
		// Checks run in this order: server address, stored constructor error, a read already
		// connected, then a null tag; only after all pass is the busy message sent.
		try {
			this.nfcMode = true;
			if(TextUtils.isEmpty(serverIp)){
				reportFailureNow(-13010);
				return ;
			}
			if(errorCode < 0){
				if(callbackHandler != null) {
					reportFailureNow(errorCode);
				}
				return ;
			}
			// A still-connected nfcB means the previous read is running, so the new tag is ignored
			// without a message.
			if(nfcB != null)
				if(nfcB.isConnected()) {
					Log2.log( "重复读卡");
					return;
				}
			if (tag == null) {
				reportFailureNow(-53006);
				return ;
			}
			notifyBusy();

			Log2.log("   EIDReadCardJNI   NfcReadCard 2 ");
			boolean isExist = false;
			// The tag must list NfcB among its technologies; a tag offering only other
			// technologies is reported as -93002.
			for(int index=0; index<tag.getTechList().length; index++) {
				if(tag.getTechList()[index].equals(NfcB.class.getName())) {
					isExist = true;
				}
			}
			if(isExist) {
				startTime = System.currentTimeMillis();
				// connect() may throw an IOException, which the catch below reports as -53002.
				nfcB = NfcB.get(tag);
				nfcB.connect();

				hardwareId = DeviceInfoUtil.getHardwareId(context);
				deviceCode = DeviceInfoUtil.getDeviceCode(context);
				requestId = 128;
				Log2.log("    NfcReadCard  mreqid  "+requestId);
				handler.sendEmptyMessage(readMessageId);
			} else {
				reportFailureNow(-93002);
			}
		} catch(SecurityException e) {
			Log2.log(" SecurityException : "+e.toString());
			reportFailure(-13002);
		}catch(Exception e) {
			reportFailureNow(-53002);
		}
	}
	/**
	 * 通过Intent读卡
	 */
	public final  void readCardFromIntent(Intent intent) {
		// Same flow as readCardFromTag, but failures go through reportFailure and startTime is set
		// before validation. A null Tag extra makes getTechList throw, which is reported as
		// -53002.
		this.intent = intent;
		this.nfcMode = true;
		try {
			startTime = System.currentTimeMillis();
			if(TextUtils.isEmpty(serverIp)){
				reportFailure(-13010);
				return ;
			}
			if(errorCode < 0){
				if(callbackHandler != null) {
					reportFailure(errorCode);
				}
				return ;
			}
			if(nfcB != null)
     		if(nfcB.isConnected()) {
     			Log2.log( "重复读卡");
     			return;
     		}
			if (intent == null) {
				reportFailure(-53006);
				return ;
			}
			notifyBusy();
			Log2.log("   EIDReadCardJNI   NfcReadCard 2 ");
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			boolean isExist = false;
			for(int index=0; index<tag.getTechList().length; index++) {
				if(tag.getTechList()[index].equals(NfcB.class.getName())) {
					isExist = true;
				}
			}
			if(isExist) {
        	    nfcB = NfcB.get(tag);
        	    nfcB.connect();
				hardwareId = DeviceInfoUtil.getHardwareId(context);
				deviceCode = DeviceInfoUtil.getDeviceCode(context);
        		requestId = 128;
        		Log2.log("    NfcReadCard  mreqid  "+requestId);
        		handler.sendEmptyMessage(readMessageId);
			} else {
				reportFailure(-93002);
			}
		} catch(SecurityException e) {
			Log2.log(" SecurityException : "+e.toString());
			reportFailure(-13002);
		}catch(Exception e) {
			reportFailure(-53002);
		}
	} 
	/**
	 * 建立到服务器的socket tcp连接
	 * @param serverIp 服务器地址
	 * @param port 服务器端口
	 * @return 0 成功，否则为错误码
	 */
	
	public static int connectTcp(EIDReadCardJNI readCardJNI, String serverIp, int port) {
		// Returns 0 on success or the negative code from openTcpSocket.
		return readCardJNI.openTcpSocket(serverIp, port);
	}
	/**
	 * apdu  指令   返回结果转换成十六进制
	 * @param cmd
	 * @return
	 */
	public String eidApdu(byte[] cmd){
		// Any exception, including a null cmd, yields an empty string instead of hex; a failed
		// transceive instead yields the hex of ten zero bytes from transceiveApdu.
		try {
			Log2.log("    eidApdu  输入     "+DeviceInfoUtil.bytesToHex(cmd)+"     "+nfcB);
			byte[] out =transceiveApdu(cmd);

			Log2.log("    eidApdu  输出     "+out.length);
			return DeviceInfoUtil.bytesToHex(out);
		}catch (Exception e){
			Log2.log("    apdu   Exception :    "+e.toString());
		}
		return "";
	}
	/**
	 * 通过tcp发送数据，返回服务器应答的十六进制字符串
	 * @param cmd
	 * @return
	 */
	public String eidSendOUT(byte[] cmd){
		// Requires connectTcp to have succeeded first; with no socket the NullPointerException
		// ends in an empty result.
		String s ="";
		try {
			{
				Log2.log("    eidSendOUT   in    "+cmd.length);
				try {
					//清空接收数据缓存
					Arrays.fill(responseBuffer, (byte)0);
					long stime = System.currentTimeMillis();
					OutputStream os = outputStream;

					// A failed write is only printed; the read below still runs and waits for any
					// reply.
					if(cmd != null && os != null) {
						try {
							os.write(cmd, 0, cmd.length);
							os.flush();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					//设置读取超时
					socket.setSoTimeout(5000);
					// A read at end of stream returns -1, the array allocation below then throws,
					// and the generic catch returns an empty string.
					int replyLength = inputStream.read(responseBuffer);
					byte[] reply = new byte[replyLength];
					System.arraycopy(responseBuffer, 0, reply, 0, replyLength);
					s = DeviceInfoUtil.bytesToHex(reply);
					long etime = System.currentTimeMillis();

					Log2.log("  eidSendOUT  st out  "+s+"   relen   "+replyLength+"   etime  "+(etime - stime));
				} catch (SocketException e) {
					// Socket and I/O failures are returned as the hex of the texts "20002" and
					// "22003", which callers turn into negative codes.
					s=DeviceInfoUtil.bytesToHex("20002".getBytes());
				} catch (IOException e) {
					s=DeviceInfoUtil.bytesToHex("22003".getBytes());

				} catch (Exception e) {
					s="";
					Log2.log("  Send OUT Exception:  "+e.toString());
				}

			}
		}catch (Exception e){
			s="";
		}
		Log2.log("   st value  "+s);
		return s;
	}
	/**
	 * 打开TCP 连接
	 * @param serverIP
	 * @param serverPort
	 * @return
	 */
	private int openTcpSocket(String serverIP, int serverPort)
	{
		// Returns 0 on success, -20002 for a SocketException and -20001 for other failures; a
		// refused connection or unknown host gives -20001.
		try {
			Log2.log(" tcpInit  serverIP "+serverIP+"    serverPort  "+serverPort);
			socket = new Socket();
			// Waits up to 3000 ms; the later setSoTimeout(5000) bounds each read, and eidSendOUT
			// sets it again before reading.
			socket.connect(new InetSocketAddress(serverIP, serverPort),3000);
			if (!socket.isConnected()) {
				socket.connect(new InetSocketAddress(serverIP, serverPort),2000);
			}
			//超时间隔
			socket.setSoTimeout(5000);
			//发送数据包立即发出
			socket.setTcpNoDelay(true);
			// Both streams are kept in fields so eidSendOUT and closeTcp use the same connection.
			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();

		} catch (ConnectException e) {
			return -20001;
		} catch (UnknownHostException e) {
			return -20001;
		} catch (SocketException e) {
			return -20002;
		} catch (Exception e) {
			Log2.log("  tcp init Exception： "+e.toString());
			return -20001;
		}
		return 0;
	}
	/**
	 * 关闭 tcp 连接
	 * @throws IOException
	 */
	public static void closeTcp(EIDReadCardJNI readCardJNI) throws IOException
	{
		// Closes in order input, output, socket; an IOException from one close propagates and
		// skips the remaining closes.
		Log2.log("closeTcpsocket");
		if(readCardJNI.inputStream != null)
		{
			readCardJNI.inputStream.close();
		}
		if(readCardJNI.outputStream != null)
		{
			readCardJNI.outputStream.close();
		}
		if(readCardJNI.socket != null)
		{
			readCardJNI.socket.close();
		}
	}

	/**
	 * Failures return ten zero bytes so callers that index length-2 and length-3 do not fail and
	 * their 0x90 checks fail instead.
	 */
	private byte[] transceiveApdu(byte[] apdu) {

		byte[] out = new byte[260];
		try {
			Arrays.fill(out, (byte)0);
			// nfcMode is set by the read entry points and decides between the NfcB tag and the
			// callback.
			if(nfcMode){
				out = nfcB.transceive(apdu);
			}else{
				// A cardType other than 1 or 2 sends nothing and returns the 260 zero bytes
				// allocated above.
				if(cardType == 1){
					out = callBack.transceiveTypeB(apdu);
				}else
				if(cardType == 2){
					out = callBack.transceiveTypeA(apdu);
				}
				if(out == null){
					byte[] errors = new byte[10];
					Arrays.fill(errors, (byte)0);
					return errors;
				}
			}

		}catch (Exception e){
			e.printStackTrace();
			byte[] errors = new byte[10];
			Arrays.fill(errors, (byte)0);
			return errors;
		}
		return out;
	}
	/**
	 * Exposes the main-looper handler so outside code can post to it.
	 */
	public static Handler getHandler(EIDReadCardJNI readCardJNI) {
		return readCardJNI.handler;
	}
	/**
	 * 读取身份证数据
	 */
	public static int readIdCard(EIDReadCardJNI readCardJNI,String cardId,String deviceCode,String deviceId){
		// Returns 999 on full success, otherwise a negative or server-supplied error code.
		return readCardJNI.readIdCardData(cardId,deviceCode,deviceId);
	}
	/**
	 * Needs an open socket from connectTcp. Sends a request, then selects and reads the card,
	 * sends the 8 bytes read and 16 more from the card to the server, runs the two commands the
	 * server returns, derives sessionKey from the reply, and hands off to readCipherData.
	 */
	private int readIdCardData(String cardId,String deviceCode,String deviceId){
		try {
			Log2.log(" ------------------------  电子 证照 start ------------------------- ");
			StringBuffer sb = new StringBuffer();
			// The request is a hex string: this fixed prefix, the GBK hex of cardId, deviceCode
			// and deviceId joined, a timestamp, then fixed digits; hexStringToBytes turns it into
			// the bytes sent.
			sb.append("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
			sb.append(DeviceInfoUtil.toGbkHex(cardId+deviceCode+deviceId));
			sb.append(DeviceInfoUtil.getCurrentTimestamp());
			sb.append("0");
			sb.append("0");
			sb.append("070000");
			sb.append("02");

			Log2.log("     busydata     sb    "+sb.length());
			String result = eidSendOUT(DeviceInfoUtil.hexStringToBytes(sb.toString()));
			Log2.log("     busydata     sb retu   "+result);
			int resultCode = 0;

			// Only an exact "000000" reply continues. A socket failure comes back as the hex of
			// "20002", becomes "-20002" and parses to -20002; other replies have each F turned
			// into a minus sign, so "F13012" parses to -13012.
			if(TextUtils.isEmpty(result) || !(result.equals("000000"))){
				if (DeviceInfoUtil.hexToString(result).equals("22003")||DeviceInfoUtil.hexToString(result).equals("20002")){
					result = "-"+DeviceInfoUtil.hexToString(result);
				}
				Log2.log(" 错误码  resultStr  2 "+result);
				resultCode = Integer.parseInt(result.replaceAll("F","-"));
			}
			if(resultCode == 0){
				// A card reply counts as successful when 0x90 sits second or third from the end;
				// here it must also be longer than 4 bytes.
				byte[] cmd1 = {0x00, (byte) 0xA4, 0x04, 0x00,0x08, (byte) 0xA0, 0x00, 0x00, 0x00,0x03, 0x45, 0x49, 0x44};
				byte[] outData = transceiveApdu(cmd1);
				Log2.log("   apdu   return       "+DeviceInfoUtil.bytesToHex(outData)+"  out.length "+outData.length+" out.length-1="+outData[(outData.length - 2)]+" out.length="+outData[(outData.length - 2)]+" out.length-3="+outData[(outData.length - 3)]);
				// Any failed check in the nested steps below falls through to the final return of
				// -13012.
				if((outData.length >4)&&((outData[(outData.length - 2)] == (byte) 0x90)||(outData[(outData.length - 3)] == (byte) 0x90))){
					byte[] cmd2 = {0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x40, 0x00};
					byte[] out1 = transceiveApdu(cmd2);
					Log2.log("      apdu1   return      "+DeviceInfoUtil.bytesToHex(out1));
					if((out1[(out1.length - 2)] == (byte) 0x90)||(out1[(out1.length - 3)] == (byte) 0x90)){
						byte[] cmd3 = {0x00, (byte) 0xB0, 0x00, 0x08, 0x08};
						out1 = transceiveApdu(cmd3);
						Log2.log("      apdu2   return      "+DeviceInfoUtil.bytesToHex(out1));
						if((out1[(out1.length - 2)] == (byte) 0x90)||(out1[(out1.length - 3)] == (byte) 0x90)){
							// The first 8 bytes of the reply are Base64-encoded and sent to the
							// server with the 16 bytes from the next command.
							byte[] iccidByte = new byte[8];
							System.arraycopy(out1, 0, iccidByte, 0, iccidByte.length);
							String iccid = Base64.encodeToString(iccidByte, Base64.NO_WRAP);
							Log2.log("    idcc    "+iccid);

							//随机数
							byte[] cmd4 = {0x00, (byte) 0x84, 0x00, 0x00, 0x10};
							out1 = transceiveApdu(cmd4);
							Log2.log("      apdu3   return      "+DeviceInfoUtil.bytesToHex(out1));
							// The 16 reply bytes are hex-encoded and joined to iccid with a
							// semicolon before GBK hex encoding.
							if((out1[(out1.length - 2)] == (byte) 0x90)||(out1[(out1.length - 3)] == (byte) 0x90)){
								byte[] randomBytes = new byte[16];
								System.arraycopy(out1, 0, randomBytes, 0, randomBytes.length);
								String randomStr = DeviceInfoUtil.bytesToHex(randomBytes);
								Log2.log("    random    "+randomStr);
								String result1 = eidSendOUT(DeviceInfoUtil.hexStringToBytes(DeviceInfoUtil.toGbkHex(iccid+";"+randomStr)));

								Log2.log("   result        "+result1);
								String resultStr1 = DeviceInfoUtil.hexToString(result1);
								Log2.log("   resultStr        "+resultStr1);
								// A decoded reply of 10 characters or fewer is treated as an error
								// code and parsed the same way as the first reply.
								if(TextUtils.isEmpty(resultStr1) || resultStr1.length()<=10){
									Log2.log(" 错误码  resultStr  2 "+resultStr1);
									if (resultStr1.equals("22003")||resultStr1.equals("20002")){
										resultStr1 = "-"+resultStr1;
									}
									Log2.log(" 错误码  resultStr  2 "+resultStr1);
									int resultCode1 = Integer.parseInt(resultStr1.replaceAll("F","-"));
									return resultCode1;
								}
								// The reply has the form "incmd;outcmd"; both parts are Base64
								// text that decodes to a UTF-8 hex string of a card command.
								String[] resultStrSplite = resultStr1.split(";");
								String incmd = resultStrSplite[0];
								String outcmd = resultStrSplite[1];
								Log2.log(" incmd "+incmd);
								Log2.log("outcmd  "+outcmd);

								//解析外部指令
								byte[] arrByte = Base64.decode(outcmd,Base64.NO_WRAP);
								Log2.log("外部指令    = "+DeviceInfoUtil.bytesToHex(arrByte));
								StringBuilder builder = new StringBuilder();
								builder.append(new String(arrByte, "UTF-8"));
								Log2.log("外部指令转换为16进制 : "+builder.toString());
								//执行外部指令
								byte[] outcmdHex = DeviceInfoUtil.hexToBytes(builder.toString());
								byte[] outOut = transceiveApdu(outcmdHex);
								Log2.log(" 外部指令 out   "+DeviceInfoUtil.bytesToHex(outOut));
								if((outOut[(outOut.length - 2)] == (byte) 0x90)||(outOut[(outOut.length - 3)] == (byte) 0x90)){
									//解析内部指令
									byte[] arrByteIncmd = Base64.decode(incmd,Base64.NO_WRAP);
									Log2.log("内部指令    = "+DeviceInfoUtil.bytesToHex(arrByteIncmd));
									StringBuilder builderIncmd = new StringBuilder();
									builderIncmd.append(new String(arrByteIncmd, "UTF-8"));
									Log2.log("转换为16进制 : "+builder.toString());

									byte[] inCmdBytes = DeviceInfoUtil.hexToBytes(builderIncmd.toString());
									byte[] innerOut = transceiveApdu(inCmdBytes);
									Log2.log("内部指令返回   "+innerOut.length);
									String icmdOut = DeviceInfoUtil.bytesToHex(innerOut);
									String s;
									// The longest status suffix is removed first, so "…9000698500"
									// does not leave "698500" behind; a reply with none of the
									// three patterns returns -13012.
									if(icmdOut.contains("9000698500")){
										s = icmdOut.replace("9000698500","");
									}else if(icmdOut.contains("900000")){
										s = icmdOut.replace("900000","");
									}else if(icmdOut.contains("9000")){
										s = icmdOut.replace("9000","");
									}else{
										resultCode = -13012;
										return resultCode;
									}
									Log2.log("内部指令返回  s  "+s.length());
									// The remaining hex becomes sessionKey in Base64; readFileData
									// sends it to the server ahead of the file data.
									sessionKey = Base64.encodeToString(DeviceInfoUtil.hexToBytes(s),Base64.NO_WRAP);
									return readCipherData();
								}
								return -33001;
							}
						}
					}
				}else{
					return -13012;
				}
			}else{
				return resultCode;
			}
		}catch (Exception e){
			e.printStackTrace();
			return -13012;
		}
		return -13012;
	}

	/**
	 * Selects a file with cmd1, then reads its first 2 bytes as a big-endian length: bytes 0x01
	 * 0x2C give "012C", which is 300, passed to readFileData.
	 */
	private int readCipherData() {
		try {
			byte[] cmd1 = {0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x40, 0x01};
			byte[] out = transceiveApdu(cmd1);
			Log2.log("CipherData返回   "+DeviceInfoUtil.bytesToHex(out));
			if((out[(out.length - 2)] == (byte) 0x90)||(out[(out.length - 3)] == (byte) 0x90)){
				byte[] cmd2 = {0x00, (byte) 0xB0, 0x00, 0x00, 0x02};
				byte[] out2 = transceiveApdu(cmd2);
				Log2.log("CipherData数据返回   "+DeviceInfoUtil.bytesToHex(out2));
				if((out2[(out2.length - 2)] == (byte) 0x90)||(out2[(out2.length - 3)] == (byte) 0x90)){
					String dataLengthHex;
					int dataLength;
					byte[] dataLengthBytes = new byte[2];
					System.arraycopy(out2, 0, dataLengthBytes, 0, dataLengthBytes.length);
					dataLengthHex = DeviceInfoUtil.bytesToHex(dataLengthBytes);
					dataLength = Integer.parseInt(dataLengthHex,16);
					Log2.log("  输出 去90  datalenth= "+dataLength);
					return readFileData(dataLength);
				}else{
					return -13012;
				}
			}else{
				return -13012;
			}
		}catch(Exception e){
			e.printStackTrace();
			return -13012;
		}
	}

	/**
	 * Reads the file in 128-byte chunks from card offset 2, storing them from index 0 of datas,
	 * sends sessionKey and the Base64 data to the server in two halves, and returns 999 only for
	 * the expected final reply.
	 */
	private int readFileData(int total) throws UnsupportedEncodingException {
		int readStatus =0;
		byte[] datas = new byte[total];
		// For total 300, count is 2: chunks at card offsets 2 and 130 read 128 bytes each, the
		// chunk at 258 takes the last branch, and the loop stops when num reaches 3.
		int count=(total-2)/128;
		int num=0;
		// 跳过2字节长度，按128字节分块读取文件
		while(2<total) {
			int start=num*128;
			String apdu;
			byte[] apduByte;
			// Fewer than 128 bytes remain, so this is the last chunk.
			if(total-(start+2)<128) {
				// The length asked for is the remaining count plus 2; for total 300 at start 256
				// that is 42+2 = 44, sent as "00B001022c".
				int last=total-(start+2)+2;
				Log2.log("last  "+last);
				// The last-chunk offset is always four hex digits; its length gets a leading zero
				// when it is a single digit.
				String offset=String.format("%04x", start+2);
				String lastLengthHex=Integer.toHexString(last);
				Log2.log("sss  "+offset);
				if(lastLengthHex.length()==1) {
					apdu="00B0"+ offset+"0"+ Integer.toHexString(last);
				}else {
					apdu="00B0"+ offset+ Integer.toHexString(last);
				}

				Log2.log("apdu    "+apdu);
				apduByte= DeviceInfoUtil.hexToBytes(apdu);
				byte[] out3 = transceiveApdu(apduByte);
				Log2.log("getData数据返回   "+out3.length);	
				// The reply is copied without its trailing status bytes, three for "900000" and
				// two for "9000"; a reply with neither ends the loop with -13012.
				if(DeviceInfoUtil.bytesToHex(out3).contains("900000")) {
					System.arraycopy(out3, 0, datas, start, out3.length-3);
				}else if(DeviceInfoUtil.bytesToHex(out3).contains("9000")) {
					System.arraycopy(out3, 0, datas, start, out3.length-2);
				}else {
					readStatus =-13012;
					break;
				}
			}else {
				// Full-chunk offsets are padded to four hex digits and the length is fixed at
				// 0x80: offset 2 gives "00B0000280", offset 130 gives "00B0008280".
				String offset=Integer.toHexString(start+2);
				if(offset.length()==1) {
					apdu="00B0"+"000"+ offset+"80";
				}else if(offset.length()==3) {
					apdu="00B0"+"0"+ offset+"80";
				}else {
					apdu="00B0"+"00"+ offset+"80";
				}
				Log2.log("apdu    "+apdu);
				apduByte=DeviceInfoUtil.hexToBytes(apdu);

				byte[] out3 = transceiveApdu(apduByte);
				Log2.log("apdu  "+apdu+"getData数据返回   "+out3.length);
				if(DeviceInfoUtil.bytesToHex(out3).contains("900000")) {
					System.arraycopy(out3, 0, datas, start, out3.length-3);
				}else if(DeviceInfoUtil.bytesToHex(out3).contains("9000")) {
					System.arraycopy(out3, 0, datas, start, out3.length-2);
				}else {
					readStatus =-13012;
					break;
				}
			}
			num++;
			Log2.log("num "+num+"  data "+datas.length);
			// Ends the loop after count+1 chunks; a total of 2 or less skips the loop and sends an
			// empty data field.
			if(count<num)
				break;
		}
		if(readStatus ==0) {
			// Both values are Base64 text, so the joined string has one semicolon between them.
			String alldata = sessionKey + ";" + Base64.encodeToString(datas,Base64.NO_WRAP);
			Log2.log("     getData   s "+alldata.length());
			// For a 101-character string, the first half takes 50 characters and the second takes
			// 51.
			String firstHalf = alldata.substring(0,alldata.length()/2);
			String secondHalf = alldata.substring(alldata.length()/2);
			Log2.log("     arrStr    "+firstHalf.length());
			Log2.log("     arrStr2    "+secondHalf.length());
			int resultCode4;
			String result2 = DeviceInfoUtil.hexToString(eidSendOUT(DeviceInfoUtil.hexStringToBytes(DeviceInfoUtil.toGbkHex(firstHalf))));
			Log2.log("  resultStr   "+result2);
			// The first half must be answered with exactly "000000"; other replies are parsed into
			// an error code as in readIdCardData.
			if(TextUtils.isEmpty(result2) || !(result2.equals("000000"))){
				if (result2.equals("22003")||result2.equals("20002")){
					result2 = "-"+result2;
				}
				Log2.log(" 错误码  resultStr  datas1 "+result2);
				resultCode4 = Integer.parseInt(result2.replaceAll("F","-"));
				return resultCode4;
			}
			String result3 = eidSendOUT(DeviceInfoUtil.hexStringToBytes(DeviceInfoUtil.toGbkHex(secondHalf)));
			Log2.log("     getData   retu1 "+result3);
			Log2.log(" ------------------------  电子 证照 end ------------------------- ");
			String resultStr2 = DeviceInfoUtil.hexToString(result3);
			Log2.log("  resultStr1   "+resultStr2);
			// Only an exact match to this reply string counts as success and returns 999; anything
			// else is parsed as an error code.
			if(TextUtils.isEmpty(resultStr2) || !(resultStr2.equals("ffffff000c8600900021fefe"))){
				Log2.log(" 错误码  resultStr  datas2 "+resultStr2);
				resultCode4 = Integer.parseInt(resultStr2.replaceAll("F","-"));
				return resultCode4;
			}
			return 999;
		}
		return -13012;
	}

	/**
	 * Marks the read busy and sends code 10000001 so the caller knows a read has begun.
	 */
	private void notifyBusy() {
		busy = true;
		Message message = new Message();
		message.what = 10000001;
		this.callbackHandler.sendMessage(message);
	}

	/**
	 * Static wrapper for reportFailure.
	 */
	public static void reportFailure(EIDReadCardJNI readCardJNI, int errorCode) {
		readCardJNI.reportFailure(errorCode);
	}

	/**
	 * Closes a connected NfcB, or drops the reference, before sending code 90000009 with the error
	 * code in arg1. Any exception during cleanup, such as nfcB being null, is swallowed, so the
	 * message is still sent.
	 */
	private void reportFailure(int errorCode) {
		try {
			this.elapsedTime = System.currentTimeMillis() - this.startTime;
			Log2.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~    " + errorCode);
			if(this.nfcMode){
				if(this.nfcB.isConnected()) {
					this.nfcB.close();
				}
				else if(this.nfcB != null) {
					this.nfcB = null;
				}
			}
		} catch (Exception e) {
		}
		Message message = new Message();
		message.what = 90000009;
		message.arg1 = errorCode;
		this.callbackHandler.sendMessage(message);
	}
	/**
	 * Reports -13010 at once through reportFailureNow.
	 */
	public static void reportNoServerIp(EIDReadCardJNI readCardJNI) {
		readCardJNI.reportFailureNow(-13010);
	}

	/**
	 * Same steps and message as reportFailure; the constructor, readCard and readCardFromTag
	 * report through this one.
	 */
	private void reportFailureNow(int errorCode) {
		try {
			this.elapsedTime = System.currentTimeMillis() - this.startTime;
			Log2.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡失败~~~~~~~~~~~~~~~~~~~~~~~~~~~~~    " + errorCode);
			if(this.nfcMode){
				if(this.nfcB.isConnected()) {
					this.nfcB.close();
				}
				else if(this.nfcB != null) {
					this.nfcB = null;
				}
			}
		} catch (Exception e) {
		}
		Message message = new Message();
		message.what = 90000009;
		message.arg1 = errorCode;
		this.callbackHandler.sendMessage(message);
	}

	/**
	 * Each call starts a new thread running a ReadCardRunnable for this instance.
	 */
	public static void startReadThread(EIDReadCardJNI readCardJNI) {
		Log2.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡开始~~~~~~~~~~~~~~~~~~~~~~~~~~~~~    ");
		new Thread(new ReadCardRunnable(readCardJNI)).start();
	}

	/**
	 * 完成返回
	 * @param readCardJNI
	 */
	public static void reportSuccess(EIDReadCardJNI readCardJNI,String result) {
		// Sends code 30000003 with the result string as obj; unlike the failure reports it does
		// not close nfcB.
		Log2.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~读卡成功~~~~~~~~~~~~~~~~~~~~~~~~~~~~~    ");
		readCardJNI.elapsedTime = System.currentTimeMillis() - readCardJNI.startTime;
		Message message = new Message();
		message.what = 30000003;
		message.obj = result;
		readCardJNI.callbackHandler.sendMessage(message);
	}

	/**
	 * Closes the tag only in NFC mode; with the callback path nothing is closed.
	 */
	public static void closeNfc(EIDReadCardJNI readCardJNI) throws IOException {
		if(readCardJNI.nfcB != null && readCardJNI.nfcMode) {
			readCardJNI.nfcB.close();
		}
	}

}
