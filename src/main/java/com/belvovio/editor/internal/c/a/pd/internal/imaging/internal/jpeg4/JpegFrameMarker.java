/*
 * Lists the start-of-frame marker codes from 0xC0 to 0xCF as byte constants and registers each
 * with EnumBase under its SOF name. The values 0xC8 and 0xCC are not among them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class JpegFrameMarker extends EnumBase {
    // Baseline DCT
    public static final byte SOF0 = (byte) 0xC0;
    // Extended Sequential; Frame header for Huffman coding
    public static final byte SOF1 = (byte) 0xC1;
    // Progressive DCT; Frame header for Huffman coding
    public static final byte SOF2 = (byte) 0xC2;
    // Lossless (sequential); Huffman coding
    public static final byte SOF3 = (byte) 0xC3;

    /**
     * These unlabelled codes continue the same range. As Java bytes all these values are negative,
     * so SOF0 equals -64. Compare them against bytes cast the same way, or mask with 0xFF.
     */
    public static final byte SOF4 = (byte) 0xC4;
    public static final byte SOF5 = (byte) 0xC5;
    public static final byte SOF6 = (byte) 0xC6;
    public static final byte SOF7 = (byte) 0xC7;

    public static final byte SOF9 = (byte) 0xC9;
    public static final byte SOF10 = (byte) 0xCA;
    public static final byte SOF11 = (byte) 0xCB;

    public static final byte SOF13 = (byte) 0xCD;
    public static final byte SOF14 = (byte) 0xCE;
    public static final byte SOF15 = (byte) 0xCF;

    static {
        EnumBase.register(new EnumBase.ConstantEnumBuilder(JpegFrameMarker.class, Byte.class) {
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

    private JpegFrameMarker() {
    }
}
