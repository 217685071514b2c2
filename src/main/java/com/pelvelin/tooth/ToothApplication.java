package com.pelvelin.tooth;

import android.app.Application;
import android.content.Context;

import unnamed.ShareManager;
import unnamed.UserSession;
import unnamed.CacheNameGenerator;
import unnamed.ImageLoader;
import unnamed.ImageLoaderConfiguration;
import unnamed.QueueProcessingType;
import unnamed.TimeoutImageDownloader;

public class ToothApplication extends Application{
	private static ToothApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();

		// Set before the other setup calls so getInstance() already returns this object while they
		// run.
		instance = this;

		new ShareManager().register(this);
		initLibraries();
	}

	private void initLibraries() {
		initImageLoader(getApplicationContext());
		UserSession.init(this);
	}

	public static void initImageLoader(Context context) {

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.a(5);
		config.a();
		long maxMemory = Runtime.getRuntime().maxMemory();
		config.b((int)maxMemory / 4);
		config.a(new CacheNameGenerator());
		// 100 * 1024 * 1024 = 104857600 bytes, i.e. 100 MB.
		config.c(100 * 1024 * 1024);
		config.a(QueueProcessingType.LIFO);
		TimeoutImageDownloader timeoutImageDownloader=new TimeoutImageDownloader(context,5000,5000);
		config.a(timeoutImageDownloader);
		// The built configuration is handed to the shared ImageLoader once, at application start.
		ImageLoader.a().a(config.b());
	}


	public static ToothApplication getInstance() {
		return instance;
	}
}
