/*
 * Integer constants naming the resize modes, registered with the Enum helper so that each value
 * has a string name. Values 1 to 5 select which part of the source BandedResampler keeps, and 6
 * and 7 select resampling subclasses in ResizeStrategy.create.
 */
package com.belvovio.editor.internal.c.a.i.internal.resample;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class ResizeType2 extends Enum {
    private ResizeType2() {
    }

    /**
     * None has no case in ResizeStrategy.create or BandedResampler, so passing it throws
     * ArgumentOutOfRangeException.
     */
    public static final int None = 0;
    public static final int LeftTopToLeftTop = 1;
    public static final int RightTopToRightTop = 2;
    public static final int RightBottomToRightBottom = 3;
    public static final int LeftBottomToLeftBottom = 4;
    public static final int CenterToCenter = 5;
    public static final int LanczosResample = 6;
    public static final int NearestNeighbourResample = 7;

    static {
        Enum.register(new Enum.SimpleEnum(ResizeType2.class, Integer.class) {
            {
                addConstant("None", ResizeType2.None);
                addConstant("LeftTopToLeftTop", ResizeType2.LeftTopToLeftTop);
                addConstant("RightTopToRightTop", ResizeType2.RightTopToRightTop);
                addConstant("RightBottomToRightBottom", ResizeType2.RightBottomToRightBottom);
                addConstant("LeftBottomToLeftBottom", ResizeType2.LeftBottomToLeftBottom);
                addConstant("CenterToCenter", ResizeType2.CenterToCenter);
                addConstant("LanczosResample", ResizeType2.LanczosResample);
                addConstant("NearestNeighbourResample", ResizeType2.NearestNeighbourResample);
            }
        });
    }
}
