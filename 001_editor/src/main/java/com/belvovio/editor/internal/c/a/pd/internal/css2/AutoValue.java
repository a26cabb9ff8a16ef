/*
 * Holds a CSS box value that is either the keyword auto or a set of four dimensions, and converts
 * other property values into one. The two private constructors keep the cases apart: the
 * dimensions constructor clears the auto flag, and the no-argument one sets it and leaves value
 * null. Factory.convertValue passes an existing AutoValue through, makes a new auto instance for a
 * value whose type code is 9, and hands everything else to convertOverride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.geometry.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.FourDimensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.text.FoObject;
import com.belvovio.editor.internal.text.GlyphTable;

public class AutoValue extends CssValue
{
    protected FourDimensions value;
    private final boolean auto;

    public static AutoValue fromDictionary(GlyphTable table)
    {
        return TypeHelper.cast(table.find(71), AutoValue.class);
    }

    public static AutoValue of(Dimension2 first, Dimension2 second, Dimension2 third, Dimension2 fourth)
    {
        return new AutoValue(new FourDimensions(first, second, third, fourth));
    }

    private AutoValue(FourDimensions dimensions)
    {
        this.value = dimensions;
        auto = false;
    }

    /**
     * Auto instances carry no dimensions, so getValue returns null for them and callers must check
     * isAuto first.
     */
    private AutoValue()
    {
        auto = true;
    }

    public boolean isAuto()
    {
        return this.auto;
    }

    public FourDimensions getValue()
    {
        return this.value;
    }

    public String toString()
    {
        if (this.isAuto())
        {
            return "auto";
        }
        else
        {
            return this.value.toString();
        }
    }

    /**
     * Every auto instance yields the same hash, whatever its number; other instances reuse the
     * dimensions' hash.
     */
    public int hashCode()
    {
        if (auto)
            return BooleanHelper.toInt(auto);
        else
            return this.value.hashCode();
    }

    public static class Factory extends CssProperty
    {
        public Factory(int code)
        {
            super(code);
        }

        public CssValue convertValue(CssValue value, GlyphTable table, FoObject fo)
        {
            if (value instanceof AutoValue)
            {
                return value;
            }
            else if (value.getTypeCode() == 9)
            {
                return new AutoValue();
            }
            else
            {
                CssValue test = this.convertOverride(value, table, fo);
                return test;
            }
        }
    }
}
