package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.TextTransform2;

/**
 * Converts text-transform values to and from CSS keywords. toCssValue switches on the numeric
 * value and tryParse on table position, so the two case lists need not follow the same order.
 */
@SuppressWarnings("Duplicates")
class TextTransformConverter extends EnumConverter<TextTransform2>
{
    /**
     * These positions drive tryParse: 0 is capitalize, 1 lowercase, 2 none, 3 uppercase and 4
     * full-width.
     */
    private static final KeywordTable transformNames = new KeywordTable(
        "capitalize",
        "lowercase",
        "none",
        "uppercase",
        "full-width");

    /**
     * A numeric value outside 0 to 4 throws ArgumentException.
     */
    @Override
    public String format(TextTransform2 value)
    {
        switch (value.getValue())
        {
            case 0:
                return "Capitalize";
            case 1:
                return "Uppercase";
            case 2:
                return "Lowercase";
            case 3:
                return "None";
            case 4:
                return "full-width";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Writes result[0] only on a match and otherwise returns false.
     */
    @Override
    public boolean tryParse(String text, TextTransform2[] result)
    {
        switch (transformNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = TextTransform2.CAPITALIZE;
                return true;
            case 1:
                result[0] = TextTransform2.LOWERCASE;
                return true;
            case 2:
                result[0] = TextTransform2.NONE;
                return true;
            case 3:
                result[0] = TextTransform2.UPPERCASE;
                return true;
            case 4:
                result[0] = TextTransform2.FULL_WIDTH;
                return true;
            default:
                return false;
        }
    }
}
