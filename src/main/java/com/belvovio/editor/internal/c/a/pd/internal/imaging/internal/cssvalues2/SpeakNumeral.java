package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that SpeakNumeralConverter reads and writes, each under the code its format switch gives it.
 */
public final class SpeakNumeral extends EnumBase<SpeakNumeral>
{
    /** "digits". */
    public static final int Digits_CODE = 0;
    public static final SpeakNumeral Digits = new SpeakNumeral(Digits_CODE);
    /** "continuous". */
    public static final int Continuous_CODE = 1;
    public static final SpeakNumeral Continuous = new SpeakNumeral(Continuous_CODE);

    static
    {
        register(SpeakNumeral.class);
    }

    public SpeakNumeral()
    {
        super();
    }

    protected SpeakNumeral(int value)
    {
        super(value);
    }
}
