/*
 * Thread that runs one POST request through EIDMyHttpConnection.sync with the given URL, body,
 * handler and context, away from the thread that starts it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.veltefen.eidsdk.activity.BaseEidActivity;
import com.veltefen.eidsdk.http.EIDMyHttpConnection;

/**
 * 网络请求使用异步线程
 */
public final class HttpPostThread extends Thread {
	
	final BaseEidActivity activity;
	
	Handler handler;
	
	String url;
	
	String body;
	
	/**
	 * The context and the handler are passed unchanged to the connection each time run is called.
	 */
	Context context;
	
	public HttpPostThread(final BaseEidActivity myActivity, String myUrl,
		String myBody, Handler myHandler,Context myContext) {
		super();
		activity = myActivity;
		this.body = myBody;
		this.url = myUrl;
		this.handler = myHandler;
		this.context = myContext;
	}
	
	@Override
	public final void run() {
		super.run();
		// Any exception from building or running the connection is caught and its stack trace
		// printed, and the run method does nothing else with it.
		try {
			new EIDMyHttpConnection(url, "POST", body, handler,context)
				.sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
