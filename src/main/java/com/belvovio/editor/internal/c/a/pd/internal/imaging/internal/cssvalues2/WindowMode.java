package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that WindowModeConverter reads and writes, each under the code its format switch gives it.
 */
public final class WindowMode extends EnumBase<WindowMode>
{
    /** "window". */
    public static final int Window_CODE = 0;
    public static final WindowMode Window = new WindowMode(Window_CODE);
    /** "tab". */
    public static final int Tab_CODE = 1;
    public static final WindowMode Tab = new WindowMode(Tab_CODE);
    /** "none". */
    public static final int None_CODE = 2;
    public static final WindowMode None = new WindowMode(None_CODE);

    static
    {
        register(WindowMode.class);
    }

    public WindowMode()
    {
        super();
    }

    protected WindowMode(int value)
    {
        super(value);
    }
}
