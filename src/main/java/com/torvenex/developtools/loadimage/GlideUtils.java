/*
 * Wraps Glide behind a lazily created singleton so screens can load a URL, URI or resource into an
 * ImageView, optionally as a circle, with rounded corners or with a caption drawn on the bitmap.
 * Loads taking an Activity go through canLoad first, while those taking a Context skip it. The
 * default drawable set by init is shared state, used as placeholder and error image by the plain
 * and first listener overloads. Listener-based loads report through ImageLoadListener, passing a
 * bitmap converted by PictureUtil or an error message.
 */
package com.torvenex.developtools.loadimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torvenex.developtools.tools.ConversionUnits;
import com.torvenex.developtools.tools.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Wraps Glide loads. Every overload taking an Activity first checks canLoad, so nothing
 * starts for a destroyed activity.
 */
public class GlideUtils {
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static GlideUtils instance;
    /**
     * Cross-fade length in milliseconds passed to every crossFade call; at 0 the fade has no
     * length.
     */
    private static int duration = 0;
    /**
     * Placeholder and error resource for the overloads that take no defaultId; it stays 0 until
     * init is called, so init has to run before those loads.
     */
    private int mDefaultDrawableId;

    private GlideUtils() {
    }

    /**
     * 单例
     */
    public static GlideUtils getInstance() {
        // Double-checked: the unsynchronized test skips locking once the instance exists, and the
        // second test inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param defaultDrawableId 默认图
     */
    public void init(int defaultDrawableId) {
        mDefaultDrawableId = defaultDrawableId;
    }

    public void loadImage(Activity activity, String src, ImageView iv) {
        //如果是安卓4.2版本，要预防activity退出之后，Glide报错
        if (canLoad(activity)) {
            // Placeholder and error both use the shared default, so a failed load leaves the
            // default image showing.
            Glide.with(activity)
                    .load(src)
                    .crossFade(duration)
                    .placeholder(mDefaultDrawableId)
                    .error(mDefaultDrawableId)
                    .into(iv);
        }
    }

    /**
     * 左下角绘制文字
     */

    public void loadImage(final Activity activity, String src, final ImageView iv, final String str) {
        //如果是安卓4.2版本，要预防activity退出之后，Glide报错
        if (canLoad(activity)) {
            // Loads as a Bitmap cropped to fill the view, and the target below sets the captioned
            // copy instead of the plain bitmap.
            Glide.with(activity)
                    .load(src)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(iv) {
                        @Override
                        protected void setResource(Bitmap r) {
                            // drawTextToLeftBottom returns a new mutable copy carrying str, so the
                            // bitmap Glide delivered is not drawn on.
                            iv.setImageBitmap(drawTextToLeftBottom(activity, r, str));
                        }
                    });
        }
    }

    /**
     * Sets up a white anti-aliased paint at text size 30 px and puts the baseline 10 dp in from
     * the left and 10 dp up from the bottom; for a 400 px tall bitmap where dp2px(context, 10)
     * gives 20, text starts at x=20 with baseline y=380.
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(android.R.color.white));//颜色
        paint.setTextSize(30);// 字体大小
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return drawTextToBitmap(context, bitmap, text, paint, bounds,
                ConversionUnits.dp2px(context, 10), bitmap.getHeight() - ConversionUnits.dp2px(context, 10));
    }

    /**
     * Returns a drawn-on copy; the bitmap passed in is left unchanged.
     */
    private static Bitmap drawTextToBitmap(Context mContext, Bitmap bitmap, String text, Paint paint, Rect bounds, int paddingLeft, int paddingBottom) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        // 绘制文字
        // The y argument is the text baseline, so descenders can extend below paddingBottom.
        canvas.drawText(text, paddingLeft, paddingBottom, paint);
        return bitmap;
    }

    /**
     * Unlike the default overload, only a placeholder is set here; no error drawable is given.
     */
    public void loadImage(Activity activity, String src, ImageView iv, int defaultId) {
        if (canLoad(activity)) {
            Glide.with(activity)
                    .load(src)
                    .crossFade(duration)
                    .placeholder(defaultId)
                    .into(iv);
        }
    }

    /**
     * 加载圆形图片
     */
    public void loadRoundImage(final Activity activity, String src, final ImageView iv, int defaultId) {
        if (canLoad(activity)) {
            // TextUtils.isEmpty also treats null as empty, so a missing URL shows defaultId
            // through the rounded-corner path with radius 100 instead of the circular drawable
            // below.
            if (TextUtils.isEmpty(src)) {
                loadRoundCornerImage(activity, src, iv, 100, defaultId);
                return;
            }
            Glide.with(activity)
                    .load(src)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(defaultId)
                    .into(new BitmapImageViewTarget(iv) {
                        @Override
                        protected void setResource(Bitmap r) {
                            // Wraps the loaded bitmap in a drawable that setCircular clips to a
                            // circle, then sets that drawable on the view directly.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(activity.getResources(), r);
                            circularBitmapDrawable.setCircular(true);
                            iv.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

    /**
     * 加载圆角图片
     */
    public void loadRoundCornerImage(Context activity, String src, ImageView iv, int defaultId) {
        // Fixed radius of 7 for GlideRoundTransform; like the other rounded-corner loads, this
        // path has no canLoad check.
        loadRoundCornerImage(activity, src, iv, 7, defaultId);
    }

    /**
     * 加载圆角图片
     */
    public void loadRoundCorner3Image(Context activity, String src, ImageView iv, int defaultId) {
        loadRoundCornerImage(activity, src, iv, 3, defaultId);
    }

    /**
     * 加载圆角图片
     */
    public void loadRoundCorner3Image(Context activity, ImageView iv, int defaultId) {
        // Passes an empty source, so the five-argument form always loads the defaultId resource
        // itself.
        loadRoundCornerImage(activity, "", iv, 3, defaultId);
    }


    /**
     * 加载圆角图片
     */
    public void loadRoundCornerImage(Context activity, String src, ImageView iv, int radius, int defaultId) {
        // With no URL the defaultId resource is loaded as the image and run through the same
        // transform, so the fallback also gets rounded corners; the URL branch sets no
        // placeholder.
        if (TextUtils.isEmpty(src)) {
            Glide.with(activity)
                    .load(defaultId)
                    .transform(new GlideRoundTransform(activity, radius))
                    .into(iv);
        } else {
            Glide.with(activity)
                    .load(src)
                    .transform(new GlideRoundTransform(activity, radius))
                    .into(iv);
        }
    }

    public void loadImageNoFade(Activity activity, String src, ImageView iv, int defaultId) {
        if (canLoad(activity)) {
            // dontAnimate turns off the fade entirely, unlike crossFade(duration) in the other
            // overloads.
            Glide.with(activity)
                    .load(src)
                    .dontAnimate()
                    .placeholder(defaultId)
                    .into(iv);
        }
    }

    /**
     * Only a null check guards this; an argument declared as Activity picks the more specific
     * Activity overload above, so this one runs for other contexts or an Activity typed as
     * Context.
     */
    public void loadImage(Context activity, String src, ImageView iv, int defaultId) {
        if (activity != null) {
            Glide.with(activity)
                    .load(src)
                    .crossFade(duration)
                    .placeholder(defaultId)
                    .into(iv);
        }
    }

    public void loadImage(Activity activity, String src, final ImageView iv, final ImageLoadListener listener) {
        //如果是安卓4.2版本，要预防activity退出之后，Glide报错
        if (canLoad(activity)) {
            // Returning false from both callbacks lets Glide carry on with its own handling, so
            // the error drawable or loaded image still reaches iv besides the listener call.
            Glide.with(activity)
                    .load(src)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            // A null model fails with no exception; concatenation gives "null" then.
                            listener.onLoadingFailed(s, target, "" + e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // getCurrent gives the drawable the resource currently shows, which
                            // PictureUtil turns into a Bitmap for the listener.
                            Bitmap bitmap = PictureUtil.drawableToBitmap(resource.getCurrent());
                            listener.onLoadingComplete(s, target, bitmap);
                            return false;
                        }
                    })
                    .placeholder(mDefaultDrawableId)
                    .error(mDefaultDrawableId)
                    .into(iv);
        }
    }

    /**
     * Same as the listener overload above, but with the caller's placeholder and no error
     * drawable.
     */
    public void loadImage(Activity activity, String src, final ImageView iv, int defaultid, final ImageLoadListener listener) {
        //如果是安卓4.2版本，要预防activity退出之后，Glide报错
        if (canLoad(activity)) {
            Glide.with(activity)
                    .load(src)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            listener.onLoadingFailed(s, target, "" + e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            Bitmap bitmap = PictureUtil.drawableToBitmap(resource.getCurrent());
                            listener.onLoadingComplete(s, target, bitmap);
                            return false;
                        }
                    })
                    .placeholder(defaultid)
                    .into(iv);
        }
    }

    /**
     * Loads into a bare target instead of iv, so Glide never sets the view; the bitmap, activity
     * and maxSize go to PictureUtil.setBitmap, which puts it into iv.
     */
    public void loadDynamicSizingImage(final Activity activity, final ImageView iv, String src, int defaultid, final int maxSize) {
        //如果是安卓4.2版本，要预防activity退出之后，Glide报错
        if (canLoad(activity)) {
            SimpleTarget target = new SimpleTarget<GlideBitmapDrawable>() {

                @Override
                public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                    Bitmap bitmap = PictureUtil.drawableToBitmap(resource);
                    PictureUtil.setBitmap(bitmap, activity, maxSize, iv);
                }
            };
            Glide.with(activity)
                    .load(src)
                    .into(target);
        }
    }


    /**
     * Fetches src without any view and reports only through listener, passing an empty URI and
     * null target in both callbacks; no canLoad check is made.
     */
    public void downLoadImage(Context context, String src, final ImageLoadListener listener) {
        SimpleTarget target = new SimpleTarget<GlideBitmapDrawable>() {
            @Override
            public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                Bitmap bitmap = PictureUtil.drawableToBitmap(resource);
                listener.onLoadingComplete("", null, bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // The superclass handler runs first, then the listener gets the failure text.
                super.onLoadFailed(e, errorDrawable);
                // A null model fails with no exception; concatenation gives "null" then.
                listener.onLoadingFailed("", null, "" + e);
            }
        };
        Glide.with(context)
                .load(src)
                .into(target);
    }

    public void loadUriBitmap(Context context, Uri uri, final ImageLoadListener listener) {
        SimpleTarget target = new SimpleTarget<GlideBitmapDrawable>() {
            @Override
            public void onResourceReady(GlideBitmapDrawable resource, GlideAnimation<? super GlideBitmapDrawable> glideAnimation) {
                // Unlike downLoadImage, the bitmap is taken straight from the drawable with
                // getBitmap instead of through PictureUtil.
                Bitmap bitmap = resource.getBitmap();
                listener.onLoadingComplete("", null, bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // A null model fails with no exception; concatenation gives "null" then.
                listener.onLoadingFailed("", null, "" + e);
            }
        };
        // A file may be rewritten under the same uri (each camera shot), so it is read afresh.
        Glide.with(context)
                .load(uri).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target);
    }

    /**
     * 判断Activity是否Destroy
     */
    public static boolean canLoad(Activity activity) {
        // isDestroyed exists only from API 17, so on older versions the check cannot run and
        // loading is always allowed; a null activity also passes.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity != null && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

}
