/*
 * Resolves a host name on its own thread and posts the address string with what 2001 to the
 * reader's handler; ReadCardHandler2 handles that code by storing the server IP.
 */
package unnamed;

import android.os.Message;

import com.veltefen.idocr.util.DeviceInfoUtil;
import com.veltefen.idocr.util.Log2;
import com.veltefen.jni.EIDReadCardJNI;

import java.net.UnknownHostException;

public final class HostLookupThread extends Thread {

@Override
public final void run() {
	super.run();
	try {
		Log2.log("   InetThread  str  "+this.host );
		String ipString = DeviceInfoUtil.resolveHostAddress(this.host);
		Message msg = new Message();
		msg.what = 2001; // 服务器 IP 已解析
		msg.obj = ipString;
		EIDReadCardJNI.getHandler(readCardJNI).sendMessage(msg);
	} catch (UnknownHostException e) {
		// On failure no message is posted; the reader records a missing server IP and reports it
		// instead.
		EIDReadCardJNI.setNoServerIpError(readCardJNI);
		//上报服务器域名网络问题
		EIDReadCardJNI.reportNoServerIp(readCardJNI);
		return;
	}
}


final EIDReadCardJNI readCardJNI;
String host;
	
public HostLookupThread(EIDReadCardJNI readCardJNI, String pHost) {
	this.readCardJNI = readCardJNI;
	this.host = pHost;
}
}
