/*
 * Defines three integer-coded constants, 0 to 2, on EnumBase, each both as KEYWORD_n and under a
 * name, registered in the static block once all six are built; getCode returns the code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class KeywordTriplePair extends EnumBase<KeywordTriplePair>
{
    /**
     * Unlike the other keyword classes here, even the no-argument constructor is protected, so
     * instances can be made only inside this class or its package.
     */
    protected KeywordTriplePair()
    {
        super();
    }
    
    protected KeywordTriplePair(final int value)
    {
        super(value);
    }
    
    public static final int INDEX_0 = 0;
    public static final KeywordTriplePair KEYWORD_0 = new KeywordTriplePair(KeywordTriplePair.INDEX_0);
    public static final int INDEX_1 = 1;
    public static final KeywordTriplePair KEYWORD_1 = new KeywordTriplePair(KeywordTriplePair.INDEX_1);
    public static final int INDEX_2 = 2;
    public static final KeywordTriplePair KEYWORD_2 = new KeywordTriplePair(KeywordTriplePair.INDEX_2);

    // The names the CSS converter uses for these codes.
    public static final KeywordTriplePair VISIBLE = new KeywordTriplePair(0);
    public static final KeywordTriplePair HIDDEN = new KeywordTriplePair(1);
    public static final KeywordTriplePair COLLAPSE = new KeywordTriplePair(2);
    
    static
    {
        register(KeywordTriplePair.class);
    }

    /**
     * Returns the stored code, e.g. 1 for HIDDEN.
     */
    public int getCode()
    {
        return getValue();
    }
}
