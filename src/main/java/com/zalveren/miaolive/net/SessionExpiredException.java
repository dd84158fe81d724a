/*
 * An IOException subtype that MainThreadCallback.onFailure checks for to run the session-expired
 * handling.
 */
package com.zalveren.miaolive.net;

import java.io.IOException;

public class SessionExpiredException  extends IOException {
	public SessionExpiredException(String message) {
		super(message);
	}
}
