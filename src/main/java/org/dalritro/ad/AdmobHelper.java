/*
 * Puts a banner AdView and a locally inflated promo view into one container and switches between
 * them. The promo view is shown on setup, when a load fails and when an ad opens its screen, and
 * it is hidden when an ad arrives. A failed load schedules a reload on the container 60 seconds
 * later, and mRetry keeps it so that onDestroy can cancel it. Ad requests carry a last known
 * device location when any provider has one. Tapping the promo opens the promoted app's store page
 * by package name.
 */
package org.dalritro.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;
import java.util.Random;

public class AdmobHelper implements AdListener, AdmobHelperInf{

	private static final String TAG = "AdmobHelper";
	private AdView mAdView;
	/**
	 * Once a location is found it is cached here, and getLocation returns it without asking the
	 * providers again.
	 */
	private Location mLocation;
	private View mLocalAdContainer;
	private Activity mContext;
	private ViewGroup mContainer;
	/**
	 * True once the promo views are filled, so repeated shows keep the same app until the promo is
	 * hidden.
	 */
	private boolean mAdAssigned = false;
	/** The retry that the last failed load left pending. */
	private Runnable mRetry;
	
	@Override
	public void onDestroy() {
		// With no banner created, no retry can be pending, so there is nothing to cancel.
		try {
			if (mAdView != null){
				mAdView.stopLoading();	
				mContainer.removeCallbacks(mRetry);
			}	
		} catch (Throwable e) {
			
		}
		
	}
	
	@Override
	public void setup(Activity context, ViewGroup container, String adId, boolean isRequestAd){
		mContext = context;
		mContainer = container;
		// The local promo view is added before the banner, so it comes first in the container.
		// Each screen gets a new promo view, which needs an app of its own.
		mAdAssigned = false;
		setupLocalAdContainer();
		setUpAd(isRequestAd, adId);
	}


	/**
	 * When no ad is requested there is no banner, but the promo view is still shown.
	 */
	private void setUpAd(boolean isRequestAd, String adId) {
		try {
			if (isRequestAd){
				mAdView = new AdView(mContext, AdSize.BANNER, adId);
				mContainer.addView(mAdView);
				
				// The callbacks below decide whether the promo view or the banner is visible.
				mAdView.setAdListener(this);
				mAdView.loadAd(getAdRequest());
			}
			showMyApps(true);
		} catch (Throwable e) {
			
		}
	}


	private AdRequest getAdRequest() {
		AdRequest adrequest = new AdRequest();
		mLocation = getLocation(mContext);
        if (mLocation != null){
        	adrequest.setLocation(mLocation);
        }
		return adrequest;
	}


	/**
	 * Providers are tried in the order returned, and the first non-null last-known location wins;
	 * a provider that throws, for example for lack of permission, is skipped.
	 */
	private Location getLocation(Activity activity) {
		Location location;
		try {
			if (mLocation == null){				
				LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
				
				List<String> providers = lm.getAllProviders();
				if (providers != null){
					for(String provider: providers){
						try {
							location = lm.getLastKnownLocation(provider);
							if (location != null){
								return location;
							}
						} catch (Throwable e) {

						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	    return mLocation;
	}


	private void setupLocalAdContainer() {
		try {
			LayoutInflater inflater = (LayoutInflater) mContext
		            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLocalAdContainer = inflater.inflate(R.layout.local_ad_container, null);			
			mContainer.addView(mLocalAdContainer);
		} catch (Throwable e) {
			Log.e(TAG, "setupLocalAdContainer() failed: " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Parallel to the package, name and description resource arrays: entry i of each must describe
	 * the same app.
	 */
	static int[] icons = new int[] {R.drawable.secretbox, R.drawable.appguard}; 
	protected void showMyApps(boolean show) {
		if (mLocalAdContainer == null){
			Log.e(TAG, "showMyApps(): can not find local ad container!!!");
		}else {
			if (show){
				mLocalAdContainer.setVisibility(View.VISIBLE);
				if (!mAdAssigned){					
					// Example: a draw of 57 with two usable apps gives index 57 % 2 = 1.
					int index = new Random().nextInt(100);
					
					String [] packages = mContext.getResources().getStringArray(R.array.local_ad_app_packages);
					String[] names = mContext.getResources().getStringArray(R.array.local_ad_app_names);
					String[] descs = mContext.getResources().getStringArray(R.array.local_ad_app_desc);
					if (descs == null || names == null || packages == null){
						return;
					}
					int size = Math.min(icons.length, Math.min(packages.length, names.length));
					index = index % size;
					
					ImageView icon = (ImageView) mLocalAdContainer.findViewById(R.id.local_ad_app_icon);
					icon.setImageResource(icons[index]);
					// The tags carry the package name so that one listener serves all three views.
					icon.setTag(packages[index]);
					
					TextView name = (TextView) mLocalAdContainer.findViewById(R.id.local_ad_app_name);
					name.setText(names[index]);
					name.setTag(packages[index]);
					
					TextView desc = (TextView) mLocalAdContainer.findViewById(R.id.local_ad_app_desc);
					desc.setText(descs[index]);
					desc.setTag(packages[index]);
										
					View.OnClickListener listener = new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							processOnClick((String) v.getTag());
							
						}
					};
					icon.setOnClickListener(listener);
					name.setOnClickListener(listener);
					desc.setOnClickListener(listener);
					
					mAdAssigned = true;
				}				
			}else {
				// Hiding clears the flag, so the next show picks a new random app.
				mLocalAdContainer.setVisibility(View.GONE);
				mAdAssigned = false;
			}
		}
		
	}


	protected void processOnClick(String pkg) {
		try {
			// Opens the store's page for the package; if nothing handles the intent, the failure
			// is only logged.
			String url = String.format("market://details?id=%s", pkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mContext.startActivity(intent);			
		} catch (Throwable e) {
			Log.e(TAG, "processOnClick(): fail to click on package " + pkg);
		}
	}


	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// A failed load shows the promo view in the banner's place.
		showMyApps(true);
		//stop load ad and request new ad after 60s
		requestAd(ad);
	}

	private void requestAd(final Ad ad) {
		try {
			ad.stopLoading();
			
			// Each failure replaces mRetry, so only the latest pending retry is kept for
			// onDestroy.
			mContainer.postDelayed(mRetry = new Runnable() {
				@Override
				public void run() {
					try {
						ad.loadAd(getAdRequest());
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}, 60*1000);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		// The promo view is shown again whenever an ad opens its screen.
		showMyApps(true);
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// A received ad hides the promo view and clears its chosen app.
		showMyApps(false);
	
	}


	@Override
	public boolean hasAds() {
		// Always true once this class has loaded, which is how AdUtil.hasAd reports ads as
		// present.
		return true;
	}

}
