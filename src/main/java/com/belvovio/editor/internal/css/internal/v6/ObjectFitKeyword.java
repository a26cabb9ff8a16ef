package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Object fit keyword converter.
 */
public class ObjectFitKeyword extends KeywordConverterBase
{
    /**
     * Order must match nameAt: fill 0, hidden 1, meet 2, slice 3. tryIndexOf copies the list
     * position straight into result[0].
     */
    private static final NameIndex keywords = new NameIndex("fill",
        "hidden", "meet", "slice");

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
            case 0:
                return "fill";
            case 1:
                return "hidden";
            case 2:
                return "meet";
            case 3:
                return "slice";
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
        // An unrecognised name never yields false; it falls to default and throws. On a match only
        // result[0] is written.
        switch (keywords.indexOf(StringHelper.normalize(name)))
        {
            case 0:
                result[0] = 0;
                return true;
            case 1:
                result[0] = 1;
                return true;
            case 2:
                result[0] = 2;
                return true;
            case 3:
                result[0] = 3;
                return true;
            default:
                throw new ArgumentException("value");
        }
    }
}
