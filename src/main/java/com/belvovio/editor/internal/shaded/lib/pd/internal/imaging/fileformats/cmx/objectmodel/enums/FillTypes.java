/*
 * Lists fill style codes 0 through 8 as int constants and registers each name and value with the
 * Enum base in a static block.
 */
package com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.fileformats.cmx.objectmodel.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 *  Specifies Fill Style types
 */
public final class FillTypes extends Enum {
    /**
     * Unknown is zero, so an int field that is never assigned holds Unknown by Java's default
     * value.
     */
    public static final int Unknown = (int) 0;
    /**
     *  No Fill
     */
    public static final int NoFill = (int) 1;
    /**
     *  Solid color
     */
    public static final int Uniform = (int) 2;
    /**
     *  Fountain Fill
     */
    public static final int Fountain = (int) 3;
    /**
     *  PS Fill
     */
    public static final int Postscript = (int) 4;
    /**
     *  Two-color pattern
     */
    public static final int TwoColorPattern = (int) 5;
    /**
     *  Imported bitmap
     */
    public static final int ImportedBitmap = (int) 6;
    /**
     * Codes 7 and 8 continue the sequence without a gap after ImportedBitmap at 6, so the codes
     * run 0 to 8 with no holes.
     */
    public static final int FullColorPattern = (int) 7;
    public static final int Texture = (int) 8;
    
    private FillTypes() {}
    
    static {
        // The registration lists all nine constants with values widened to long; a constant added
        // above is not registered until it is also added here.
        register(new SimpleEnum(FillTypes.class, Integer.class) {
            {
                addConstant("Unknown", (long) Unknown);
                addConstant("NoFill", (long) NoFill);
                addConstant("Uniform", (long) Uniform);
                addConstant("Fountain", (long) Fountain);
                addConstant("Postscript", (long) Postscript);
                addConstant("TwoColorPattern", (long) TwoColorPattern);
                addConstant("ImportedBitmap", (long) ImportedBitmap);
                addConstant("FullColorPattern", (long) FullColorPattern);
                addConstant("Texture", (long) Texture);
            }
        });
    }
}
