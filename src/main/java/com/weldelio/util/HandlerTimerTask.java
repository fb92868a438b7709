/*
 * On each timer tick it posts a message with what = 1000 to the Handler, so the tick is handled on
 * the Handler's thread.
 */
package com.weldelio.util;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class HandlerTimerTask extends TimerTask {

	HandlerTimerTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// A new Message is built on every run, because a sent Message must not be sent again.
		Message message = new Message();
		message.what = 1000;
		handler.sendMessage(message);
	}

	private final Handler handler;
}
