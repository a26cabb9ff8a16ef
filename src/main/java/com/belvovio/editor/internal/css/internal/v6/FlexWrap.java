package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Flex wrap keyword converter.
 */
public class FlexWrap extends KeywordConverterBase
{
    /**
     * Order must match nameAt: nowrap 0, wrap 1, wrap-reverse 2. tryIndexOf copies the position
     * unchanged, so reordering this list changes the values it produces.
     */
    private static final NameIndex keywords = new NameIndex("nowrap",
        "wrap",
        "wrap-reverse");

    /**
     * Gets keyword by index.
     *
     * @param index Keyword index.
     * @return Keyword.
     */
    @Override
    public String nameAt(int index)
    {
        switch (index)
        {
            case 0: return "nowrap";
            case 1: return "wrap";
            case 2: return "wrap-reverse";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Tries to get keyword name index.
     *
     * @param name Keyword name.
     * @param result Keyword index.
     * @return Operation result.
     */
    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // A match writes result[0] and returns true. Any other lookup result throws
        // ArgumentException and leaves result unchanged.
        switch (keywords.indexOf(StringHelper.normalize(name)))
        {
            case 0:
                result[0]= 0;
                return true;
            case 1:
                result[0]= 1;
                return true;
            case 2:
                result[0]= 2;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
