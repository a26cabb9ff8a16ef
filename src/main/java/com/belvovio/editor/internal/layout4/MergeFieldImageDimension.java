/*
 * Holds a mail-merge image width or height as a double value plus a unit code, either points or
 * percent, and parses one from a value text and a unit text. A negative value marks the dimension
 * as unspecified, so isSpecified treats null or negative as absent and resolveValue then falls
 * back to the caller's relative size. Otherwise points pass through unchanged and percent scales
 * the relative size.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
* Represents image dimension (width or height) for mail merged image. 
*/
public class MergeFieldImageDimension implements Cloneable
{
    private double value;
    private int unit;

    /**
     * Unit suffix text to unit code, built once when the class loads, with only "pt" and "%"
     * entries.
     */
    private static CounterMap unitsByName = createUnitsByName();

    /**
    * Initializes a new instance of the MergeFieldImageDimension class with the specified value. The unit will be defaulted to <b>MergeFieldImageDimensionUnit.Point</b> 
    * 
    * @param value
    * Dimension value.
    */
    public MergeFieldImageDimension(double value)
    {
        this.unit = MergeFieldImageDimensionUnit.POINT;

        this.setValue(value);
    }

    /**
    * Initializes a new instance of the MergeFieldImageDimension class with the specified value and unit. 
    * 
    * @param value
    * Dimension value.
    * @param unit
    * Dimension unit type.
    */
    public MergeFieldImageDimension(double value, int unit)
    {
        this.unit = MergeFieldImageDimensionUnit.POINT;

        this.setValue(value);
        this.setUnit(unit);
    }

    MergeFieldImageDimension()
    {
        this.unit = MergeFieldImageDimensionUnit.POINT;

        // -1 marks this dimension as unspecified, because isSpecified rejects any negative value.
        this.setValue(-1);
    }

    /**
     * Returns null when the value text parses to NaN or the unit text is not a known suffix; a
     * null or empty unit text means points. For example, ("50", "%") gives 50 percent, while
     * ("12", "in") gives null.
     */
    static MergeFieldImageDimension tryParse(String valueInput, String unitInput)
    {
        double value = NumberFormatter.parseDouble(valueInput);
        if (Double.isNaN(value))
        {
            return null;
        }

        int unit = MergeFieldImageDimensionUnit.POINT;

        if (StringUtils.isNotNullOrEmpty(unitInput))
        {
            unit = unitsByName.get(unitInput);
            if (CounterMap.isNotFound(unit)) return null;
        }

        MergeFieldImageDimension dimension = new MergeFieldImageDimension();
        dimension.setValue(value);
        // Set directly rather than through setUnit, since the lookup can only yield POINT or
        // PERCENT here.
        dimension.unit = unit;
        return dimension;
    }

    /**
     * Object.clone copies both primitive fields, so the copy changes independently of this
     * instance.
     */
    final MergeFieldImageDimension copy()
    {
        return (MergeFieldImageDimension)this.memberwiseClone();
    }

    static double resolveValue(MergeFieldImageDimension dimension, double relative)
    {
        if (!isSpecified(dimension)) return relative;

        switch (dimension.unit)
        {
            case MergeFieldImageDimensionUnit.POINT:
                return dimension.getValue();
            case MergeFieldImageDimensionUnit.PERCENT:
                // For example, 50 percent with a relative size of 200 gives 200 * 50 / 100 = 100.
                return relative * dimension.getValue() / 100;
            default:
                throw new IllegalStateException("Undefined MergeFieldImageDimensionUnit has been encountered.");
        }
    }

    static boolean isSpecified(MergeFieldImageDimension dimension)
    {
        // A value of zero counts as specified; only negative values or a null dimension mean
        // absent.
        return dimension != null && dimension.getValue() >= 0;
    }

    ///
    ///<summary>
    ///Gets the dimension value.
    ///</summary>
    ///
    public double getValue()
    {
        return this.value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    ///
    ///<summary>
    ///Gets the dimension unit.
    ///</summary>
    ///
    public int getUnit()
    {
        return this.unit;
    }

    public void setUnit(int value)
    {
        switch (value)
        {
            case MergeFieldImageDimensionUnit.POINT:
            case MergeFieldImageDimensionUnit.PERCENT:
                this.unit = value;
                break;
            default:
                // Any code other than POINT or PERCENT throws and leaves the current unit
                // unchanged.
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
    }

    private static CounterMap createUnitsByName()
    {
        CounterMap items = new CounterMap(false);
        items.add("pt", MergeFieldImageDimensionUnit.POINT);
        items.add("%", MergeFieldImageDimensionUnit.PERCENT);

        return items;
    }

    protected Object memberwiseClone()
    {
        try {
        return super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
        throw new IllegalStateException(e);
        }
    }

}
