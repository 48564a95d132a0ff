/*
 * Dispatches reader messages on the given Looper. Code 200 starts the read thread, and code 2001
 * stores msg.obj, which must be a String, as the server IP.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.veltefen.idocr.util.Log2;
import com.veltefen.jni.EIDReadCardJNI;

public final class ReadCardHandler2 extends Handler {

@Override
public final void handleMessage(Message msg) {
	switch (msg.what) {
	case 200: // 开始读卡
		Log2.log("Handler 开始readCard " );
		EIDReadCardJNI.startReadThread(readCardJNI);
		break;
	case 2001: // 服务器 IP 已解析
		String str = (String) msg.obj;
		EIDReadCardJNI.setServerIp(readCardJNI, str);
		Log2.log("  Handler mip "+EIDReadCardJNI.getServerIp(readCardJNI) );
		
	// Case 2001 has no break and falls into this empty default, which does nothing more.
	default:
		break;
	}
}

final EIDReadCardJNI readCardJNI;

public ReadCardHandler2(EIDReadCardJNI readCardJNI, Looper mainLooper) {
	super(mainLooper);
	this.readCardJNI = readCardJNI;
}
	
}
