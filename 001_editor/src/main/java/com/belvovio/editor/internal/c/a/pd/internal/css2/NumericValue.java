/*
 * Numeric value carrying a unit code together with either a Dimension2 or a float amount. Every
 * conversion method it overrides from PropertyBase throws NotSupportedException3, so the value
 * serves only as a carrier read through its getters. The nested AngleProperty builds these values.
 * For three property ids it takes the number from a stored angle string parsed into degrees, and
 * for all other ids it wraps the converted value's Dimension2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.text.StyleContext;
import com.belvovio.editor.internal.c.a.pd.internal.text.StyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.units.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.units.LengthContext;

public class NumericValue extends PropertyBase
{
    /**
     * Holds the property id the value was built for, since AngleProperty passes its kind here.
     */
    private int unitCode;
    private Dimension2 unit;
    private float amount;

    public int getUnitCode()
    {
        return unitCode;
    }

    public void setUnitCode(int unitCode)
    {
        this.unitCode = unitCode;
    }

    public Dimension2 getUnitValue()
    {
        return unit;
    }

    public void setUnit(Dimension2 unit)
    {
        this.unit = unit;
    }

    public float getAmount()
    {
        return amount;
    }

    public void setAmount(float amount)
    {
        this.amount = amount;
    }

    /**
     * Leaves amount at 0, while the float constructor leaves unit null, so readers use whichever
     * field the producing path set.
     */
    public NumericValue(Dimension2 unit, int unitCode)
    {
        setUnitCode(unitCode);
        setUnit(unit);
    }

    public NumericValue(float amount, int unitCode)
    {
        setUnitCode(unitCode);
        setAmount(amount);
    }

    /**
     * All five conversions throw, so code that treats this value as a general length must not call
     * them.
     */
    @Override
    public double toDouble()
    {
        throw new NotSupportedException3();
    }

    @Override
    public double toDouble(LengthContext context)
    {
        throw new NotSupportedException3();
    }

    @Override
    public boolean isPercent()
    {
        throw new NotSupportedException3();
    }

    @Override
    public int getUnitKind()
    {
        throw new NotSupportedException3();
    }

    @Override
    public int toInt(LengthContext context)
    {
        throw new NotSupportedException3();
    }

    public static class AngleProperty extends CssProperty
    {
        private String angleText;
        /**
         * Copied from propertyId at construction and never changed; it selects the branch in
         * convertValue and becomes the result's unit code.
         */
        private final int angleKind;

        public String getAngleText()
        {
            return angleText;
        }

        public void setAngleText(String angleText)
        {
            this.angleText = angleText;
        }

        public AngleProperty(int propertyId)
        {
            super(propertyId);
            this.angleKind = propertyId;
        }

        @Override
        public CssValue convertValue(CssValue value, StyleContext context, StyleDeclaration style)
        {
            // For these ids the incoming value is ignored and angleText is parsed instead, so
            // setAngleText must be called before conversion; a missing unit or an unparsable
            // number yields 0.
            switch(angleKind) {
                case 315:
                case 318:
                case 319:{
                    float angle = parseAngle(getAngleText());
                    return new NumericValue(angle, angleKind);
                }
            }

            // Other ids keep the value's Dimension2, which is null for a base CssValue.
            return new NumericValue(value.getUnit(), angleKind);
        }

        // Converts an angle given in deg, grad or rad to degrees; (short)5 compares ordinally, ignoring case
        private float parseAngle(String text)
        {
            float angle = 0;

            // Only the text before the first match is parsed; for example, "90deg" parses "90" and
            // returns 90.
            int unitIndex = StringUtil.indexOf(text, "deg", (short)5);

            if (unitIndex != -1)
            {
                String value = StringUtil.substring(text, 0, unitIndex);

                float[] result = new float[] { 0 };
                angle = Single.tryParse(value, result) ? result[0] : 0;

                return angle;
            }
            // "grad" is checked before "rad", which it contains
            unitIndex = StringUtil.indexOf(text, "grad", (short)5);

            if (unitIndex != -1)
            {
                String val = StringUtil.substring(text, 0, unitIndex);

                float[] result = new float[] { 0 };
                angle = Single.tryParse(val, result) ? (float)(result[0] / 0.9) : 0;

                return angle;
            }
            // For example, "3.14159rad" parses 3.14159 and returns about 180 degrees.
            unitIndex = StringUtil.indexOf(text, "rad", (short)5);

            if (unitIndex != -1)
            {
                String value = StringUtil.substring(text, 0, unitIndex);

                float[] result = new float[] { 0 };
                angle = Single.tryParse(value, result) ? (float)(result[0] * 180.0 / Math.PI) : 0;

                return angle;
            }

            // Text containing none of the three units returns 0.
            return angle;
        }
    }
}
