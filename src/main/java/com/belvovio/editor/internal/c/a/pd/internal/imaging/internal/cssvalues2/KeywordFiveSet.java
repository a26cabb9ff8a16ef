/*
 * Holds five integer-coded constants, 0 to 4, built on EnumBase, with two instances per code:
 * KEYWORD_n beside its INDEX_n int, and a named one. Registration with EnumBase happens in the
 * static block after every constant field is set, and getCode reads the code back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class KeywordFiveSet extends EnumBase<KeywordFiveSet>
{
    public KeywordFiveSet()
    {
        super();
    }
    
    protected KeywordFiveSet(final int value)
    {
        super(value);
    }
    
    public static final int INDEX_0 = 0;
    public static final KeywordFiveSet KEYWORD_0 = new KeywordFiveSet(KeywordFiveSet.INDEX_0);
    public static final int INDEX_1 = 1;
    public static final KeywordFiveSet KEYWORD_1 = new KeywordFiveSet(KeywordFiveSet.INDEX_1);
    public static final int INDEX_2 = 2;
    public static final KeywordFiveSet KEYWORD_2 = new KeywordFiveSet(KeywordFiveSet.INDEX_2);
    public static final int INDEX_3 = 3;
    public static final KeywordFiveSet KEYWORD_3 = new KeywordFiveSet(KeywordFiveSet.INDEX_3);
    public static final int INDEX_4 = 4;
    public static final KeywordFiveSet KEYWORD_4 = new KeywordFiveSet(KeywordFiveSet.INDEX_4);
    

    // The names the CSS converter uses for these codes.
    public static final KeywordFiveSet LEFT = new KeywordFiveSet(0);
    public static final KeywordFiveSet CENTER = new KeywordFiveSet(1);
    public static final KeywordFiveSet RIGHT = new KeywordFiveSet(2);
    public static final KeywordFiveSet LEFTWARDS = new KeywordFiveSet(3);
    public static final KeywordFiveSet RIGHTWARDS = new KeywordFiveSet(4);
    /**
     * Runs last among the static initializers, so register sees all ten instances.
     */
    static
    {
        register(KeywordFiveSet.class);
    }

    /**
     * Returns the code, e.g. 2 for both RIGHT and KEYWORD_2.
     */
    public int getCode()
    {
        return getValue();
    }
}
