/*
 * MediaPlayer completion listener that rewinds the finished player to position zero, so the next
 * start plays from the beginning.
 */
package com.evdalix.yishengka.activity;

import android.media.MediaPlayer;

final class ScanPayCompletionListener implements MediaPlayer.OnCompletionListener {

    final ScanPayActivity activity;

    ScanPayCompletionListener(ScanPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

}
