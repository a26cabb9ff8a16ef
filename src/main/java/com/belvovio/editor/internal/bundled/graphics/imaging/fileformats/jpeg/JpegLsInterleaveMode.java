/*
 * Integer codes for how JPEG-LS interleaves components: 0 none, 1 by line, 2 by sample, each
 * registered with Enum under its name.
 */
package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * JPEG-LS interleave mode.
 */
public final class JpegLsInterleaveMode extends Enum {

    /**
     * No interleaving.
     */
    public static final int None = 0;
    /**
     * Interleave by lines.
     */
    public static final int Line = 1;
    /**
     * Interleave per samples (pixels).
     */
    public static final int Sample = 2;

    private JpegLsInterleaveMode() {
    }
    
    static {
        Enum.register(new JpegLsInterleaveModeTable());
    }
    
    /**
     * Integer.class is the value type, matching the int fields; each addConstant mirrors one of
     * them.
     */
    private static final class JpegLsInterleaveModeTable extends SimpleEnum {
        JpegLsInterleaveModeTable() {
            super(JpegLsInterleaveMode.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Line", 1L);
            addConstant("Sample", 2L);
        }
    }
}
