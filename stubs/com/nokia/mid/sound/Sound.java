package com.nokia.mid.sound;

/**
 * Stand-in for the phone's Nokia UI API (not served by any registry). The speaker is a device
 * this host does not have, so a tone is never played.
 */
public class Sound {

    public Sound(int freq, long duration) {
    }

    public void setGain(int gain) {
    }

    public void play(int loops) {
    }
}
