package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that SpeakPunctuationConverter2 reads and writes, each under the code its format switch gives it.
 */
public final class SpeakPunctuation extends EnumBase<SpeakPunctuation>
{
    /** "code". */
    public static final int Code_CODE = 0;
    public static final SpeakPunctuation Code = new SpeakPunctuation(Code_CODE);
    /** "none". */
    public static final int None_CODE = 1;
    public static final SpeakPunctuation None = new SpeakPunctuation(None_CODE);

    static
    {
        register(SpeakPunctuation.class);
    }

    public SpeakPunctuation()
    {
        super();
    }

    protected SpeakPunctuation(int value)
    {
        super(value);
    }
}
