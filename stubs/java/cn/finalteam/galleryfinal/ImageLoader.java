// Stand-in for GalleryFinal's ImageLoader (cn.finalteam.galleryfinal, photo picker, not served here):
// the interface the app's GlideImageLoader implements to draw the picker's thumbnails.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);
}
