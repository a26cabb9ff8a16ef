/*
 * Converts ArrowType values to and from the keywords above, behind, front and back. format
 * switches on the getValue code, and tryParse switches on the normalized text's position in the
 * keyword table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.ArrowType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class LayerOrderConverter extends KeywordConverter<ArrowType>
{
    /**
     * Table positions 0 to 3 line up with format's codes 0 to 3 keyword for keyword, e.g. "front"
     * is index 2 and code 2.
     */
    private static final KeywordTable keywords = new KeywordTable("above", "behind", "front", "back");

    @Override
    public String format(ArrowType value)
    {
        switch (value.getValue())
        {
            case 0:
                return "above";
            case 1:
                return "behind";
            case 2:
                return "front";
            case 3:
                return "back";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, ArrowType[] outValue)
    {
        // Unmatched text returns false and outValue[0] keeps its prior content. A match needs
        // outValue to hold at least one slot.
        switch (keywords.indexOf(StringUtils.normalize(text)))
        {
            case 0:
                outValue[0] = ArrowType.Above;
                return true;
            case 1:
                outValue[0] = ArrowType.Behind;
                return true;
            case 2:
                outValue[0] = ArrowType.Front;
                return true;
            case 3:
                outValue[0] = ArrowType.Back;
                return true;
            default:
                return false;
        }
    }
}
