package com.evvemex.scan.future.imageloader;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Adapts the gallery's ImageLoader to Glide. The same drawable is used both while loading and on
 * failure.
 */
public final class GlideImageLoader implements ImageLoader {
   @Override
   public final void displayImage(Activity activity, String path, GFImageView imageView, Drawable drawable, int width, int height) {
      // The same drawable is the placeholder and the error picture; nothing is cached.
      Glide.with(activity).load("file://" + path).placeholder(drawable).error(drawable).override(width, height)
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new ImageViewTarget<Drawable>(imageView) {
         @Override
         protected final void setResource(Drawable resource) {
            // The target is typed Drawable, so the request must yield drawables.
            imageView.setImageDrawable(resource);
         }
      });
   }
}
