/*
 * Gives four background-repeat keywords the codes 0 to 3, builds one instance per code, and
 * registers the class with EnumBase after they exist. value() exposes the stored code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that BackgroundRepeatConverter reads and writes, each under the code its format switch gives it.
 */
public final class BackgroundRepeat extends EnumBase<BackgroundRepeat>
{
    /** "repeat-x". */
    public static final int REPEAT_X_CODE = 0;
    /**
     * Built from the code declared above it, so REPEAT_X carries 0.
     */
    public static final BackgroundRepeat REPEAT_X = new BackgroundRepeat(REPEAT_X_CODE);
    /** "repeat-y". */
    public static final int REPEAT_Y_CODE = 1;
    public static final BackgroundRepeat REPEAT_Y = new BackgroundRepeat(REPEAT_Y_CODE);
    /** "repeat". */
    public static final int REPEAT_CODE = 2;
    public static final BackgroundRepeat REPEAT = new BackgroundRepeat(REPEAT_CODE);
    /** "no-repeat". */
    public static final int NO_REPEAT_CODE = 3;
    public static final BackgroundRepeat NO_REPEAT = new BackgroundRepeat(NO_REPEAT_CODE);

    /**
     * This block sits after the constants, so register sees all four already constructed.
     */
    static
    {
        register(BackgroundRepeat.class);
    }

    /**
     * Public, so callers can create an instance whose value comes from EnumBase's default
     * constructor.
     */
    public BackgroundRepeat()
    {
        super();
    }

    protected BackgroundRepeat(int value)
    {
        super(value);
    }

    /**
     * Returns the EnumBase value, so NO_REPEAT.value() is 3.
     */
    public int value()
    {
        return getValue();
    }
}
