// Small stand-in for afinal's FinalHttp: HTTP GET/POST on a background thread, result posted to the main thread.
package com.lj.afinal;

import android.os.Handler;
import android.os.Looper;

import com.lj.afinal.http.AjaxCallBack;
import com.lj.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});

	public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		String query = encode(params);
		String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
		EXECUTOR.execute(() -> run(full, null, params, callBack));
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		EXECUTOR.execute(() -> run(url, "POST", params, callBack));
	}

	/**
	 * Only onSuccess or onFailure ever reaches the callback here, unlike afinal, which first calls
	 * the callback's onStart and reports loading progress.
	 */
	private void run(String url, String method, AjaxParams params, AjaxCallBack<String> callBack) {
		Handler main = new Handler(Looper.getMainLooper());
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (method != null) {
				conn.setRequestMethod(method);
				conn.setDoOutput(true);
				byte[] body;
				if (params.files.isEmpty()) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					body = encode(params).getBytes(StandardCharsets.UTF_8);
				} else {
					String boundary = "----FinalHttp" + System.nanoTime();
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					body = multipart(params, boundary);
				}
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = in == null ? conn.getResponseMessage() : read(in);
			if (code >= 200 && code < 300) {
				main.post(() -> callBack.onSuccess(text));
			} else {
				main.post(() -> callBack.onFailure(null, code, text));
			}
		} catch (IOException e) {
			main.post(() -> callBack.onFailure(e, 0, e.toString()));
		}
	}

	private static String encode(AjaxParams params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.strings.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	private static byte[] multipart(AjaxParams params, String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.strings.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			out.write(Files.readAllBytes(e.getValue().toPath()));
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream is = in) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
