/*
 * Declares line type bit flags as byte values and registers them through FlaggedEnum, so one byte
 * can combine several, for example Solid | BehindFill gives 2 | 16 = 18.
 */
package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Line type flags.
 */
@Flags
public final class LineTypes extends Enum {
    /**
     * None is bit value 1, not zero, so testing for it means masking that bit rather than
     * comparing the whole value with 0.
     */
    public static final byte None = (byte) 1;
    /**
     *  Continuous line
     */
    public static final byte Solid = (byte) 2;
    /**
     *  Dashed line
     */
    public static final byte Dashed = (byte) 4;
    /**
     *  Draw under the fill
     */
    public static final byte BehindFill = (byte) 16;
    /**
     *  Scalable
     */
    public static final byte ScalePen = (byte) 32;
    
    private LineTypes() {}
    
    static {
        register(new FlaggedEnum(LineTypes.class, Byte.class) {
            {
                addConstant("None", (long) None);
                addConstant("Solid", (long) Solid);
                addConstant("Dashed", (long) Dashed);
                addConstant("BehindFill", (long) BehindFill);
                addConstant("ScalePen", (long) ScalePen);
            }
        });
    }
}
