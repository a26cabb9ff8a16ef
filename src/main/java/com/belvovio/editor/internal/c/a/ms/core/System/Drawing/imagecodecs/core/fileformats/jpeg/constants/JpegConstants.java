package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants;

/**
 * Image format library constants
 */
public class JpegConstants {
    public static int MaxComponents = 10; /* maximum number of image
    components */

    public static final int MaxSamplingFactor = 4; /* JPEG limit on sampling factors */

    /**
     * Maximum blocks per MCU.
     */
    public static final int MaxBlocksMCU = 10;

    /**
     * JPEG limit on number of quantization tables
     */
    public static final int MaxQuantTables = 4;

    /**
     * JPEG limit on number of Huffman tables
     */
    public static int MaxHuffTbls = 4;

    /** JPEG limit on number of components in one scan */
    public static int MaxComponentsInScan = 4;

    /** Huffman decoding look-ahead */
    public static int HuffLookahead = 8;

    /** Maximum and center sample values */
    public static final int MaxSample = 255;
    /**
     * Equals (MaxSample + 1) / 2.
     */
    public static final int CenterSample = 128;
    public static int BlockSize = 8; /* DCT block's size */
    /**
     * Computed once at class load. BlockSize is not final, so reassigning it later leaves
     * BlockSize2 at 64, and QTable arrays keep that size.
     */
    public static int BlockSize2 = BlockSize * BlockSize; /* squared BlockSize */

    /** Max number of entropy tables */
    public static final int MaxEntropyTables = 4;
}
