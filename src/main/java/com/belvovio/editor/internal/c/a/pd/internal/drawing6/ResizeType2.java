/*
 * Integer codes for the resize modes, registered with EnumBase under readable names so values and
 * names can be converted both ways. Resampler.create accepts codes 1 to 7, building an anchor
 * filter, a Lanczos resampler or a nearest-neighbour resampler from them. NONE and any unlisted
 * code are rejected there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class ResizeType2 extends EnumBase
{
    /**
     * Registered like the others, but Resampler.create has no case for it and throws.
     */
    public static final int NONE = 0;
    public static final int LEFT_TOP_TO_LEFT_TOP = 1;
    public static final int RIGHT_TOP_TO_RIGHT_TOP = 2;
    public static final int RIGHT_BOTTOM_TO_RIGHT_BOTTOM = 3;
    public static final int LEFT_BOTTOM_TO_LEFT_BOTTOM = 4;
    public static final int CENTER_TO_CENTER = 5;
    public static final int LANCZOS_RESAMPLE = 6;
    public static final int NEAREST_NEIGHBOUR_RESAMPLE = 7;

    private ResizeType2()
    {
    }

    /**
     * Runs once when the class loads and registers each name with its value; a new constant also
     * needs an addValue entry here, and a case in Resampler.create if it is to be usable for
     * resizing.
     */
    static
    {
        register(new EnumBase.EnumRegistration(ResizeType2.class, Integer.class)
                 {
                     {
                         addValue("None", NONE);
                         addValue("LeftTopToLeftTop", LEFT_TOP_TO_LEFT_TOP);
                         addValue("RightTopToRightTop", RIGHT_TOP_TO_RIGHT_TOP);
                         addValue("RightBottomToRightBottom", RIGHT_BOTTOM_TO_RIGHT_BOTTOM);
                         addValue("LeftBottomToLeftBottom", LEFT_BOTTOM_TO_LEFT_BOTTOM);
                         addValue("CenterToCenter", CENTER_TO_CENTER);
                         addValue("LanczosResample", LANCZOS_RESAMPLE);
                         addValue("NearestNeighbourResample", NEAREST_NEIGHBOUR_RESAMPLE);
                     }
                 });
    }
}
