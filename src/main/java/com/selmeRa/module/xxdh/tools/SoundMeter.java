package com.selmeRa.module.xxdh.tools;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone to a file with MediaRecorder.
 */
public class SoundMeter {

    private MediaRecorder mRecorder = null;

    /**
     * Starts recording into the given file (AMR). A recording already running is kept.
     */
    public void start(String path) throws IOException {
        if (mRecorder != null) {
            return;
        }
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            throw e;
        }
    }

    /**
     * Stops and releases the recorder; the file is complete afterwards.
     */
    public void stop() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }
}
