/*
 * Measures round-trip delay over TCP. It connects to DelayUtil's host and port and sends the same
 * probe up to count times. Results go to the Handler as READ_CARD_DELAY messages. A failed connect
 * sends its negative status as arg1 and returns without closing the socket. Otherwise the summed
 * delay is averaged, stored in DelayUtil and sent, and the socket is closed at the end.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.veltefen.idocr.util.DelayUtil;
import com.veltefen.idocr.util.DeviceInfoUtil;
import com.veltefen.idocr.util.Log2;

import java.io.IOException;

public final class DelayTestRunnable implements Runnable {

@Override
public final void run() {
	// The delay is cleared first, so a run that fails leaves 0 instead of an older result.
	DelayUtil.setDelay(0);
	byte [] probe = DeviceInfoUtil.hexStringToBytes("48454C4C574F5244");
	int connStatus = DelayUtil.connectTcp(DelayUtil.getHost(), DelayUtil.getPort());
	if(connStatus < 0){
		Message msg = new Message();
		msg.what = DelayUtil.READ_CARD_DELAY;
		msg.arg1 = connStatus;
		handler.sendMessage(msg);
		return;
	}
	long sum = 0;//记录总时延
	DelayUtil.resetFailCount();//计数器置  0
	for (int i = 0; i < count; i++) {
		long statusDelay = DelayUtil.measureDelay(probe);
		// A negative result is reported and stops sampling, but the delays already summed are
		// still averaged and sent below.
		if(statusDelay < 0){
			Message msg = new Message();
			msg.what = DelayUtil.READ_CARD_DELAY;
			msg.arg1 = (int) statusDelay;
			handler.sendMessage(msg);
			break;
		}
		sum+=statusDelay;
	}
	//请求结束，求平均时延
	if(sum > 0){
		// Divides by count minus failures, e.g. sum 300, count 5, 2 failures gives 100. With no
		// failures, or as many failures as count or more, all count samples are the divisor.
		if(DelayUtil.getFailCount() ==0 || DelayUtil.getFailCount() >= count){
			DelayUtil.setDelay(sum/count);
		}else{
			DelayUtil.setDelay(sum/(count-DelayUtil.getFailCount()));
		}
		Message msg = new Message();
		msg.what = DelayUtil.READ_CARD_DELAY;
		msg.arg1 = (int) DelayUtil.getDelay();
		handler.sendMessage(msg);
		Log2.log("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~时延结束~~~~~~~~~~~~~~~~~~~~~~~~~~~~~总:"+sum+"  -  平均:"+DelayUtil.getDelay());
	}
	
	try {
		
		//关闭tcpsocket
		DelayUtil.closeTcpSocket();
		
	} catch (IOException e) {
		e.printStackTrace();
	}
}


private final int count;
private final Handler handler;


public DelayTestRunnable(Handler pHandler, int pCount) {
	this.handler = pHandler;
	this.count = pCount;
}
}
