package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dom.DomException;

import java.math.BigDecimal;

/**
 * A primitive value of the style engine (value kind 1): a number with its unit type, or a text
 * (identifier, string, URI) with its type. The type codes are the CSS primitive types: 1 number,
 * 2 percentage, 5 px, ..., 21 string, 22 URI, 23 identifier, 30 dppx.
 */
public class CssIntegerValue extends CssValue
{
    private static final String[] UNITS = {"", "%", "em", "ex", "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad",
            "ms", "s", "Hz", "kHz", "", "rem", "ch", "", "", "", "", "", "", "", "dpi", "dpcm", "dppx", "vw", "vh",
            "vmin", "vmax"};

    private final short primitiveType;
    private final float number;
    private final String text;

    public CssIntegerValue(short primitiveType, float number)
    {
        super((short) 1);
        this.primitiveType = primitiveType;
        this.number = number;
        this.text = null;
    }

    public CssIntegerValue(short primitiveType, String text)
    {
        super((short) 1);
        this.primitiveType = primitiveType;
        this.number = 0;
        this.text = text;
    }

    /**
     * The primitive type code (callers test it against 21, 22, 23, ...).
     */
    public short getValue()
    {
        return this.primitiveType;
    }

    public short getPrimitiveType()
    {
        return this.primitiveType;
    }

    public short getKind()
    {
        return this.primitiveType;
    }

    /**
     * The text of an identifier, string or URI (null for a number).
     */
    public String getText()
    {
        return this.text;
    }

    public String getStringValue()
    {
        return this.text;
    }

    /**
     * The number; no unit conversion is done.
     */
    public float getFloatValue(short unitType)
    {
        return this.number;
    }

    /**
     * The number as an integer (truncated), as counters and keyword indexes read it.
     */
    public int getIntValue(short unitType)
    {
        return (int) getFloatValue(unitType);
    }

    /**
     * The counter a counter() or counters() value names, with its list style and separator. Only
     * those values (CounterFunction, CountersFunction) have one; any other value throws.
     */
    public FormatSpec getFormat()
    {
        throw new DomException(15);
    }

    @Override
    public String toText()
    {
        switch (this.primitiveType)
        {
            case 21:
                return "\"" + this.text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            case 22:
                return "url(\"" + this.text + "\")";
            case 23:
                return this.text;
            default:
                int index = this.primitiveType - 1;
                return format(this.number) + (index >= 0 && index < UNITS.length ? UNITS[index] : "");
        }
    }

    @Override
    public void setText(String value)
    {
        // Values are shared constants or parse results; they cannot be set from text.
        throw new DomException(15);
    }

    // Invariant text without a trailing ".0": 12 -> "12", 0.5 -> "0.5".
    private static String format(float value)
    {
        if (Float.isNaN(value) || Float.isInfinite(value))
        {
            return Float.toString(value);
        }
        if (value == (long) value)
        {
            return Long.toString((long) value);
        }
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }
}
