package com.ads.android;

/**
 * Dismisses the activity's dialog if one exists, then finishes the activity.
 */
class OptinFinishRunnable implements Runnable {
	
	final OptinActivity activity;

	OptinFinishRunnable(OptinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.dialog != null)
			activity.dialog.dismiss();
		activity.finish();
	}

}
