/*
 * Reads a successful response body as a string and passes it to onSuccess. By default the call is
 * posted to the main thread; when constructed with false, it runs on the thread that delivered the
 * response. A missing body or a non-2xx code becomes an IOException that goes through
 * MainThreadCallback's failure path.
 */
package com.zalveren.miaolive.net;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public abstract class StringResponseCallback extends MainThreadCallback {
	private final boolean runOnMain;

	public StringResponseCallback() {
		this(true);
	}

	public StringResponseCallback(boolean success) {
		this.runOnMain = success;
	}

	public abstract void onSuccess(String str);

	@Override
	public void onResponse(Call call, Response rep) {
		try {
			if (rep.isSuccessful()) {
				ResponseBody resp = rep.body();
				if (resp == null) {
					throw new IOException("response empty");
				}
				final String str = resp.string();
				if (this.runOnMain) {
					HttpCallback.MAIN_HANDLER.post(() -> StringResponseCallback.this
							.deliver(str));
				} else {
					this.onSuccess(str);
				}
			} else {
				rep.close();
				// The status code becomes the message, so a 404 reaches onFailure(String) as
				// "404".
				throw new IOException(String.valueOf(rep.code()));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			this.onFailure(call, ex);
		}
	}

	private void deliver(String strResp) {
		this.onSuccess(strResp);
	}

	@Override
	public void onFailure(String msg) {
	}
}
