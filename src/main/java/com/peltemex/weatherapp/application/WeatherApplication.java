/*
 * Runs once per process start as the Application subclass. It stores itself in a static field for
 * global access, registers a connectivity receiver and starts the Mobile Ads SDK. Unless the
 * running package name equals the pro_version_package_name string, it also builds an
 * AppOpenAdsManager.
 */
package com.peltemex.weatherapp.application;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.peltemex.utilities.UtilitiesBaseApp;
import com.peltemex.weatherapp.R;
import com.peltemex.weatherapp.receiver.NetworkChangeReceiver;
import com.peltemex.weatherapp.utils.AppOpenAdsManager;

public class WeatherApplication extends UtilitiesBaseApp
{
	/**
	 * Set in onCreate, so getInstance returns null if it is called before the application has been
	 * created.
	 */
	private static WeatherApplication sInstance;
	private AppOpenAdsManager appOpenAdsManager;

	@Override
	public void onCreate()
	{
		super.onCreate();
		sInstance = this;
		MultiDex.install(this);
		// connectivity changes reach an app targeting Android 7+ only through a receiver registered in code
		registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// Initialize the Google Mobile Ads SDK
		MobileAds.initialize(this, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus)
			{

			}
		});
		// AppOpenAdsManager is created only when the package is not the pro one; in the pro
		// package the field stays null.
		if (!getPackageName().equals(getString(R.string.pro_version_package_name)))
		{
			appOpenAdsManager = new AppOpenAdsManager(this);
		}
	}

	public static WeatherApplication getInstance()
	{
		return sInstance;
	}
}
