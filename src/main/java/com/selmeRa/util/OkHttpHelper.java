/*
 * Wraps one shared OkHttpClient with a 15 s connect and 30 s read timeout. postConn, get_Conn and
 * the two upload methods each build a Request and hand it to enqueue together with the what codes
 * for success and failure. enqueue registers the Call under the caller's tag in
 * BaseApplication.map, runs it asynchronously and reports the result through send, which posts a
 * Message to the caller's Handler. OkHttp calls back on its own thread, so the result is handled
 * on the Handler's thread.
 */
package com.selmeRa.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.selmeRa.base.BaseApplication;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求：结果发给调用方的 handler。
 * what 1 = 连接失败（obj 为错误文字），what 2 = 成功（obj 为返回内容）；
 * GET（get_Conn）的调用方反过来读：what 1 = 返回内容，what 2 = 连接失败；
 * 上传：what 17 = 成功（obj 为返回内容），what 255 = 失败（obj 为提示文字）。
 */
public class OkHttpHelper {
	/**
	 * These are the what values of the messages posted to callers.
	 */
	public static final int FAILURE = 1;
	public static final int SUCCESS = 2;
	public static final int UPLOAD_SUCCESS = 17;
	public static final int UPLOAD_FAILURE = 255;

	private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	private static final MediaType STREAM = MediaType.parse("application/octet-stream");
	private static OkHttpHelper instance;
	private final OkHttpClient client;

	private OkHttpHelper() {
		client = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.build();
	}

	/**
	 * Lazy creation is synchronized, so all callers share a single client and its connection pool.
	 */
	public static synchronized OkHttpHelper getInstance() {
		if (instance == null) {
			instance = new OkHttpHelper();
		}
		return instance;
	}

	/**
	 * POST 表单 action=...&key=json；action 里调用方拼接的参数（如 "&splx=21"）原样带上。
	 */
	public void postConn(String path, String action, String json, Handler handler, String type, String tag) {
		// Only json is URL-encoded. Example: action "list&splx=21" with json {"a":1} gives
		// action=list&splx=21&key=%7B%22a%22%3A1%7D.
		String body = "action=" + action + "&key=" + encode(json);
		Request request = new Request.Builder().url(url(path)).post(RequestBody.create(FORM, body)).build();
		enqueue(request, handler, SUCCESS, FAILURE, tag);
	}

	/** GET 服务器给出的地址 */
	public void get_Conn(String path, Handler handler, String type, String tag) {
		// type is not used by this method.
		enqueue(new Request.Builder().url(url(path)).get().build(), handler, FAILURE, SUCCESS, tag);
	}

	/** multipart 上传一个文件（字段名 file） */
	public void upload_one_file(String url, File file, Handler handler) {
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		builder.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
		upload(url, builder, handler);
	}

	/** multipart 一次上传多个文件 */
	public void upload_more_file(String url, List<File> files, Handler handler) {
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (File file : files) {
			builder.addFormDataPart("file", file.getName(), RequestBody.create(STREAM, file));
		}
		upload(url, builder, handler);
	}

	private void upload(String url, MultipartBody.Builder builder, Handler handler) {
		Request request;
		try {
			// url() throws IllegalArgumentException for a malformed address, which is reported to
			// the handler as UPLOAD_FAILURE.
			request = new Request.Builder().url(url(url)).post(builder.build()).build();
		} catch (IllegalArgumentException e) {
			send(handler, UPLOAD_FAILURE, "上传地址错误！");
			return;
		}
		// Uploads pass a null tag, so they are never put in BaseApplication.map.
		enqueue(request, handler, UPLOAD_SUCCESS, UPLOAD_FAILURE, null);
	}

	private void enqueue(Request request, final Handler handler, final int ok, final int fail, String tag) {
		Call call = client.newCall(request);
		// BaseActivity.onDestroy cancels the calls it finds here under its keys
		if (tag != null && BaseApplication.map != null) {
			BaseApplication.map.put(tag, call);
		}
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Cancelled calls still post the fail code, only with different text.
				send(handler, fail, call.isCanceled() ? "请求已取消" : "网络连接失败！");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read before the status is checked. A non-2xx reply posts the fail
				// code with its status, for example "服务器错误：500".
				String body = response.body() == null ? "" : response.body().string();
				if (response.isSuccessful()) {
					send(handler, ok, body);
				} else {
					send(handler, fail, "服务器错误：" + response.code());
				}
			}
		});
	}

	private static void send(Handler handler, int what, Object obj) {
		if (handler != null) {
			// A null handler means the result is dropped.
			handler.sendMessage(Message.obtain(handler, what, obj));
		}
	}

	/** 地址里 URI 不收的字符（如 JSON 的 { }）按百分号编码发出，服务器读到的值不变 */
	private static HttpUrl url(String path) {
		// Malformed addresses throw IllegalArgumentException here; postConn and get_Conn pass it
		// on to their caller.
		return HttpUrl.get(HttpUrl.get(path).uri());
	}

	private static String encode(String text) {
		try {
			// A null json becomes an empty key. UTF-8 is always available, so the catch only turns
			// a checked exception into an unchecked one.
			return URLEncoder.encode(text == null ? "" : text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
