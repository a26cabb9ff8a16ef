/*
 * Defines five integer-coded constants, 0 to 4, through EnumBase: each code has an INDEX_n int, a
 * KEYWORD_n instance and a separately built named instance. The class registers itself after all
 * constants are created, and getCode returns the stored value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class KeywordFiveList extends EnumBase<KeywordFiveList>
{
    public KeywordFiveList()
    {
        super();
    }
    
    protected KeywordFiveList(final int value)
    {
        super(value);
    }
    
    public static final int INDEX_0 = 0;
    public static final KeywordFiveList KEYWORD_0 = new KeywordFiveList(KeywordFiveList.INDEX_0);
    public static final int INDEX_1 = 1;
    public static final KeywordFiveList KEYWORD_1 = new KeywordFiveList(KeywordFiveList.INDEX_1);
    public static final int INDEX_2 = 2;
    public static final KeywordFiveList KEYWORD_2 = new KeywordFiveList(KeywordFiveList.INDEX_2);
    public static final int INDEX_3 = 3;
    public static final KeywordFiveList KEYWORD_3 = new KeywordFiveList(KeywordFiveList.INDEX_3);
    public static final int INDEX_4 = 4;
    public static final KeywordFiveList KEYWORD_4 = new KeywordFiveList(KeywordFiveList.INDEX_4);
    

    // The names the CSS converter uses for these codes.
    public static final KeywordFiveList NORMAL = new KeywordFiveList(0);
    /**
     * Named codes follow declaration order from NORMAL at 0 to PRE_LINE at 4, matching KEYWORD_0
     * to KEYWORD_4 by value.
     */
    public static final KeywordFiveList PRE = new KeywordFiveList(1);
    public static final KeywordFiveList NOWRAP = new KeywordFiveList(2);
    public static final KeywordFiveList PRE_WRAP = new KeywordFiveList(3);
    public static final KeywordFiveList PRE_LINE = new KeywordFiveList(4);
    static
    {
        register(KeywordFiveList.class);
    }

    /**
     * Gives the int code, e.g. 3 for PRE_WRAP.
     */
    public int getCode()
    {
        return getValue();
    }
}
