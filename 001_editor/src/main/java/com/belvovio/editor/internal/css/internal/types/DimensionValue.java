/*
 * Holds a float amount with a free-form unit suffix. It renders by formatting the amount with
 * StyleResolver.defaultCulture and appending the suffix. Its numeric read and its equality check
 * both work on the amount.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class DimensionValue extends AbstractValue
{
    private float amount;
    private String unit;

    public DimensionValue(float amount, String unit)
    {
        super((short)18);
        this.amount = amount;
        this.unit = unit;
    }

    @Override
    public String describe()
    {
        // The suffix follows the number directly with no space, so an amount of 1.5 and unit rem
        // give the formatted number followed by "rem".
        return StringHelper.concat(new String[]{Single.formatWithProvider(amount, StyleResolver.defaultCulture), unit});
    }
    
    @Override
public void setLabel(String value){throw new XmlException2((byte)15);}

    @Override
    public float getFloatValue(short unit)
    {
        // The requested unit is ignored, and the stored amount is returned without any conversion.
        return this.amount;
    }

    @Override
    protected boolean isEqualTo(Token other)
    {
        DimensionValue value = TypeHelper.asType(other, DimensionValue.class);
        if (ObjectHelper.areSame(null, value))
            return false;
        if (ObjectHelper.areSame(this, value))
            return true;
        // Apart from identity, two values match when getCode agrees and Single.isEqual holds for
        // the amounts; the unit string takes no part.
        return Int16.valuesEqual(getCode(), value.getCode()) && Single.isEqual(amount, value.amount);
    }
}
