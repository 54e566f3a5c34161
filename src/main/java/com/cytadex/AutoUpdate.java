package com.cytadex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Update check of MenuOptions' Update button. Downloads the app package from the data server named
 * in the Settings row to the file MenuOptions.oldversionname() reads (and StartingPage deletes on
 * start), starts the package installer when that package is newer than the running app, else says
 * the app is up to date. Every outcome dismisses MenuOptions.progressBar.
 */
public class AutoUpdate {
	static final String APK_PATH = "/storage/emulated/0/Download/CYTADEX.apk";
	private final Context context;

	public AutoUpdate(Context context) {
		this.context = context;
	}

	public void create() {
		EmployeeOperation employeeDBoperation = new EmployeeOperation(context);
		employeeDBoperation.open();
		EmployeeDetails sa = (EmployeeDetails) employeeDBoperation.getSettingsvalue().get(0);
		new DownloadTask().execute("http://" + sa.getServerip() + ":" + sa.getServerport()
				+ "/PBTestService/CYTADEX.apk");
	}

	class DownloadTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(params[0]).openConnection();
				if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				File apk = new File(APK_PATH);
				apk.getParentFile().mkdirs();
				try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
					}
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean downloaded) {
			if (MenuOptions.progressBar != null) {
				MenuOptions.progressBar.dismiss();
			}
			if (!downloaded) {
				Toast.makeText(context, "Unable to reach the update server", Toast.LENGTH_LONG).show();
			} else if (((MenuOptions) context).oldversionname() > StartingPage.versionname) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(new File(APK_PATH)), "application/vnd.android.package-archive");
				context.startActivity(install);
			} else {
				Toast.makeText(context, "Application is up to date", Toast.LENGTH_LONG).show();
			}
		}
	}
}
