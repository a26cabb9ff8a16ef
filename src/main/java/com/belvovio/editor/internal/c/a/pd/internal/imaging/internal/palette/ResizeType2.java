/*
 * Integer codes that Resampler.create uses to pick a resize method. They are registered with
 * EnumBase under matching names and values, and the private constructor means no instances are
 * created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ResizeType2 extends EnumBase {
    static {
        register(new ConstantEnumBuilder(ResizeType2.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("LeftTopToLeftTop", 1L);
                addConstant("RightTopToRightTop", 2L);
                addConstant("RightBottomToRightBottom", 3L);
                addConstant("LeftBottomToLeftBottom", 4L);
                addConstant("CenterToCenter", 5L);
                addConstant("LanczosResample", 6L);
                addConstant("NearestNeighbourResample", 7L);
            }
        });
    }

    /**
     * create has no case for None and throws for it.
     */
    public static final int None = 0;

    public static final int LeftTopToLeftTop = 1;

    public static final int RightTopToRightTop = 2;

    public static final int RightBottomToRightBottom = 3;

    public static final int LeftBottomToLeftBottom = 4;

    public static final int CenterToCenter = 5;

    /**
     * Values 1 to 5 crop at an anchor without scaling, while 6 and 7 select the two scaling
     * resamplers in create.
     */
    public static final int LanczosResample = 6;

    public static final int NearestNeighbourResample = 7;

    private ResizeType2() {
    }
}
