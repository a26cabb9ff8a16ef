/*
 * Keeps a percentage both as its text form, such as "12.5%", and as the fraction it stands for,
 * 0.125. One constructor formats a fraction into text. The other accepts text only if it matches
 * PERCENT_PATTERN and derives the fraction in parse. Equality and hashing use both parts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.format.ValueFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents a percentage value
 */
public class PercentValue
{
    /**
     * An optional minus sign, digits, an optional decimal part, then a percent sign, with no
     * spaces or exponent.
     */
    private static final RegexUtil PERCENT_PATTERN
            = new RegexUtil("-?[0-9]+(\\.[0-9]+)?%", 0);
    private final String text;
    private double value;

    public PercentValue(double fraction)
    {
        // A fraction of 0.25 is multiplied to 25 before it is formatted with nine places, and then
        // a percent sign is added.
        this.text = StringUtil.concat(new String[]{ValueFormatter.formatDouble9Places(fraction * 100), "%"});
        this.value = fraction;
    }

    public PercentValue(String text)
    {
        String str = (text != null) ? text : StringUtil.EMPTY;

        // Null or non-matching text is stored as empty, which parse maps to 0.
        if (!PERCENT_PATTERN.isMatch(str))
        {
            str = StringUtil.EMPTY;
        }

        this.text = str;
        value = 0;
        parse();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (RuntimeTypes.referenceEquals(null, obj))
        {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj))
        {
            return true;
        }
        if (RuntimeTypes.typeOf(obj) != TypeHelper.getType(PercentValue.class))
        {
            return false;
        }
        return isEqualTo((PercentValue) obj);
    }

    public boolean isEqualTo(PercentValue other)
    {
        if (RuntimeTypes.referenceEquals(null, other))
        {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, other))
        {
            return true;
        }
        // Both the text and the value must match, so two different texts for the same fraction are
        // not equal.
        return RuntimeTypes.valuesEqual(other.text, this.text)
                && DoubleHelper.equalsDouble(other.value, this.value);
    }

    @Override
    public int hashCode()
    {
        // Multiplication binds before XOR, so the text hash is multiplied by 397 and then XORed
        // with the value hash; null text contributes 0.
        return ((text != null) ? text.hashCode() : 0) * 397 ^ DoubleHelper.hashOf(value);
    }

    private void parse()
    {
        if (getText().length() == 0)
        {
            value = 0;
            return;
        }
        // Drops the trailing percent sign and divides by 100, so "12.5%" gives 0.125; text the
        // parser cannot read gives 0.
        value = ValueFormatter.parseDoubleOrZero(StringUtil.substring(getText(), 0, getText().length() - 1)) / 100;
    }

    public double getValue()
    {
        return value;
    }

    public String getText()
    {
        return text;
    }
}
