/*
 * Plays a video muted and in a loop on a TextureView, scaled to fill the view and centered with
 * the overflow cropped. openVideo runs only when a surface exists, no preparation is pending and a
 * URI is set, so setVideoUri and onSurfaceTextureAvailable may come in either order; whichever
 * comes last starts playback. Each opening releases the old MediaPlayer and prepares a new one
 * asynchronously. onPrepared starts it and onCompletion reopens it, which makes the loop. Losing
 * the surface releases both the player and the Surface wrapper.
 */
package com.evvemex.scan.future.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class VideoPlayer extends TextureView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {
    private Context context;

    private MediaPlayer mediaPlayer;
    private Uri videoUri = null;
    private Surface surface = null;

    /**
     * True between prepareAsync and onPrepared or onError, so repeated calls do not start a second
     * preparation.
     */
    private boolean preparing;
    private boolean surfaceReady;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setSurfaceTextureListener(this);
    }

    public final void setVideoUri(Uri uri) {
        videoUri = uri;
        openVideo();
    }

    private void openVideo() {
        if (!surfaceReady) {
            return;
        }

        if (preparing) {
            return;
        }

        if (videoUri == null) {
            return;
        }

        // Failures from setDataSource or the player setup are printed and leave preparing false,
        // so a later setVideoUri or new surface can try again.
        try {
            releasePlayer();

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // Both channels are set to zero, so playback is silent.
            mediaPlayer.setVolume(0f, 0f);
            mediaPlayer.prepareAsync();
            preparing = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        openVideo();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // A failed preparation is over too. Returning false makes MediaPlayer go on to call
        // onCompletion.
        preparing = false;
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparing = false;
        mp.start();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        //start position
        float xStart = 0;
        float yStart = 0;

        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // TextureView stretches the frame to the view by default; scaling by sx and sy first
        // restores the frame's own proportions at native pixel size.
        float sx = videoWidth / viewWidth;
        float sy = videoHeight / viewHeight;

        float scale;
        // Compares aspect ratios without division: if the view is narrower than the video,
        // matching heights covers it; otherwise matching widths does. A 1080 by 1920 view with a
        // 1920 by 1080 video gives 1,166,400 < 3,686,400 and scale 1920 / 1080. The content is
        // then about 3413 px wide and shifted left by about 1167 px to center it.
        if (viewWidth * videoHeight < viewHeight * videoWidth) {
            scale = viewHeight / (float) videoHeight;

        } else {
            scale = viewWidth / (float) videoWidth;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy, xStart, yStart);
        matrix.postScale(scale, scale, xStart, yStart);
        matrix.postTranslate((viewWidth - sx * viewWidth * scale) * 0.5f, (viewHeight - sy * viewHeight * scale) * 0.5f);

        this.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        surfaceReady = true;
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // A preparation cut short by the lost surface is over, so the next surface opens again.
        preparing = false;
        this.surface.release();
        this.surface = null;
        releasePlayer();
        // Returning true lets the TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
