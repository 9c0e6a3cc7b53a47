/*
 * Holds one banner reply's values for BannerAdView, which reads them to pick the view, the timers
 * and the tap target.
 */
package com.ads.android;

/**
 * One banner message as AdFetchTask reads it.
 */
class BannerAd {

	/**
	 * A value ending in "bannerimage" shows bannerimageurl at the given size; any other value
	 * shows bannerurl.
	 */
	private String adchannel;
	/**
	 * Delay before the next fetch, in ms, passed straight to Timer.schedule; a 3600 s reply is
	 * stored as 3600000.
	 */
	private long nextmessagecheck;
	/**
	 * Seconds until the banner hides; scheduleNext multiplies it by 1000 and skips the hide when
	 * it is 0 or less.
	 */
	private long expirytime;
	private String adtype;
	private String creativeId;
	private String bannerurl;
	private String bannerimageurl;
	/**
	 * A value of 0 or less means MATCH_PARENT for that side.
	 */
	private int bannerWidth;
	private int bannerHeight;
	private String url;
	private String phonenumber;
	private String smsbody;
	/**
	 * Only the exact string "true" lets a call or sms adtype dial or text.
	 */
	private String direct;

	String getAdchannel() { return adchannel; }
	void setAdchannel(String adchannel) { this.adchannel = adchannel; }
	long getNextmessagecheck() { return nextmessagecheck; }
	void setNextmessagecheck(long nextmessagecheck) { this.nextmessagecheck = nextmessagecheck; }
	long getExpirytime() { return expirytime; }
	void setExpirytime(long expirytime) { this.expirytime = expirytime; }
	String getAdtype() { return adtype; }
	void setAdtype(String adtype) { this.adtype = adtype; }
	String getCreativeId() { return creativeId; }
	void setCreativeId(String creativeId) { this.creativeId = creativeId; }
	String getBannerurl() { return bannerurl; }
	void setBannerurl(String bannerurl) { this.bannerurl = bannerurl; }
	String getBannerimageurl() { return bannerimageurl; }
	void setBannerimageurl(String bannerimageurl) { this.bannerimageurl = bannerimageurl; }
	int getBannerWidth() { return bannerWidth; }
	void setBannerWidth(int bannerWidth) { this.bannerWidth = bannerWidth; }
	int getBannerHeight() { return bannerHeight; }
	void setBannerHeight(int bannerHeight) { this.bannerHeight = bannerHeight; }
	String getUrl() { return url; }
	void setUrl(String url) { this.url = url; }
	String getPhonenumber() { return phonenumber; }
	void setPhonenumber(String phonenumber) { this.phonenumber = phonenumber; }
	String getSmsbody() { return smsbody; }
	void setSmsbody(String smsbody) { this.smsbody = smsbody; }
	String getDirect() { return direct; }
	void setDirect(String direct) { this.direct = direct; }
}
