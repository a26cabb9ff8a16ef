/*
 * Holds a named long value together with a copied flag, which is true only if the value came from
 * the copy constructor and has not been set since. A value can be given directly, converted from
 * minutes at 60000 units per minute, or parsed from text where the number follows the first four
 * characters and any extra spaces.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

class LabelInfo extends MetricsBase
{
    public final long getValue()
    {
        return value;
    }

    public final void setValue(long value)
    {
        this.value = value;
        // Any explicit assignment clears copied, so isCopied reports only values left untouched
        // since copying.
        copied = false;
    }

    private long value;
    public final float getValueMinutes()
    {
        // Example: 5400000 gives 90.0 minutes.
        return (float)(getValue() / 60000.0);
    }

    public final void setValueMinutes(float value)
    {
        // Example: 1.5 minutes rounds to 90000.
        setValue(TypeHelper.toLong(MathHelper.round(value * 60000.0), 14));
    }

    private String name;
    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    private boolean copied;
    public final boolean isCopied()
    {
        return copied;
    }

    public final void setCopied(boolean value)
    {
        copied = value;
    }

    public final void parseValue(String valueStr)
    {
        if (valueStr.charAt(0) != 'v' && valueStr.charAt(1) != 'a' && valueStr.charAt(2) != 'l' && valueStr.charAt(3) != ' ')
        {
            throw new PptxReadException(StringHelper.format("Error reading adjustment value: {0} = \"{1}\"", new Object[] { name, valueStr }));
        }

        int spCount;

        // Skips every space after the first four characters; for example, "val   25" stops at
        // index 6 and parses "25".
        for (spCount = 4; spCount < valueStr.length() && valueStr.charAt(spCount) == ' '; spCount++)
        ;

        value = XmlConvert.toInt64(StringHelper.substring(valueStr, spCount));
    }

    public LabelInfo(String name, long value)
    {
        this.name = name;
        this.value = value;
    }

    public LabelInfo(LabelInfo adj)
    {
        name = adj.getName();
        value = adj.getValue();
        // Only this copy constructor marks the entry as copied; the other constructors leave the
        // flag false.
        copied = true;
    }

    public LabelInfo(String name, String valueStr)
    {
        this.name = name;
        // The stored value comes entirely from parseValue; name is set first so that parseValue's
        // error message can include it.
        parseValue(valueStr);
    }
}
