/*
 * Waits two seconds on the AsyncTask background thread, ignoring any interruption, and then calls
 * start on the given focus manager, which delays the start of auto focus.
 */
package unnamed;

import android.os.AsyncTask;

import com.veltefen.eidsdk.view.camera.AutoFocusManager;

public final class AutoFocusTask extends AsyncTask<Object, Void, Object>{

	@Override
	protected final Object doInBackground(Object... params) {
		try{
			Thread.sleep(2000);
		}catch(InterruptedException e){}
		
		/**设置自动对焦间隔    两秒*/
		focusManager.start();
		return null;
	}
	
	
	final AutoFocusManager focusManager;
	
	public AutoFocusTask(AutoFocusManager focusManager){
		this.focusManager = focusManager;
	}

}
