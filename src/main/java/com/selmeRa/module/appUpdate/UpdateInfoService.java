/*
 * Checks a server text file for a newer app version, downloads the package with a progress dialog,
 * and installs it only when its signatures match the installed app. getUpDateInfo must run first,
 * because it stores the parsed result that isNeedUpdate reads. downLoadFile streams the package to
 * a fixed file on external storage on a new thread. It then posts down or downFailed to the given
 * handler, so the dialog is closed on that handler's thread. down calls update, which checks the
 * file and its signatures before installing.
 */
package com.selmeRa.module.appUpdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.libs.util.PackageUtils;
import com.selmeRa.mian.view.FileProgressDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateInfoService {
	UpdateInfo updateInfo;
	Context context;
	Handler	handler;
	FileProgressDialog progressDialog;
	private static final String TAG="UpdateInfoService";
	
	public UpdateInfoService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Reads the body line by line and joins the lines with no separator, then splits it on "&" and
	 * ignores part 0: for "x&2.1&fixes&link" the version is "2.1", the description is "fixes" and
	 * the url is "link". A body with fewer than four parts throws ArrayIndexOutOfBoundsException.
	 */
	public UpdateInfo getUpDateInfo() throws Exception {
		
		Log.e(TAG, "path===========================");
		String path = GetServerUrl.getUrl()+"/appUpdate.txt";
		Log.e(TAG, "path==========================="+path);
		  URL url;
		 
		StringBuffer sb=new StringBuffer();
		BufferedReader in=null;
		try{
		    url = new URL(path);
		    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		    String line = "";
		    while ((line = in.readLine()) != null) {
		        Log.e(TAG, "getUpDateInfo: line============"+line);
		    	sb.append(line);
		    }
		    
		}catch(Exception e){
		    // Read errors are printed and rethrown so the caller sees the real cause.
		    e.printStackTrace();
		    throw e;
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		    
		}
		String str=sb.toString();
		UpdateInfo updateInfo=new UpdateInfo();
		updateInfo.setVersion(str.split("&")[1]);
		updateInfo.setDescription(str.split("&")[2]);
		updateInfo.setUrl(str.split("&")[3]);
		// Cached here because isNeedUpdate reads this field rather than taking a parameter.
		this.updateInfo=updateInfo;
		return updateInfo;
	}
	/**
	 * 检查软件是否需要更新
	 */
	public boolean isNeedUpdate() {
		// updateInfo is null until getUpDateInfo has succeeded, so this method must be called
		// after it.
		String new_version = updateInfo.getVersion();
		// If the package lookup fails, this stays "", and any remote version with a digit then
		// counts as newer.
		String now_version="";
		try {
			PackageManager packageManager = context.getPackageManager();   
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),0); 
			now_version=packageInfo.versionName;
			Log.e(TAG, "isNeedUpdate:context.packageInfo.versionCode()=== "+packageInfo.versionCode);
			Log.e(TAG, "isNeedUpdate:context.packageInfo.name=== "+packageInfo.versionName);
			
			Log.e(TAG, "isNeedUpdate:now_version=== "+now_version);
			Log.e(TAG, "isNeedUpdate:new_version=== "+new_version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Versions compare part by part as whole numbers, so "1.10" is newer than "1.9".
		if (compareVersions(new_version, now_version) > 0) {
			Log.e(TAG, "isNeedUpdate: 只有当当前版本号小于最新版本时才更新！");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns only a sign. Each dot-separated part is stripped to its digits and its leading
	 * zeros, and a missing part counts as "". A longer digit string is the larger number; equal
	 * lengths compare character by character, so no parsing can overflow. Example: "1.10" against
	 * "1.9" gives "10" against "9", lengths 2 and 1, so the result is positive. "1.0" against "1"
	 * gives "" against "" and returns 0.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
			String y = i < pb.length ? pb[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
			if (x.length() != y.length()) return x.length() - y.length();
			int c = x.compareTo(y);
			if (c != 0) return c;
		}
		return 0;
	}

	
	/**
	 * 进度条显示下载 
	 * @param url
	 * @param progressDialog 
	 * @param handler 
	 */
	

	public void downLoadFile(final String url,FileProgressDialog progressDialog, Handler handler){
		// Stored before the thread starts so that the posted down and downFailed callbacks can
		// reach the dialog and the handler.
		this.progressDialog=progressDialog;
		this.handler=handler;
		new Thread(){

			@Override
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					int length = (int) entity.getContentLength();
					//-1表示文件大小不确定
					progressDialog.setMax(length);
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					try {
					if (is != null) {
						
						// A fixed name, so each download overwrites the last one; update reads
						// this same path.
						File file = new File(
								Environment.getExternalStorageDirectory(),
								"271.apk");
						Log.e(TAG, "run: downLoadFile====111===============");
						fileOutputStream = new FileOutputStream(file);
						//缓冲区
						byte[] buf = new byte[512];
						int ch = -1;
						int process = 0;
						
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							process += ch;
							Log.e(TAG, "run: downLoadFile====process==============="+process);
							// The progress is the running byte count, on the same scale as the max
							// set from the content length.
							progressDialog.setProgress(process);
						}
					}
					if (fileOutputStream != null) {
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					} finally {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						if (is != null) {
							is.close();
						}
					}
					// Only reached when no exception was thrown; on failure downFailed() closes the dialog.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}

			}
		}.start();
	
	}

		/**
		 * Posted to the handler: the dialog is cancelled first, then the install is attempted.
		 */
		void down() {
			handler.post(new Runnable() {
				public void run() {
					Log.e(TAG, "run: down====================");

					progressDialog.cancel();
					update();
				}
			});
		}

		/**
		 * Both the dialog cancel and the toast run on the handler's thread, not on the download
		 * thread.
		 */
		private void downFailed() {
			handler.post(new Runnable() {
				public void run() {
					progressDialog.cancel();
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * Does nothing, with no message, if the file is missing or its signatures do not match.
		 */
		void update() {
			File apkfile =new File(Environment.getExternalStorageDirectory(),"271.apk");  
		    if(apkfile.exists() && matchesInstalledSignature(apkfile)){
		    	PackageUtils.install(context, apkfile.getAbsolutePath());
		    }
		}

		/**
		 * True only when the archive parses, carries signatures, has this app's package name, and
		 * its signature array equals the installed one element by element. A failed lookup of the
		 * installed package gives false.
		 */
		private boolean matchesInstalledSignature(File apkfile) {
			try {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
				if (archiveInfo == null || archiveInfo.signatures == null
						|| !context.getPackageName().equals(archiveInfo.packageName)) {
					return false;
				}
				PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
