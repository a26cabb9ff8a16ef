/*
 * Defines three integer-coded constants, 0 to 2, through EnumBase, with a KEYWORD_n and a named
 * instance per code; the static block registers the class after all six exist, and getCode returns
 * the code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class KeywordTriple extends EnumBase<KeywordTriple>
{
    public KeywordTriple()
    {
        super();
    }
    
    protected KeywordTriple(final int value)
    {
        super(value);
    }
    
    public static final int INDEX_0 = 0;
    public static final KeywordTriple KEYWORD_0 = new KeywordTriple(KeywordTriple.INDEX_0);
    public static final int INDEX_1 = 1;
    public static final KeywordTriple KEYWORD_1 = new KeywordTriple(KeywordTriple.INDEX_1);
    public static final int INDEX_2 = 2;
    public static final KeywordTriple KEYWORD_2 = new KeywordTriple(KeywordTriple.INDEX_2);

    // The names the CSS converter uses for these codes.
    public static final KeywordTriple NORMAL = new KeywordTriple(0);
    /**
     * EMBED and KEYWORD_1 are separate instances that share code 1.
     */
    public static final KeywordTriple EMBED = new KeywordTriple(1);
    public static final KeywordTriple BIDI_OVERRIDE = new KeywordTriple(2);
    
    static
    {
        register(KeywordTriple.class);
    }

    /**
     * Returns the stored code, e.g. 2 for BIDI_OVERRIDE.
     */
    public int getCode()
    {
        return getValue();
    }
}
