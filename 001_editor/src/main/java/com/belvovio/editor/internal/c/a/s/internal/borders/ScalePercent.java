/*
 * Represents a length given as a fraction of a base length, resolved against a lookup only when a
 * value is requested. The factor is stored as a fraction and shown as a percentage, while getValue
 * multiplies it by the base resolved through the lookup. The int forms, hashCode and equals all
 * build on those two fields.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors.ResolveException;
import com.belvovio.editor.internal.layout.values.BaseLength;
import com.belvovio.editor.internal.layout.values.LengthLookup;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.text.util.Equality;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ScalePercent extends LengthValue
{
    /**
     * The factor is a fraction, not a percent: 0.5 means 50%. getPercent reads it back as 50.0,
     * and getStringValue turns that into text with "%" appended.
     */
    private double factor;
    private BaseLength baseValue;

    public ScalePercent(double factor, BaseLength baseValue)
    {
        this.factor = factor;
        this.baseValue = baseValue;
    }

    public final double getPercent()
    {
        return factor * 100.0;
    }

    @Override
    public boolean isSpecified()
    {
        return false;
    }

    @Override
    public double getValue()
    {
        // Resolves with a null lookup. Whether the base accepts that depends on
        // BaseLength.resolve, and a ResolveException still yields 0.
        return this.getValue((LengthLookup) null);
    }

    @Override
    public double getValue(LengthLookup lu)
    {
        try
        {
            // With factor 0.25 and a base that resolves to 40, the result is 10.0. A base that
            // cannot be resolved gives 0 instead of an exception, so callers cannot tell it apart
            // from a real zero.
            return this.factor * this.baseValue.resolve(lu);
        }
        catch (ResolveException e)
        {
            return 0;
        }
    }

    @Override
    public String getStringValue()
    {
        return StringHelper.concat(new String[]
        {
            DoubleUtils.toInvariantString(this.factor * 100.0),
            "%"
        });
    }

    @Override
    public int getIntValue()
    {
        return TypeHelper.toInt(this.getValue(), 14);
    }

    @Override
    public int getIntValue(LengthLookup lu)
    {
        return TypeHelper.toInt(this.getValue(lu), 14);
    }

    @Override
    public String toString()
    {
        TextBuilder2 tb = new TextBuilder2(ObjectHelper.getType(this).getName());
        tb.append("[factor=");
        tb.append(this.factor);
        tb.append(",lbase=");
        tb.append(this.baseValue);
        tb.append("]");
        return tb.toString();
    }

    @Override
    public int hashCode()
    {
        int prime = 31;
        int result = prime * 1 + Equality.doubleHash(this.factor);
        result = prime * result + Equality.safeHash(this.baseValue);
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else
        {
            ScalePercent other = TypeHelper.asType(obj, ScalePercent.class);
            if (other == null)
            {
                return false;
            }
            else
            {
                // The factor is compared with doubleEquals and the base with safeEquals, matching
                // the two fields that hashCode combines.
                return Equality.doubleEquals(this.factor, other.factor) && Equality.safeEquals(this.baseValue, other.baseValue);
            }
        }
    }
}
