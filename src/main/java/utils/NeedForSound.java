/*
 * Plays short tones through one ToneGenerator on the music stream, created on first use. addSound
 * has to run first; until it does, the play methods do nothing.
 */
package utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Sounds of the shake screen: a tone for a result, another for nothing.
 */
public class NeedForSound {

    private static NeedForSound instance;
    private ToneGenerator tones;

    public static NeedForSound getInstance() {
        if (instance == null) {
            instance = new NeedForSound();
        }
        return instance;
    }

    public void addSound(Context context) {
        if (tones == null) {
            // The generator plays at volume 80 out of 100 and is created only once.
            tones = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
    }

    public void playEndSound() {
        if (tones != null) {
            // Each tone lasts 300 ms.
            tones.startTone(ToneGenerator.TONE_PROP_ACK, 300);
        }
    }

    public void playNothingSound() {
        if (tones != null) {
            tones.startTone(ToneGenerator.TONE_PROP_NACK, 300);
        }
    }
}
