/*
 * Declares the layer name source types as int constants 0 to 4 and registers display names with
 * the same numbers on class load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LayerNameSourceType extends EnumBase
{
    public static final int RENDER = 0;
    public static final int CONTENT = 1;
    public static final int BACKGROUND = 2;
    public static final int LAYER = 3;
    /**
     * Returned by LayerNameSource.getTypeIndex for codes not in its table, and refused by its type
     * constructor.
     */
    public static final int UNKNOWN = 4;

    static
    {
        register(new LayerNameSourceTable());
    }

    private LayerNameSourceType()
    {
    }

    private static final class LayerNameSourceTable extends ConstantEnumBuilder
    {
        LayerNameSourceTable()
        {
            super(LayerNameSourceType.class, Integer.class);
            addConstant("Rend", 0L);
            addConstant("Cont", 1L);
            addConstant("Bgnd", 2L);
            addConstant("Layr", 3L);
            addConstant("Unknown", 4L);
        }
    }
}
