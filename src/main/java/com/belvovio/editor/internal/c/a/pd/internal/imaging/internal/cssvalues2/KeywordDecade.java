/*
 * Defines ten integer-coded constants through the EnumBase base class, codes 0 to 9, each with an
 * INDEX_n int and a KEYWORD_n instance, and gives eight of the codes a second, named instance. The
 * static block registers the class with EnumBase once all constant fields exist, and getCode
 * exposes the stored value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class KeywordDecade extends EnumBase<KeywordDecade>
{
    public KeywordDecade()
    {
        super();
    }
    
    /**
     * Stores the code in EnumBase; every constant below is built through this constructor.
     */
    protected KeywordDecade(final int value)
    {
        super(value);
    }
    
    public static final int INDEX_0 = 0;
    public static final KeywordDecade KEYWORD_0 = new KeywordDecade(KeywordDecade.INDEX_0);
    public static final int INDEX_1 = 1;
    public static final KeywordDecade KEYWORD_1 = new KeywordDecade(KeywordDecade.INDEX_1);
    public static final int INDEX_2 = 2;
    public static final KeywordDecade KEYWORD_2 = new KeywordDecade(KeywordDecade.INDEX_2);
    public static final int INDEX_3 = 3;
    public static final KeywordDecade KEYWORD_3 = new KeywordDecade(KeywordDecade.INDEX_3);
    public static final int INDEX_4 = 4;
    public static final KeywordDecade KEYWORD_4 = new KeywordDecade(KeywordDecade.INDEX_4);
    public static final int INDEX_5 = 5;
    public static final KeywordDecade KEYWORD_5 = new KeywordDecade(KeywordDecade.INDEX_5);
    public static final int INDEX_6 = 6;
    public static final KeywordDecade KEYWORD_6 = new KeywordDecade(KeywordDecade.INDEX_6);
    public static final int INDEX_7 = 7;
    public static final KeywordDecade KEYWORD_7 = new KeywordDecade(KeywordDecade.INDEX_7);
    public static final int INDEX_8 = 8;
    public static final KeywordDecade KEYWORD_8 = new KeywordDecade(KeywordDecade.INDEX_8);
    public static final int INDEX_9 = 9;
    public static final KeywordDecade KEYWORD_9 = new KeywordDecade(KeywordDecade.INDEX_9);
    

    // The names the CSS converter uses for these codes.
    public static final KeywordDecade BASELINE = new KeywordDecade(0);
    /**
     * SUB shares code 1 with KEYWORD_1 as a separate instance; the named constants cover 0 to 7
     * only, so codes 8 and 9 exist only as KEYWORD_8 and KEYWORD_9.
     */
    public static final KeywordDecade SUB = new KeywordDecade(1);
    public static final KeywordDecade SUPER = new KeywordDecade(2);
    public static final KeywordDecade TOP = new KeywordDecade(3);
    public static final KeywordDecade TEXT_TOP = new KeywordDecade(4);
    public static final KeywordDecade MIDDLE = new KeywordDecade(5);
    public static final KeywordDecade BOTTOM = new KeywordDecade(6);
    public static final KeywordDecade TEXT_BOTTOM = new KeywordDecade(7);
    /**
     * Static initializers run in textual order, so this block sees every constant already
     * constructed.
     */
    static
    {
        register(KeywordDecade.class);
    }

    /**
     * Returns the stored code, e.g. 5 for MIDDLE.
     */
    public int getCode()
    {
        return getValue();
    }
}
