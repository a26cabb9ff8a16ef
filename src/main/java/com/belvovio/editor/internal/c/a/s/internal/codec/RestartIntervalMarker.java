/*
 * Holds a restart interval read from a stream as an unsigned 16-bit value.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

public class RestartIntervalMarker {
    private int restartInterval;

    public final int getRestartInterval() {
        return restartInterval;
    }

    public final void setRestartInterval(int value) {
        restartInterval = value;
    }

    /**
     * Reads the restart interval marker from the stream and returns a RestartIntervalMarker object.
     */
    public static RestartIntervalMarker readRestartInterval(BufferedStreamReader stream) {
        RestartIntervalMarker result = new RestartIntervalMarker();
        // The stream must be positioned two bytes before the interval word; those two bytes are
        // skipped without being checked.
        stream.skip(2);
        int[] outValue = new int[1];
        stream.readUInt16(outValue);
        int interval = outValue[0];

        // The mask keeps the interval within 0–65535.
        result.setRestartInterval(interval & 0xFFFF);
        return result;
    }
}
