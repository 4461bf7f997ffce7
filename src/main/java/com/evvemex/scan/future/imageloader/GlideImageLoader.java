package com.evvemex.scan.future.imageloader;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.u1607;
import com.bumptech.glide.load.u18f0.u1613;
import com.bumptech.glide.u15b0.u18b5_2;
import com.bumptech.glide.u15b0.u18b5.u15c5;

/**
 * Adapts the gallery's ImageLoader to Glide. The same drawable is used both while loading and on
 * failure.
 */
public final class GlideImageLoader implements ImageLoader {
   @Override
   public final void displayImage(Activity activity, String path, GFImageView imageView, Drawable drawable, int width, int height) {
      // Placeholder drawable: work on a clone while auto-clone is on, then set the drawable and clear the resource id flag
      u18b5_2 options;
      for (options = Glide.with(activity).load("file://" + path); options.ᝆ; options = options.ᢵ()) {
      }
      options.ᙳ = drawable;
      options.ᣰ |= 0x40;
      options.ᘇ = 0;
      options.ᣰ &= ~0x80;
      // Error drawable, set the same way
      u18b5_2 errorOptions;
      for (errorOptions = (u1607) options.ᖰ(); errorOptions.ᝆ; errorOptions = errorOptions.ᢵ()) {
      }
      errorOptions.ᖰ = drawable;
      errorOptions.ᣰ |= 0x10;
      errorOptions.ᥐ = 0;
      errorOptions.ᣰ &= ~0x20;
      ((u1607) ((u1607) ((u1607) ((u1607) errorOptions.ᖰ()).ᢵ(width, height)).ᢵ(u1613.ᣰ)).ᚸ()).ᢵ(new u15c5(imageView) {
         @Override
         public final void ᣰ(Object object) {
            // The result is cast to Drawable, so the request must yield drawables.
            Drawable resource = (Drawable) object;
            imageView.setImageDrawable(resource);
         }
      });
   }
}
