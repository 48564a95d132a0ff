package unnamed;

import com.veltefen.idocr.util.Log2;
import com.veltefen.jni.EIDReadCardJNI;

/**
 * Connects and reads, retrying until flag is positive or readCount reaches the read length. It
 * then reports one outcome, closes NFC and TCP, and clears the busy flag.
 */
public final class ReadCardRunnable implements Runnable {

@Override
public final void run() {
	// Stays 0 until a read runs. A positive value means success.
	int flag = 0;

	//读取证件
	EIDReadCardJNI.setReadCount(readCardJNI, 0);
	do {
		try{
			Log2.log("  while 1  "+EIDReadCardJNI.getServerIp(readCardJNI) );
			int connectFlag = EIDReadCardJNI.connectTcp(readCardJNI, EIDReadCardJNI.getServerIp(readCardJNI), EIDReadCardJNI.getServerPort(readCardJNI) );
			Log2.log("   11111111111111  tcpflag "+connectFlag);
			//可能出现连接失败
			if(connectFlag != 0){
				//上报错误码
				EIDReadCardJNI.reportFailure(readCardJNI, connectFlag);
				//关闭nfc
				EIDReadCardJNI.closeNfc(readCardJNI);
				// A connect failure reports itself and returns here, skipping the closing steps
				// at the end; it clears the busy flag so that a later read can run.
				EIDReadCardJNI.clearBusy(readCardJNI);
				return;
			}
	
			Log2.log("tcpflag    "+connectFlag);
			
			Log2.log("readCard   开始 "+EIDReadCardJNI.getDeviceCode(readCardJNI) + "   mimei "+EIDReadCardJNI.getHardwareId(readCardJNI)    +"  mcid "+ EIDReadCardJNI.getCardId(readCardJNI));
			EIDReadCardJNI.setLastReadTime(readCardJNI, System.currentTimeMillis());
			// Outside NFC mode, and with a card type other than 1, readIdCard is used. Otherwise
			// the native readCardJNI is called.
			if (!EIDReadCardJNI.isNfcMode(readCardJNI) && EIDReadCardJNI.getCardType(readCardJNI) != 1) {
				String cardId = EIDReadCardJNI.getCardId(readCardJNI);
				String deviceCode = EIDReadCardJNI.getDeviceCode(readCardJNI);
				String deviceId = EIDReadCardJNI.getDeviceId(readCardJNI);
				flag = EIDReadCardJNI.readIdCard(readCardJNI, cardId, deviceCode, deviceId);
			}else {
				flag = readCardJNI.readCardJNI(EIDReadCardJNI.getCardId(readCardJNI), EIDReadCardJNI.getHardwareId(readCardJNI), EIDReadCardJNI.getDeviceCode(readCardJNI), EIDReadCardJNI.getRequestId(readCardJNI),EIDReadCardJNI.getLastReadTime(readCardJNI), EIDReadCardJNI.getCount(readCardJNI),1);
            }
			// Closed after each attempt, so every retry reconnects at the top of the loop.
			EIDReadCardJNI.closeTcp(readCardJNI);
			//当连接成功之后 ，readccrd 的次数+1
			EIDReadCardJNI.setReadCount(readCardJNI, EIDReadCardJNI.getReadCount(readCardJNI)+1);
			Log2.log("  while 2 flag  "+flag+ "  readnum  "+EIDReadCardJNI.getReadCount(readCardJNI));
		}catch(Exception e){
			//上报错误码
			EIDReadCardJNI.reportFailure(readCardJNI, -1);
			// Any exception reports -1, closes TCP, clears the busy flag and leaves.
			try{
				EIDReadCardJNI.closeTcp(readCardJNI);
			}catch(Exception e1){
			}
			EIDReadCardJNI.clearBusy(readCardJNI);
			return;
		}
	} while (flag <= 0  && EIDReadCardJNI.getReadCount(readCardJNI) <EIDReadCardJNI.getReadLength(readCardJNI) );
	//上报成功或者失败
	if( flag > 0 ){
		Log2.log("readCard  1 flag "+flag);
		//上报成功
		EIDReadCardJNI.setReadResult(readCardJNI, EIDReadCardJNI.getDeviceCode(readCardJNI));
		EIDReadCardJNI.reportSuccess(readCardJNI, EIDReadCardJNI.getReadResult(readCardJNI));//此处为确认读卡成功。
	}else{
		//上报失败
		EIDReadCardJNI.reportFailure(readCardJNI, flag);
	}
	// A failure while closing reports -54003, even after a success has already been reported.
	try{
		// 关闭nfc
		EIDReadCardJNI.closeNfc(readCardJNI);
		EIDReadCardJNI.closeTcp(readCardJNI);
	}catch(Exception e){
		//上报失败
		EIDReadCardJNI.reportFailure(readCardJNI, -54003);
	}
	
	//清除忙标志
	EIDReadCardJNI.clearBusy(readCardJNI);
}


final EIDReadCardJNI readCardJNI;

public ReadCardRunnable(EIDReadCardJNI readCardJNI) {
	this.readCardJNI = readCardJNI;
}
}
