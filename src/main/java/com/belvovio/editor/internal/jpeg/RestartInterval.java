package com.belvovio.editor.internal.jpeg;

/**
 * Defines the restart interval.
 */
public class RestartInterval {

    /**
     * The restart interval.
     */
    private int interval;

    /**
     * Gets the interval.
     *
     * @return The interval.
     */
    public int getInterval() {
        return interval;
    }

    public void setInterval(int value) {
        interval = value;
    }

    /**
     * Reads the restart interval segment.
     *
     * @param reader The {@see JpegScanReader} instance.
     * @return The restart interval.
     */
    public static RestartInterval readRestartInterval(JpegScanReader reader) {
        RestartInterval ri = new RestartInterval();
        // This skips the segment's two-byte length field. Only the interval value follows it.
        reader.skipBytes(2);
        int[] res = {0};
        reader.readUint16(res);
        // The mask keeps the interval unsigned, in 0..65535. In JPEG, 0 means restart markers are
        // not used.
        ri.setInterval((res[0] & 0xFFFF));
        return ri;
    }
}
