package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.svgdom.SvgException;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents angle in SVG. Instances of this class can be used interchangeably with &lt;angle&gt; type.
/// </summary>
public class SvgAngle {
    /// <summary>
    /// Candidates for unit types to parse
    /// </summary>
    private static final NameIndex unitNames =
            new NameIndex("grad", "", "", "");

    /// <summary>
    /// Angle unit relative to &lt;angle&gt;
    /// </summary>
    private int unit;

    public final int getUnit() {
        return unit;
    }

    public final void setUnit(int value) {
        unit = value;
    }

    /// <summary>
    /// Angle value in some unit returned by <see cref="Unit"/>
    /// </summary>
    private float value;

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    /// <summary>
    /// Try to parse the angle represented by string into &lt;angle&gt; type
    /// </summary>
    /// <exception cref="SvgException">Thrown when provided string cannot be parsed to &lt;angle&gt; type value</exception>
    public static SvgAngle parseOrDefault(String s, SvgAngle defaultValue) {
        SvgAngle retval;
        try {
            retval = SvgAngle.parse(s);
        } catch (RuntimeException ex) {
            // Error silently tolerated if we use defaults or <paramref name="s"/> is null or empty
            if (StringHelper.isNullOrEmpty(s) || SvgSettings.swallowErrors) {
                return defaultValue;
            }

            // Otherwise fail
            throw ex;
        }

        return retval;
    }

    /// <summary>
    /// Parses the provided string to &lt;angle&gt;
    /// </summary>
    /// <exception cref="SvgException">Thrown when <paramref name="s"/> does not represent a valid &lt;angle&gt; value.</exception>
    /// <param name="s">String representation of &lt;angle&gt; type.</param>
    public static SvgAngle parse(String s) {
        SvgAngle sa = new SvgAngle();
        sa.setValue(0.0f);
        sa.setUnit(0);

        int posNum = StringHelper.lastIndexOfAny(s, new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'});
        if (posNum == -1) {
            return sa;
        }

        {
            String numStr = StringHelper.substring(s, 0, posNum + 1);
            sa.setValue((float) Int32.parseProvider(numStr, BindingContext.getFormatProvider()));

            String unitName = StringHelper.substringFrom(s, posNum + 1);
            switch (unitNames.indexOf(unitName)) {
                case 0: {
                    sa.setUnit(4); /* grad */
                }
                break;
                case 1: {
                    sa.setUnit(3);
                }
                break;
                case 2: {
                    sa.setUnit(2);
                }
                break;
                case 3: {
                    sa.setUnit(1);
                }
                break;
                default: {
                    throw new SvgException(
                            1,
                            "Invalid SvgAngle",
                            s);
                }
            }
        }

        return sa;
    }

    /// <summary>
    /// Get Angle in degrees.
    /// </summary>
    /// <returns>Angle in degrees</returns>
    public final float toDegrees() {
        switch (getUnit()) {
            case 0:
            case 1:
            case 2:
                return getValue();

            case 4:
                /* grad */
                return (float) (getValue() * 0.9);

            case 3:
                return (float) (getValue() * 180 / Math.PI);

            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /// <summary>
    /// Returns string representation of value with unit.
    /// </summary>
    @Override
    public String toString() {
        String retval = SingleUtils.formatWithProvider(getValue(), BindingContext.getFormatProvider());
        switch (getUnit()) {
            case 1:
                retval = StringHelper.concat(retval, "");
                break;
            case 4:
                retval = StringHelper.concat(retval, "grad");
                break;
            case 3:
                retval = StringHelper.concat(retval, "");
                break;
        }

        return retval;
    }
}
