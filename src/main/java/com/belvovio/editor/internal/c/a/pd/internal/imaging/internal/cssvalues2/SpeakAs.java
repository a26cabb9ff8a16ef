package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that SpeakAsConverter reads and writes, each under the code its format switch gives it.
 */
public final class SpeakAs extends EnumBase<SpeakAs>
{
    /** "none". */
    public static final int None_CODE = 0;
    public static final SpeakAs None = new SpeakAs(None_CODE);
    /** "normal". */
    public static final int Normal_CODE = 1;
    public static final SpeakAs Normal = new SpeakAs(Normal_CODE);
    /** "spell-out". */
    public static final int SpellOut_CODE = 2;
    public static final SpeakAs SpellOut = new SpeakAs(SpellOut_CODE);

    static
    {
        register(SpeakAs.class);
    }

    public SpeakAs()
    {
        super();
    }

    protected SpeakAs(int value)
    {
        super(value);
    }
}
