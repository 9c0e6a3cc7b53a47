package com.ads.android;

import android.view.View;

/**
 * Opt-in button handler that dismisses the dialog and calls MiniMob.launchAd with true. The tag is
 * "optin" when a connection is available and null when offline. It then finishes the owning
 * activity; any error is printed and swallowed.
 */
class OptinClickListener implements View.OnClickListener {
	
	final OptinActivity.OptinDialog dialog;
	
	OptinClickListener(OptinActivity.OptinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		try{
			dialog.dismiss();
			if(Constants.checkInternetConnection(dialog.context)){
				MiniMob.launchAd(dialog.owner.getApplicationContext(), true, "optin");
				dialog.owner.finish();
			}else{
				MiniMob.launchAd(dialog.owner.getApplicationContext(), true, null);
				dialog.owner.finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
