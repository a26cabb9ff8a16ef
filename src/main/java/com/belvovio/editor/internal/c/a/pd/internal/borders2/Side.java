/*
 * Integer ordinals for the four sides of a box, used by BorderSet as indexes into its edges array.
 * The static block registers the same values under names with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.borders2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Defines the ordinals used for specifying the sides of the edge.
 */
public final class Side extends EnumBase {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private Side() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(Side.class, Integer.class) {

            {
                addValue("Left", 0L);
                addValue("Top", 1L);
                addValue("Right", 2L);
                addValue("Bottom", 3L);
            }
        });
    }
}
