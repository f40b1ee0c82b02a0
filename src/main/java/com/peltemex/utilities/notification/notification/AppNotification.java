/*
 * Shows an app notification in two steps. build posts it at once with the placeholder bitmap as
 * the big picture. If a banner URL is set, Glide then fetches the banner and posts the same Load
 * again, so the banner replaces the placeholder under the same notification id. background and
 * setPlaceholder must be called before build. Without a URL only the placeholder version is shown,
 * and a failed download leaves it in place.
 */
package com.peltemex.utilities.notification.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * A notification showing an app's banner: the placeholder until the banner has loaded.
 */
public class AppNotification {
    private final Load mLoad;
    private String mBannerUrl;
    private int mPlaceholder;

    AppNotification(Load load) {
        mLoad = load;
    }

    public AppNotification background(String bannerUrl) {
        mBannerUrl = bannerUrl;
        return this;
    }

    public AppNotification setPlaceholder(int placeholderRes) {
        mPlaceholder = placeholderRes;
        return this;
    }

    public void build() {
        mLoad.post(BitmapFactory.decodeResource(mLoad.mContext.getResources(), mPlaceholder));
        if (TextUtils.isEmpty(mBannerUrl)) return;
        // Glide's into must run on the main thread, so the load is posted to the main looper,
        // which lets build be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mLoad.mContext).load(mBannerUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        mLoad.post(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    }
                });
            }
        });
    }
}
