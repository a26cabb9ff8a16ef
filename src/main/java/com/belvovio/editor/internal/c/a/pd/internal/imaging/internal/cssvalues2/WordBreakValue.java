package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

/**
 * The CSS keywords that WordBreakConverter2 reads and writes, each under the code its format switch gives it.
 */
public final class WordBreakValue extends EnumBase<WordBreakValue>
{
    /** "normal". */
    public static final int NORMAL_CODE = 0;
    public static final WordBreakValue NORMAL = new WordBreakValue(NORMAL_CODE);
    /** "break-word". */
    public static final int BREAK_WORD_CODE = 1;
    public static final WordBreakValue BREAK_WORD = new WordBreakValue(BREAK_WORD_CODE);

    static
    {
        register(WordBreakValue.class);
    }

    public WordBreakValue()
    {
        super();
    }

    protected WordBreakValue(int value)
    {
        super(value);
    }
}
