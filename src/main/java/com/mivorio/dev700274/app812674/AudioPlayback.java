/*
 * The states that the audio service broadcasts to AudioServiceReceiver.
 */
package com.mivorio.dev700274.app812674;

public final class AudioPlayback {
    public enum AudioState { Playing, Stopped, Preparing, Paused }
}
