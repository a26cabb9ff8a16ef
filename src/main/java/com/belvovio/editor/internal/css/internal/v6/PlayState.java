/*
 * Converts "running" and "paused" to codes 0 and 1 and back; the lookup list order is the code
 * order.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PlayState extends KeywordConverterBase
{
    private static final NameIndex keywords = new NameIndex("running", "paused");

    @Override
    public String nameAt(int index)
    {
        switch (index)
        {
            case 0:
                return "running";
            case 1:
                return "paused";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // A match writes the position to result[0], so the array needs at least one element.
        switch (keywords.indexOf(StringHelper.normalize(name)))
        {
            case 0:
                result[0]= 0;
                return true;
            case 1:
                result[0]= 1;
                return true;
            // Other names throw ArgumentException, so true is the only value ever returned.
            default:
                throw new ArgumentException("token");
        }
    }
}
