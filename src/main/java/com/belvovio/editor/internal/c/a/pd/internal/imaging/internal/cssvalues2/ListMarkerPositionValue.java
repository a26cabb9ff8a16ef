package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that ListMarkerPositionConverter reads and writes, each under the code its format switch gives it.
 */
public final class ListMarkerPositionValue extends EnumBase<ListMarkerPositionValue>
{
    /** "outside". */
    public static final int OUTSIDE_CODE = 0;
    public static final ListMarkerPositionValue OUTSIDE = new ListMarkerPositionValue(OUTSIDE_CODE);
    /** "inside". */
    public static final int INSIDE_CODE = 1;
    public static final ListMarkerPositionValue INSIDE = new ListMarkerPositionValue(INSIDE_CODE);

    static
    {
        register(ListMarkerPositionValue.class);
    }

    public ListMarkerPositionValue()
    {
        super();
    }

    protected ListMarkerPositionValue(int value)
    {
        super(value);
    }
}
