/*
 * Stand-in for Vitamio's io.vov.vitamio.MediaPlayer (not served by any registry): the player that
 * io.vov.vitamio.widget.VideoView hands to its listeners, wrapping an android.media.MediaPlayer.
 * Android reports buffering with the same codes 701/702; it has no download rate, so 901 never
 * comes.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /** extra is the download rate in kb/s */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    private final android.media.MediaPlayer mPlayer;

    public MediaPlayer(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
    }

    /** False also in the error state, where Android's player refuses the question. */
    public boolean isPlaying() {
        try {
            return mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
}
