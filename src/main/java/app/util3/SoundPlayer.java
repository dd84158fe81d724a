/*
 * Plays one raw sound resource at a time through a single static MediaPlayer. Starting a new sound
 * stops one that is playing, and on completion the player is released, the field cleared and the
 * optional callback notified.
 */
package app.util3;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundPlayer {

    private static MediaPlayer player;

    /**
     * Returning false makes the player call onCompletion next, which releases it and clears the field.
     */
    private static boolean onPlayError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    private static void onPlayComplete(CompletionCallback cb, MediaPlayer mp) {
        // Releasing and clearing the field here makes the next play build a fresh player; the
        // callback runs last.
        player.reset();
        player.release();
        player = null;
        if (cb != null) {
            cb.onComplete();
        }
    }

    public static void play(Context ctx, int sourceId, final CompletionCallback cb) {
        try {
            // Only a playing player is stopped and released before being dropped from the field.
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.reset();
                    player.release();
                }

                player = null;
            }

            // MediaPlayer.create returns null on failure, so the next call then throws and the
            // catch path runs.
            player = MediaPlayer.create(ctx, sourceId);
            player.setLooping(false);
            player.setOnErrorListener(SoundPlayer::onPlayError);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(mp -> onPlayComplete(cb, mp));
            player.start();
        } catch (Exception e) {
            // Any setup failure releases the player only if it reports that it is playing.
            releaseIfPlaying();
        }
    }

    public static void releaseIfPlaying() {
        if (player != null && player.isPlaying()) {
            player.release();
            player = null;
        }
    }


    /**
     * Acts only while playing; unlike releaseIfPlaying, it stops and resets before releasing.
     */
    public static void stopAndRelease() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    public interface CompletionCallback {

        void onComplete();
    }
}
