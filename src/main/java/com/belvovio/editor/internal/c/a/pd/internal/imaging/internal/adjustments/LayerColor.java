/*
 * Defines the layer color labels as short constants 0 to 7 and registers a name table for them
 * with the enum support on class load; the class itself cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LayerColor extends EnumBase
{
    public static final short NO_COLOR = 0;
    public static final short RED = 1;
    public static final short ORANGE = 2;
    public static final short YELLOW = 3;
    public static final short GREEN = 4;
    public static final short BLUE = 5;
    public static final short VIOLET = 6;
    public static final short GRAY = 7;

    static
    {
        register(new LayerColorTable());
    }

    private LayerColor()
    {
    }

    /**
     * Each name is registered with the same number as the matching constant above, so both lists
     * must change together.
     */
    private static final class LayerColorTable extends ConstantEnumBuilder
    {
        LayerColorTable()
        {
            super(LayerColor.class, Short.class);
            addConstant("NoColor", 0L);
            addConstant("Red", 1L);
            addConstant("Orange", 2L);
            addConstant("Yellow", 3L);
            addConstant("Green", 4L);
            addConstant("Blue", 5L);
            addConstant("Violet", 6L);
            addConstant("Gray", 7L);
        }
    }
}
