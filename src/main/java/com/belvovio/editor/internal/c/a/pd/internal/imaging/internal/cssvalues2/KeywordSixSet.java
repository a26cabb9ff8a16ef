/*
 * Defines six integer-coded constants, 0 to 5, through EnumBase, each present twice: as KEYWORD_n
 * next to its INDEX_n int and as a named instance. The static block registers the class once all
 * twelve instances exist, and getCode returns the code held by EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class KeywordSixSet extends EnumBase<KeywordSixSet>
{
    public KeywordSixSet()
    {
        super();
    }
    
    /**
     * Protected, so coded instances can be made only inside this class or its package; the public
     * no-argument constructor calls EnumBase's default instead.
     */
    protected KeywordSixSet(final int value)
    {
        super(value);
    }
    
    public static final int INDEX_0 = 0;
    public static final KeywordSixSet KEYWORD_0 = new KeywordSixSet(KeywordSixSet.INDEX_0);
    public static final int INDEX_1 = 1;
    public static final KeywordSixSet KEYWORD_1 = new KeywordSixSet(KeywordSixSet.INDEX_1);
    public static final int INDEX_2 = 2;
    public static final KeywordSixSet KEYWORD_2 = new KeywordSixSet(KeywordSixSet.INDEX_2);
    public static final int INDEX_3 = 3;
    public static final KeywordSixSet KEYWORD_3 = new KeywordSixSet(KeywordSixSet.INDEX_3);
    public static final int INDEX_4 = 4;
    public static final KeywordSixSet KEYWORD_4 = new KeywordSixSet(KeywordSixSet.INDEX_4);
    public static final int INDEX_5 = 5;
    public static final KeywordSixSet KEYWORD_5 = new KeywordSixSet(KeywordSixSet.INDEX_5);
    

    // The names the CSS converter uses for these codes.
    public static final KeywordSixSet SILENT = new KeywordSixSet(0);
    /**
     * Named codes rise in declaration order from SILENT at 0 to X_LOUD at 5.
     */
    public static final KeywordSixSet X_SOFT = new KeywordSixSet(1);
    public static final KeywordSixSet SOFT = new KeywordSixSet(2);
    public static final KeywordSixSet MEDIUM = new KeywordSixSet(3);
    public static final KeywordSixSet LOUD = new KeywordSixSet(4);
    public static final KeywordSixSet X_LOUD = new KeywordSixSet(5);
    static
    {
        register(KeywordSixSet.class);
    }

    /**
     * Returns the stored code, e.g. 3 for MEDIUM.
     */
    public int getCode()
    {
        return getValue();
    }
}
