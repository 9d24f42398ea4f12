/*
 * Background thread that downloads one file through FileDownload.DownLoad and reports the outcome
 * to mhandler: what 17 with a success text, or what 255 with a failure text. Nostop() only has an
 * effect if it is called before run begins.
 */
package com.selmeRa.module.chooseFile;

import android.os.Handler;
import android.os.Message;

import com.orhanobut.logger.Logger;

/**
 * 文件下载线程,判断不同状态
 */
public class FileDownloadConnection extends Thread {
	Handler mhandler;
	private String path;
	private String fileName;
	private boolean succsess = false;
	private boolean nostop = true;// 是否继续下载接口
	private Message message;

	public FileDownloadConnection(String path, String fileName,
			Handler mhandler) {
		this.path = path;
		this.fileName = fileName;
		this.mhandler = mhandler;
	}

	public void Nostop() {
		this.nostop = false;
	}

	@Override
	public void run() {
		// The flag is read once at entry, so clearing it later does not stop a download already
		// under way.
		if (nostop) {
			System.out.println("fileName====" + fileName + "  path====" + path);
			succsess = FileDownload.DownLoad(fileName, path);
			Logger.d("success============" + succsess);
			message = new Message();
			if (succsess) {
				message.what = 17;
				message.obj = "下载成功,附件已下载到根目录Mydownload文件夹下";
				mhandler.sendMessage(message);
			} else {
				message.what = 255;
				message.obj = "下载失败";
				mhandler.sendMessage(message);
			}
		}
	}
}
