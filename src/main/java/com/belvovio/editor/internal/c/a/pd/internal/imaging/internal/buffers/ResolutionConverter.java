package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

/**
 * Converts between resolutions in dots per inch and pixels per meter (as stored by BMP headers).
 */
public final class ResolutionConverter {
    private static final double INCHES_PER_METER = 39.37007874015748;

    private ResolutionConverter() {
    }

    /**
     * The resolution in dots per inch of the given pixels per meter.
     */
    public static double toResolution(int pixelsPerMeter) {
        return pixelsPerMeter / INCHES_PER_METER;
    }

    /**
     * The pixels per meter of the given resolution in dots per inch.
     */
    public static double toPixelsPerMeter(double resolution) {
        return resolution * INCHES_PER_METER;
    }
}
