package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that SpeakHeaderConverter reads and writes, each under the code its format switch gives it.
 */
public final class SpeakHeader extends EnumBase<SpeakHeader>
{
    /** "once". */
    public static final int ONCE_CODE = 0;
    public static final SpeakHeader ONCE = new SpeakHeader(ONCE_CODE);
    /** "always". */
    public static final int ALWAYS_CODE = 1;
    public static final SpeakHeader ALWAYS = new SpeakHeader(ALWAYS_CODE);

    static
    {
        register(SpeakHeader.class);
    }

    public SpeakHeader()
    {
        super();
    }

    protected SpeakHeader(int value)
    {
        super(value);
    }

    public int value()
    {
        return getValue();
    }
}
