package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Horizontal paragraph alignment.
 */
public final class ParagraphHorizontalAlignment extends Enum {
    /**
     *  Text alignment is not set.
     */
    public static final int NoAlign = (int) 0;
    /**
     *  Left align to left margin.
     */
    public static final int Left = (int) 1;
    /**
     *  Center between the margins.
     */
    public static final int Center = (int) 2;
    /**
     *  Right align to right margin.
     */
    public static final int Right = (int) 3;
    /**
     *  Full justify between margins.
     */
    public static final int FullJustify = (int) 4;
    /**
     *  Full justify - even last line.
     */
    public static final int ForceJustify = (int) 5;
    
    /**
     * Private; callers use only the int constants.
     */
    private ParagraphHorizontalAlignment() {}
    
    static {
        // NoAlign (0) is distinct from Left (1): zero means no alignment was set, not left
        // alignment. FullJustify (4) and ForceJustify (5) differ only in whether the last line is
        // justified too.
        register(new SimpleEnum(ParagraphHorizontalAlignment.class, Integer.class) {
            {
                addConstant("NoAlign", (long) NoAlign);
                addConstant("Left", (long) Left);
                addConstant("Center", (long) Center);
                addConstant("Right", (long) Right);
                addConstant("FullJustify", (long) FullJustify);
                addConstant("ForceJustify", (long) ForceJustify);
            }
        });
    }
}
