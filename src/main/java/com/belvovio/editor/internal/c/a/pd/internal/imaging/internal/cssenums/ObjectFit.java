/*
 * Defines five shared ObjectFit constants, each built once with a fixed int code from 0 to 4, and
 * registers the class with EnumBase after they exist. Callers can compare or switch on the *_CODE
 * ints, which equal the code each constant was built with.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssenums;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that ObjectFitConverter reads and writes, each under the code its format switch gives it.
 */
public final class ObjectFit extends EnumBase<ObjectFit>
{
    /** "fill". */
    public static final int FILL_CODE = 0;
    public static final ObjectFit FILL = new ObjectFit(FILL_CODE);
    /** "contain". */
    public static final int CONTAIN_CODE = 1;
    public static final ObjectFit CONTAIN = new ObjectFit(CONTAIN_CODE);
    /** "cover". */
    public static final int COVER_CODE = 2;
    public static final ObjectFit COVER = new ObjectFit(COVER_CODE);
    /** "none". */
    public static final int NONE_CODE = 3;
    public static final ObjectFit NONE = new ObjectFit(NONE_CODE);
    /** "scale-down". */
    public static final int SCALE_DOWN_CODE = 4;
    public static final ObjectFit SCALE_DOWN = new ObjectFit(SCALE_DOWN_CODE);

    /**
     * Static code runs in textual order, so register sees all five constants already built.
     */
    static
    {
        register(ObjectFit.class);
    }

    public ObjectFit()
    {
        super();
    }

    protected ObjectFit(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
