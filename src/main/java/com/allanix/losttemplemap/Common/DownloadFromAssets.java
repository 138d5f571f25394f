/*
 * Copies a packaged asset to the Download folder on external storage in the background, then
 * passes its name to Utills.MoveFiles with the location and destination given at construction.
 * onPreExecute shows the supplied progress dialog, and doInBackground streams the asset while
 * reporting percentages. onPostExecute hides the dialog and moves the file only if the copy
 * returned "done" and the file exists. mPath and mFileName are set in the background step and read
 * later in onPostExecute.
 */
package com.allanix.losttemplemap.Common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.allanix.losttemplemap.R;
import com.allanix.losttemplemap.Utills.Utills;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadFromAssets extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private boolean result;
	private ProgressDialog pDialog;
	private long file_Size;
	private String mLocation, mDestination;
	private String mFileName, mPath;
	private int total;
	private AssetManager assetManager;

	public DownloadFromAssets(Context context, ProgressDialog pd,String loc,String des)
	{
		pDialog = pd;
		mContext = context;
		mLocation = loc;
		mDestination = des;
	}

	/**
	 * Shows an alert whose neutral button is labelled mTitle. With id 1 it gets a completion title
	 * and a Cancel button, and its neutral button launches a fixed package; if that package has no
	 * launch intent, a second dialog with id 2 reports the error, and the first dialog stays open
	 * because dismiss is skipped. Any other id gives a plain message whose one button only
	 * dismisses.
	 */
	public void showDialog(String msg,String mTitle, final int id) {

		AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
		if(id == 1){
			alertDialog.setTitle(mContext.getResources().getString(R.string.item_complete_title));
		}
		alertDialog.setMessage(msg);

		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,mTitle,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if(id == 1){
							Intent tempIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
							if(tempIntent == null){
								showDialog(mContext.getString(R.string.app_mcpe_error),"OK",2);
								return;
							}else {

								mContext.startActivity(tempIntent);
							}
						}

						dialog.dismiss();
					}
				});
		if(id == 1){
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});
		}
		alertDialog.show();
	}

	public void showProgressDialog(){

		// The null check lets callers pass no dialog, and the isShowing check keeps the dialog
		// from being shown twice.
		if (pDialog != null && (!pDialog.isShowing())) {
			pDialog.show();
		}
	}

	public void hideProgressDialog(){

		if (pDialog != null && (pDialog.isShowing())) {
			pDialog.hide();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showProgressDialog();
	}

	@Override
	protected String doInBackground(String... aurl) {

		try {

			// aurl[0] is the asset name under files/, and the copy keeps that name under
			// Download/, so map.zip becomes <external storage>/Download/map.zip.
			mPath = Environment.getExternalStorageDirectory()+"/Download/"+aurl[0];
			mFileName = aurl[0];

			assetManager = mContext.getAssets();
			try {
				AssetFileDescriptor assetFileDescriptor = assetManager
						.openFd("files/"+mFileName);
				file_Size = assetFileDescriptor.getLength();
			} catch (IOException e) {
				Log.e("tag", e.getMessage());
			}

			System.out.println("File name => " + mFileName);

			InputStream in = null;
			OutputStream out = null;
			try {

				in = assetManager.open("files/"+mFileName);
				// available() overwrites the length obtained from openFd; if it returns 0, the
				// file_Size > 0 check below sends no progress.
				file_Size = in.available();				
				out = new FileOutputStream(Environment
						.getExternalStorageDirectory().toString()
						+ "/Download/" + mFileName);

				byte[] buffer = new byte[1024];

				int read;
				total = 0;

				while ((read = in.read(buffer)) != -1) {
					total += read;

					if(file_Size > 0){
					// The long arithmetic keeps total*100 from overflowing int on large files; for
					// example, 524288 bytes read of 1048576 gives 524288*100/1048576 = 50.
					publishProgress((int) (total * 100L / file_Size));
					}

					// write the output file
					out.write(buffer, 0, read);

				}
				if (in != null && out != null) {
					in.close();
					
					out.flush();
					out.close();
				}
				return "done";
			} catch (Exception e) {
				result = false;
				Log.e("tag", e.getMessage());
				if (in != null) in.close();
				if (out != null) out.close();
			}

		} catch (Exception e) {
			result = false;
			Log.e("Error", e.toString());

		}
		return null;

	}

	protected void onProgressUpdate(Integer... progress) {

		pDialog.setProgress(progress[0]);

	}

	@Override
	protected void onPostExecute(String status) {

		hideProgressDialog();
		File copiedFile = new File(mPath);

		// The file is moved only when the copy returned "done" and the file exists. Otherwise
		// the error is shown.
		if (copiedFile.exists() && status!=null && status.equalsIgnoreCase("done")) {

			if(Utills.MoveFiles(mFileName,mLocation,mDestination).equalsIgnoreCase("success") ){

				hideProgressDialog();
				showDialog(mContext.getResources().getString(R.string.item_complete_msg),"Play Map",1);
			}else{

				hideProgressDialog();
				Toast.makeText(mContext,"Error! Try Again", Toast.LENGTH_SHORT).show();

			}
		} else {
			Toast.makeText(mContext,"Error! Try Again", Toast.LENGTH_SHORT).show();
		}
	}	
}
