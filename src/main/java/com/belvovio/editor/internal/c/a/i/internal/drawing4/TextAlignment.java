/*
 * Packs text alignment into one int: bit 0x0001 for UPDATE_CP, bits 0x0002 and 0x0004 for
 * horizontal placement, bits 0x0008 and 0x0010 for vertical placement, and 0x0100 for RTL_READING.
 * NO_UPDATE_CP, LEFT and TOP are 0, the result when their bits are clear.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies the alignment of text. This class cannot be inherited.
*/
@TypeAnnotation

final class TextAlignment extends Enum
{
    private TextAlignment()
    {
    }

    static
    {
        Enum.register(new Constants());
    }

    public static final int NO_UPDATE_CP = 0x0000;

    public static final int UPDATE_CP = 0x0001;

    public static final int LEFT = 0x0000;

    public static final int RIGHT = 0x0002;

    public static final int CENTER = 0x0006;

    public static final int TOP = 0x0000;

    public static final int BOTTOM = 0x0008;

    public static final int BASELINE = 0x0018;

    public static final int RTL_READING = 0x0100;

    /**
     * HORIZONTAL (6) and VERTICAL (24) act as masks; for CENTER | BASELINE = 30, 30 & 6 = 6 gives
     * CENTER and 30 & 24 = 24 gives BASELINE.
     */
    public static final int HORIZONTAL = 0x0002 + 0x0004;

    public static final int VERTICAL = 0x0008 + 0x0010;

    private static final class Constants extends Enum.FlaggedEnum
    {
        Constants()
        {
            super(TextAlignment.class, Integer.class);
                    // Several names share a value here: 0 for three names, 6 for Center and
                    // Horizontal, and 24 for Baseline and Vertical.
                    this.addConstant("NoUpdateCP", 0L);
                    this.addConstant("UpdateCP", 1L);
                    this.addConstant("Left", 0L);
                    this.addConstant("Right", 2L);
                    this.addConstant("Center", 6L);
                    this.addConstant("Top", 0L);
                    this.addConstant("Bottom", 8L);
                    this.addConstant("Baseline", 24L);
                    this.addConstant("RtlReading", 256L);
                    this.addConstant("Horizontal", 6L);
                    this.addConstant("Vertical", 24L);
        }
    }
}
