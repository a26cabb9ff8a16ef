package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that ScrollBehaviorConverter reads and writes, each under the code its format switch gives it.
 */
public final class ArrayItem extends EnumBase<ArrayItem>
{
    /** "scrollbar". */
    public static final int SCROLLBAR_CODE = 0;
    public static final ArrayItem SCROLLBAR = new ArrayItem(SCROLLBAR_CODE);
    /** "panner". */
    public static final int PANNER_CODE = 1;
    public static final ArrayItem PANNER = new ArrayItem(PANNER_CODE);
    /** "move". */
    public static final int MOVE_CODE = 2;
    public static final ArrayItem MOVE = new ArrayItem(MOVE_CODE);
    /** "marquee". */
    public static final int MARQUEE_CODE = 3;
    public static final ArrayItem MARQUEE = new ArrayItem(MARQUEE_CODE);

    static
    {
        register(ArrayItem.class);
    }

    public ArrayItem()
    {
        super();
    }

    protected ArrayItem(int value)
    {
        super(value);
    }
}
