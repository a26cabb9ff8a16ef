/*
 * Parses a DRI segment after its marker: the 2-byte length is skipped and the next 16-bit value is
 * the restart interval.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg;

public class RestartInterval {
    public int getInterval() {
        return interval;
    }

    public void setInterval(int value)
    {
        interval = value;
    }

    private int interval;

    public static RestartInterval read(JpegDataReader reader)
    {
        RestartInterval restartInterval = new RestartInterval();
        reader.skip(2);
        int[] interval = {0};
        reader.readInt16(interval);
        restartInterval.interval = interval[0];
        return restartInterval;
    }
}
