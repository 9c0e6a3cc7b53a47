package com.ads.android;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes the notification with id 998 through the service's notification manager. Any failure,
 * including a null manager, is reported through Constants.sendException.
 */
class CancelNotificationRunnable implements Runnable {
	
	final Service service;
	
	CancelNotificationRunnable(Service service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		try {
			NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(998);
		} catch (Exception e) {
			Constants.sendException(e);
		}
	}

}
