package com.app.poemify.cloud;

import com.androidnetworking.error.ANError;
import com.app.poemify.utils.Print;

/**
 * Shared helpers for CloudManager's requests.
 */
public class CloudMain {

	/**
	 * Logs a failed request through Print under the caller's tag: the HTTP code, the response
	 * body, the error detail and the message.
	 */
	static void printError(ANError error, String tag) {
		if (error == null) {
			Print.e(tag + " error: no details");
			return;
		}

		Print.e(tag + " error code: " + error.getErrorCode()
				+ ", body: " + error.getErrorBody()
				+ ", detail: " + error.getErrorDetail()
				+ ", message: " + error.getMessage());
	}
}
