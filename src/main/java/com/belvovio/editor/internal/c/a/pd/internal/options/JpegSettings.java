/*
 * Holds JPEG encoding options as plain int properties. Only quality gets a starting value, 95, and
 * only its setter checks its input. Restart interval, subsampling, threshold and progressive start
 * at 0 and accept any int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.options;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

public class JpegSettings {
    public JpegSettings() {
        this.quality = 95;
    }

    private int restartInterval;

    public int getRestartInterval() {
        return restartInterval;
    }

    public void setRestartInterval(int value) {
        restartInterval = value;
    }

    private int subsampling;

    public int getSubsampling() {
        return subsampling;
    }

    public void setSubsampling(int value) {
        subsampling = value;
    }

    private int threshold;

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int value) {
        threshold = value;
    }

    private int quality;

    public int getQuality() {
        return quality;
    }

    public void setQuality(int value) {
        // Accepts 0 through 100 inclusive. For example, 101 or -1 throws ArgumentException naming
        // the parameter and leaves the previous quality in place.
        if (value < 0 || value > 100) {
            throw new ArgumentException("value");
        }
        quality = value;
    }

    public final int getProgressive() {
        return progressive;
    }

    public final void setProgressive(int value) {
        progressive = value;
    }

    private int progressive;
}
