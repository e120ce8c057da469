package com.baidu.idl.face.platform;

/**
 * Stand-in for the face SDK's FaceConfig (not served by any registry): the sound switch that
 * MyApplication sets.
 */
public class FaceConfig {

    private boolean sound = true;

    public void setSound(boolean sound) {
        this.sound = sound;
    }
}
