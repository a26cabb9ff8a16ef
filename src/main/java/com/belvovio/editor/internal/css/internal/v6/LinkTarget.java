/*
 * Converts the link target keywords current, root, parent, new and modal to codes 0 to 4 and back,
 * using list positions directly as codes.
 */
package com.belvovio.editor.internal.css.internal.v6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LinkTarget extends KeywordConverterBase
{
    /**
     * Positions here are the codes; reordering this list without also reordering the nameAt switch
     * would break the round trip.
     */
    private static final NameIndex keywords = new NameIndex("current", "root", "parent", "new", "modal");


    @Override
    public String nameAt(int index)
    {
        switch (index)
        {
            case 0: return "current";
            case 1: return "root";
            case 2: return "parent";
            case 3: return "new";
            case 4: return "modal";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryIndexOf(String name, int[] result)
    {
        // For "parent", position 2 is written to result[0], and nameAt(2) gives "parent" back.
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
            case 3:
                result[0]= 3;
                return true;
            case 4:
                result[0]= 4;
                return true;
            // Unknown names throw ArgumentException instead of returning false.
            default:
                throw new ArgumentException("value");
        }
    }
}
