/*
 * Downloads a .zip from a URL into mLocation in the background, then moves it to mDestination
 * through Utills.MoveFiles. onPreExecute takes a partial wake lock and shows the progress dialog,
 * and onPostExecute releases the lock, hides the dialog and sets result when a move succeeded.
 * doInBackground returns "success" if an existing file was already moved, the file name if a new
 * download finished, or null for a non-zip name or any error.
 */
package com.allanix.losttemplemap.Common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.allanix.losttemplemap.Utills.Utills;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFromNet extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private ProgressDialog pDialog;
	private PowerManager.WakeLock mWakeLock;
	private Context context;
	private String mLocation,mDestination,mFileName;
	private boolean result;

	public DownloadFromNet(Context context ,ProgressDialog pd,String loc,String des) {
		pDialog = pd;
		mContext = context;
		mLocation = loc;
		mDestination = des;

	}

	public void showpDialog() {

		if (pDialog != null && (!pDialog.isShowing())) {
			pDialog.show();
		}
	}

	public void hidepDialog() {

		if (pDialog != null && (pDialog.isShowing())) {
			pDialog.hide();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
				.getName());
		mWakeLock.acquire();
		showpDialog();
	}

	@Override
	protected String doInBackground(String... sUrl) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {

			// The file name is the text after the last slash, so a/b/map.zip gives map.zip with
			// extension .zip. A name with no dot makes lastIndexOf return -1, substring throws,
			// and the catch turns this into null.
			mFileName = sUrl[0].substring(sUrl[0].lastIndexOf("/") + 1); 
			String extension = mFileName.substring(mFileName.lastIndexOf("."));

			//Check For If File is Zip Or Not
			if(!extension.equals(".zip")){
				return null;
			}

			//Check For Is file already Downloaded or Not
			File tempFile = new File(mLocation+mFileName);
			// An existing file is a complete earlier download (a failed one is deleted below) and is
			// moved at once. The "success" marker tells onPostExecute not to move it again.
			if(tempFile.exists()){
				return Utills.MoveFiles(mFileName,mLocation,mDestination).equals("success") ? "success" : null;
			}


			URL url = new URL(sUrl[0]);
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// The content length is -1 when the server does not report it, and the lengthOfFile >
			// 0 check below then skips progress updates.
			int lengthOfFile = connection.getContentLength();
			Log.d("ANDRO_ASYNC", "Lenght of file: " + lengthOfFile);

			input = new BufferedInputStream(url.openStream());

			File file = new File(mLocation+mFileName);				
			output = new FileOutputStream(file);

			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {

				total += count;
				if (lengthOfFile > 0)
					publishProgress((int) (total * 100 / lengthOfFile));

				output.write(data, 0, count);
			}

			// the downloaded file name is moved in onPostExecute
			return mFileName;

		} catch (Exception e) {
			Log.e("ANDRO_ASYNC", e.toString());
			// A download cut short leaves a partial file, which must not pass as complete later.
			if (output != null) {
				new File(mLocation+mFileName).delete();
			}
		} finally {
			// The finally block runs on every path, including the early returns above, where the
			// streams and connection are still null and are skipped.
			try {
				if (output != null) {
					output.flush();
					output.close();
				}
				if (input != null) {
					input.close();
				}

			} catch (IOException ignored) {
			}

			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {

		// The first update switches the dialog to determinate mode with a 0–100 range that matches
		// the percentages sent.
		pDialog.setIndeterminate(false);
		pDialog.setMax(100);
		pDialog.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(String results) {

		mWakeLock.release();
		hidepDialog();
		if (results != null && results.equalsIgnoreCase("success")) {
			result = true;
			return;
		}
		if (results != null) {
			if (Utills.MoveFiles(results, mLocation, mDestination).equalsIgnoreCase("success")) {

				result = true;
			}
		}
	}


}
