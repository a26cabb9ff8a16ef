/*
 * Holds an integer with a unit chosen by index, and the same index doubles as the type code passed
 * to the base class. describe appends the suffix from the units table. Both numeric getters return
 * the integer as it is, ignoring the requested unit.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UnitValue extends AbstractValue
{
    private int value;
    private short unitIndex;
    // unit suffixes, looked up by unitIndex - 1
    protected static final String[] units =
    {
        StringHelper.empty, "%", "em", "ex", "px", 
        "cm", "mm", "in", "pt", "pc", 
        "deg", "rad", "grad", "ms", "s",
        "Hz", "kHz", StringHelper.empty
    };

    public UnitValue(int value, short unitIndex)
    {
        // unitIndex must lie between 1 and 18, because describe reads units[unitIndex - 1];
        // outside that range describe throws ArrayIndexOutOfBoundsException.
        super(unitIndex);
        this.value = value;
        this.unitIndex = unitIndex;
    }

    @Override
    public String describe()
    {
        // For value 12 and unitIndex 5 the lookup is units[4], which is "px", giving "12px"; index
        // 1 or 18 gives the bare number.
        return StringHelper.concat(new String[]{Int32.toStringProvider(value, StyleResolver.defaultCulture), units[unitIndex - 1]});
    }

    @Override
public void setLabel(String value){throw new XmlException2((byte)15);}

    @Override
    public float getFloatValue(short unit)
    {
        // The int widens to float, which can lose precision for magnitudes above 2^24.
        return this.value;
    }

    @Override
    public int getIntValue(short unit)
    {
        return this.value;
    }

    @Override
    protected boolean isEqualTo(Token other)
    {
        UnitValue value = TypeHelper.asType(other, UnitValue.class);
        if (ObjectHelper.areSame(null, value))
            return false;
        if (ObjectHelper.areSame(this, value))
            return true;
        // Apart from identity, equality needs a matching getCode and the same integer value.
        return Int16.valuesEqual(getCode(), value.getCode()) && Int32.equalsInt(this.value, value.value);
    }
}
