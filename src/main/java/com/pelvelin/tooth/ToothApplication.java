/*
 * Application subclass that sets up app-wide services once at process start and keeps a static
 * reference to itself; onCreate stores the instance, registers ShareManager, then configures the
 * image loader and UserSession.
 */
package com.pelvelin.tooth;

import android.app.Application;
import android.content.Context;

import unnamed.ShareManager;
import unnamed.UserSession;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ToothApplication extends Application{
	private static ToothApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned before any setup runs, so getInstance is non-null from here on; before onCreate
		// it returns null.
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
		config.threadPriority(5);
		config.denyCacheImageMultipleSizesInMemory();
		long maxMemory = Runtime.getRuntime().maxMemory();
		// A quarter of the maximum heap goes to the memory cache, e.g. 256 MB max heap gives 64
		// MB.
		config.memoryCacheSize((int)maxMemory / 4);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 100 * 1024 * 1024 = 104,857,600 bytes of disk cache, with files named by the MD5 of the
		// image URI.
		config.diskCacheSize(100 * 1024 * 1024);
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		// Connect and read timeouts are 5000 ms each; LIFO above means the newest requests load
		// first.
		BaseImageDownloader timeoutImageDownloader=new BaseImageDownloader(context,5000,5000);
		config.imageDownloader(timeoutImageDownloader);
		ImageLoader.getInstance().init(config.build());
	}


	public static ToothApplication getInstance() {
		return instance;
	}
}
