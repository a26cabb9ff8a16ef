package com.belvovio.editor.internal.c.a.i.fileformats.wmf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Holder for the vertical text alignment values. The private constructor means it is never
 * instantiated.
 */
public final class WmfVerticalTextAlignmentModeFlags extends Enum {
    /**
     * The reference point will be on the top edge of the bounding rectangle.
     */
    public static final int VTA_TOP = 0;
    /**
     * The reference point will be on the right edge of the bounding rectangle.
     */
    public static final int VTA_RIGHT = 0;
    /**
     * The reference point will be on the bottom edge of the bounding rectangle.
     */
    public static final int VTA_BOTTOM = 2;
    /**
     * The reference point will be on the center of the bounding rectangle.
     */
    public static final int VTA_CENTER = 6;
    /**
     * The reference point will be on the left edge of the bounding rectangle.
     */
    public static final int VTA_LEFT = 8;
    /**
     * The reference point will be on the baseline of the text.
     */
    public static final int VTA_BASELINE = 24;

    static {
        // The registered names and values must match the int fields above. VTA_TOP and VTA_RIGHT
        // share 0, so a value of 0 maps to both names.
        Enum.register(new Enum.SimpleEnum(WmfVerticalTextAlignmentModeFlags.class, Integer.class) {
            {
                addConstant("VTA_TOP", 0L);
                addConstant("VTA_RIGHT", 0L);
                addConstant("VTA_BOTTOM", 2L);
                addConstant("VTA_CENTER", 6L);
                addConstant("VTA_LEFT", 8L);
                addConstant("VTA_BASELINE", 24L);
            }
        });
    }

    private WmfVerticalTextAlignmentModeFlags() {
    }

}
