package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

/**
 * The DRI segment: the number of MCUs between restart markers.
 */
public class RestartInterval {
    private int interval;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int value) {
        interval = value;
    }

    /**
     * Reads the segment after its marker: skips the 16-bit segment length and keeps the next
     * 16-bit value.
     */
    public static RestartInterval read(EntropyReader reader) {
        RestartInterval restartInterval = new RestartInterval();
        reader.skipBytes(2);
        int[] value = {0};
        reader.readUint16(value);
        restartInterval.interval = value[0];
        return restartInterval;
    }
}
