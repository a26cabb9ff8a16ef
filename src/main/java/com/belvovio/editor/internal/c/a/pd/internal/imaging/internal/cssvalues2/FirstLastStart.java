package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that FirstLastStartConverter reads and writes, each under the code its format switch gives it.
 */
public final class FirstLastStart extends EnumBase<FirstLastStart>
{
    /** "start". */
    public static final int START_CODE = 0;
    public static final FirstLastStart START = new FirstLastStart(START_CODE);
    /** "first". */
    public static final int FIRST_CODE = 1;
    public static final FirstLastStart FIRST = new FirstLastStart(FIRST_CODE);
    /** "last". */
    public static final int LAST_CODE = 2;
    public static final FirstLastStart LAST = new FirstLastStart(LAST_CODE);

    static
    {
        register(FirstLastStart.class);
    }

    public FirstLastStart()
    {
        super();
    }

    protected FirstLastStart(int value)
    {
        super(value);
    }

    public int getIndex()
    {
        return getValue();
    }
}
