/*
 * Stand-in for Vitamio's io.vov.vitamio.widget.VideoView (not served by any registry): a SurfaceView
 * that plays through android.media.MediaPlayer and passes its events on to the Vitamio listener
 * interfaces. Positions and durations are long milliseconds, as Vitamio's are.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

    private android.media.MediaPlayer mPlayer;
    /** The wrapper of mPlayer that the listeners get. */
    private MediaPlayer mVitamioPlayer;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private long mSeekWhenPrepared;
    private SurfaceHolder mSurfaceHolder;

    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    /**
     * Drops any earlier video and starts preparing this one.
     */
    public void setVideoURI(Uri uri) {
        release();
        mPlayer = new android.media.MediaPlayer();
        mVitamioPlayer = new MediaPlayer(mPlayer);
        mPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mVitamioPlayer);
                }
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared);
                }
                if (mStartWhenPrepared) {
                    mPlayer.start();
                }
            }
        });
        mPlayer.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mVitamioPlayer, percent);
                }
            }
        });
        mPlayer.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(mVitamioPlayer, what, extra);
            }
        });
        mPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                mPrepared = false;
                mStartWhenPrepared = false;
                return mOnErrorListener != null && mOnErrorListener.onError(mVitamioPlayer, what, extra);
            }
        });
        mPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                mStartWhenPrepared = false;
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mVitamioPlayer);
                }
            }
        });
        try {
            mPlayer.setDataSource(getContext(), uri);
            if (mSurfaceHolder != null) {
                mPlayer.setDisplay(mSurfaceHolder);
            }
            // This stub prepares the player at once, with or without a surface, and surfaceCreated
            // attaches the display later. Vitamio's VideoView, like Android's, waits for the
            // surface and opens the video only once it exists.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mVitamioPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /** Plays now, or as soon as the video is prepared. */
    public void start() {
        if (mPrepared) {
            mPlayer.start();
        }
        mStartWhenPrepared = true;
    }

    public void pause() {
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mStartWhenPrepared = false;
    }

    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    /** -1 until the video is prepared. */
    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : -1;
    }

    public void seekTo(long msec) {
        if (mPrepared) {
            mPlayer.seekTo((int) msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        release();
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
        mSeekWhenPrepared = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Here the player is kept and only loses its display, so the position and the prepared state
     * outlive the surface. Vitamio's VideoView, like Android's, releases its player when the
     * surface is destroyed and opens the video again when a new one is created.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }
}
