package com.ads.android;

import android.view.View;

/**
 * Opt-out button handler. When online, it sets OptinActivity.optOutTag to "optout" and launches
 * with false and that tag. When offline, it launches with a null tag and leaves optOutTag
 * unchanged. In both cases the dialog is dismissed and the owner finished.
 */
class OptoutClickListener implements View.OnClickListener {
	
	final OptinActivity.OptinDialog dialog;
	
	OptoutClickListener(OptinActivity.OptinDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		try{
			if(Constants.checkInternetConnection(dialog.owner)){
				OptinActivity.optOutTag = "optout";
				dialog.dismiss();
				MiniMob.launchAd(dialog.owner.getApplicationContext(), false, "optout");
				dialog.owner.finish();
			}else{
				dialog.dismiss();
				MiniMob.launchAd(dialog.owner.getApplicationContext(), false, null);
				dialog.owner.finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
