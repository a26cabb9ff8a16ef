/*
 * Integer codes for the JPEG coding algorithm, from 0 for baseline to 3 for JPEG-LS, registered
 * with Enum so each code has a name.
 */
package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * JPEG coding algorithms.
 */
public final class JpegCompressionMode extends Enum {

    /**
     * Baseline coding.
     */
    public static final int Baseline = 0x00;
    /**
     * Progressive coding.
     */
    public static final int Progressive = 0x01;
    /**
     * Lossless coding (DPCM).
     */
    public static final int Lossless = 0x02;
    /**
     * JPEG-LS coding.
     */
    public static final int JpegLs = 0x03;

    private JpegCompressionMode() {
    }
    
    static {
        // Registration runs once, when the class is first initialized.
        Enum.register(new JpegCompressionModeTable());
    }
    
    /**
     * The table's names and values repeat the fields above and must be kept in step with them.
     */
    private static final class JpegCompressionModeTable extends SimpleEnum {
        JpegCompressionModeTable() {
            super(JpegCompressionMode.class, Integer.class);
            addConstant("Baseline", 0L);
            addConstant("Progressive", 1L);
            addConstant("Lossless", 2L);
            addConstant("JpegLs", 3L);
        }
    }
}
