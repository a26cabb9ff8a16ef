/*
 * Non-instantiable holder of short and int constants for lossless decoding, with a private
 * constructor that blocks instances.
 */
package com.belvovio.editor.internal.webp;

public final class LosslessConstants {
    public static final short colorCacheShift = 5;
    public static final short maxDistanceSymbol = 47;
    public static final short codeLengthBits = 11;
    public static final short literalBits = 15;
    public static final short maxTableSize = 256;
    public static final short distanceBits = 19;
    private static final short defaultSize = 40;
    public static final short alphabetBits = 24;
    public static final short windowTableSize = 256;
    public static final int maxWindowSize = 120;
    public static final short minCodeLength = 1;


    /**
     * Five entries, the last being 40, which equals defaultSize. The final modifier fixes only the
     * reference, so code in this package can still change the entries.
     */
    static final short[] defaultHistogramSizes = new short[] {
            280,
            256,
            256,
            256,
            40
    };

    private LosslessConstants()
    {
    }
}
