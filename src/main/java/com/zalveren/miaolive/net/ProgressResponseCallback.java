/*
 * Gives ResponseCallback the ProgressListener hook, with onProgress doing nothing by default.
 */
package com.zalveren.miaolive.net;

public abstract class ProgressResponseCallback<T> extends ResponseCallback<T> implements ProgressListener {
	@Override
	public void onProgress(int type, long current, long total) {

	}
}
