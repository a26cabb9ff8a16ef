package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * JPEG frame type.
 */
public final class FrameType extends Enum {
    /**
     * SOF Frame type. Baseline DCT. Huffman coding.
     */
    public static final byte SOF0 = -64;
    /**
     * SOF Frame type. Extended sequential DCT. Huffman coding.
     */
    public static final byte SOF1 = -63;
    /**
     * SOF Frame type. Progressive DCT. Huffman coding.
     */
    public static final byte SOF2 = -62;
    /**
     * SOF Frame type. Lossless (sequential). Huffman coding.
     */
    public static final byte SOF3 = -61;
    /**
     * Marker value 0xC4.
     */
    public static final byte SOF4 = -60;
    /**
     * SOF Frame type. Differential sequential DCT. Huffman coding.
     */
    public static final byte SOF5 = -59;
    /**
     * SOF Frame type. Differential progressive DCT. Huffman coding.
     */
    public static final byte SOF6 = -58;
    /**
     * SOF Frame type. Differential lossless. Huffman coding.
     */
    public static final byte SOF7 = -57;
    /**
     * SOF Frame type. Extended sequential DCT. Arithmetic coding.
     */
    public static final byte SOF9 = -55;
    /**
     * SOF Frame type. Progressive DCT. Arithmetic coding.
     */
    public static final byte SOF10 = -54;
    /**
     * SOF Frame type. Lossless (sequential). Arithmetic coding.
     */
    public static final byte SOF11 = -53;
    /**
     * SOF Frame type. Differential sequential DCT. Arithmetic coding.
     */
    public static final byte SOF13 = -51;
    /**
     * SOF Frame type. Differential progressive DCT. Arithmetic coding.
     */
    public static final byte SOF14 = -50;
    /**
     * SOF Frame type. Differential lossless. Arithmetic coding.
     */
    public static final byte SOF15 = -49;

    /**
     * Prevents a default instance of the {@link FrameType} class from being created.
     */
    private FrameType() {
    }

    static {
        register(new SimpleEnum(FrameType.class, Byte.class) {
            {
                addConstant("SOF0", SOF0);
                addConstant("SOF1", SOF1);
                addConstant("SOF2", SOF2);
                addConstant("SOF3", SOF3);
                addConstant("SOF4", SOF4);
                addConstant("SOF5", SOF5);
                addConstant("SOF6", SOF6);
                addConstant("SOF7", SOF7);
                addConstant("SOF9", SOF9);
                addConstant("SOF10", SOF10);
                addConstant("SOF11", SOF11);
                addConstant("SOF13", SOF13);
                addConstant("SOF14", SOF14);
                addConstant("SOF15", SOF15);
            }
        });
    }
}
