/*
 * Sixteen integer codes that combine a rotation with an optional flip. They are registered with
 * EnumBase under matching names and values, and the private constructor means no instances are
 * created, so the values are used as plain ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class RotateFlipType extends EnumBase {
    static {
        register(new ConstantEnumBuilder(RotateFlipType.class, Integer.class) {
            {
                // Each value is the rotation step (0 none, 1 for 90, 2 for 180, 3 for 270) plus
                // four times the flip group (0 none, 1 X, 2 Y, 3 XY). For example, Rotate90FlipY
                // is 1 + 4*2 = 9.
                addConstant("RotateNoneFlipNone", 0L);
                addConstant("Rotate90FlipNone", 1L);
                addConstant("Rotate180FlipNone", 2L);
                addConstant("Rotate270FlipNone", 3L);
                addConstant("RotateNoneFlipX", 4L);
                addConstant("Rotate90FlipX", 5L);
                addConstant("Rotate180FlipX", 6L);
                addConstant("Rotate270FlipX", 7L);
                addConstant("RotateNoneFlipY", 8L);
                addConstant("Rotate90FlipY", 9L);
                addConstant("Rotate180FlipY", 10L);
                addConstant("Rotate270FlipY", 11L);
                addConstant("RotateNoneFlipXY", 12L);
                addConstant("Rotate90FlipXY", 13L);
                addConstant("Rotate180FlipXY", 14L);
                addConstant("Rotate270FlipXY", 15L);
            }
        });
    }

    
    /**
     * Values 0 to 3 rotate without flipping.
     */
    public static final int RotateNoneFlipNone = 0;
    
    public static final int Rotate90FlipNone = 1;
    
    public static final int Rotate180FlipNone = 2;
    
    public static final int Rotate270FlipNone = 3;
    
    /**
     * Values 4 to 7 form the flip-X group.
     */
    public static final int RotateNoneFlipX = 4;
    
    public static final int Rotate90FlipX = 5;
    
    public static final int Rotate180FlipX = 6;
    
    public static final int Rotate270FlipX = 7;
    
    /**
     * Values 8 to 11 form the flip-Y group.
     */
    public static final int RotateNoneFlipY = 8;
    
    public static final int Rotate90FlipY = 9;
    
    public static final int Rotate180FlipY = 10;

    public static final int Rotate270FlipY = 11;
    
    /**
     * Values 12 to 15 flip on both axes; for example, Rotate270FlipXY is 3 + 4*3 = 15.
     */
    public static final int RotateNoneFlipXY = 12;
    
    public static final int Rotate90FlipXY = 13;
    
    public static final int Rotate180FlipXY = 14;
    
    public static final int Rotate270FlipXY = 15;

    private RotateFlipType() {
    }
}
