package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.svgdom.SvgException;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Represents lengths in SVG. Instances of this class can be used interchangeably with &lt;length&gt; type.
/// </summary>
public class SvgLength {
    /// <summary>
    /// Candidates for unit types to parse
    /// </summary>
    private static final NameIndex unitNames = new NameIndex(
            "%",
            "",
            "",
            "",
            "",
            "mm",
            "",
            "",
            "",
            "");

    private float value;

    /// <summary>
    /// Gets or sets the value for this length.
    /// </summary>
    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    private int unit;

    /// <summary>
    /// Gets or sets unit type for this length.
    /// </summary>
    public final int getUnit() {
        return unit;
    }

    public final void setUnit(int value) {
        unit = value;
    }

    /// <summary>
    /// Creates an empty length
    /// </summary>
    public SvgLength() {
    }

    /// <summary>
    /// Creates length of desired value and unit type.
    /// </summary>
    /// <param name="value">Length numeric value.</param>
    /// <param name="u">Length unit.</param>
    public SvgLength(float value, int u) {
        setValue(value);
        setUnit(u);
    }

    /// <summary>
    /// Returns True if the unit type is percent
    /// </summary>
    public final boolean isPercent() {
        return getUnit() == 2;
    }

    /// <summary>
    /// Try to parse the length represented by string into &lt;length&gt; type
    /// </summary>
    /// <exception cref="SvgException">Thrown when provided string cannot be parsed to &lt;length&gt; type value</exception>
    public static SvgLength parseOrDefault(String s, SvgLength defaultValue) {
        SvgLength retval;
        try {
            retval = SvgLength.parse(s);
        } catch (RuntimeException ex) {
            // Error silently tolerated if we use defaults or s is null or empty
            if (StringHelper.isNullOrEmpty(s) || SvgSettings.swallowErrors) {
                return defaultValue;
            }

            // Otherwise fail
            throw ex;
        }

        return retval;
    }

    /// <summary>
    /// Parses string containing numeric length representation to SvgLength instance.
    /// </summary>
    /// <param name="s">String containing serialized numeric length.</param>
    /// <returns><see cref="SvgLength"/> object.</returns>
    /// <exception cref="SvgException">Thrown when provided string does not represent valid SVG recommendation numeric.</exception>
    public static SvgLength parse(String s) {
        SvgLength retval = new SvgLength();
        if (StringHelper.isNullOrEmpty(s)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("No number were provided");
        }

        int posNum = StringHelper.lastIndexOfAny(s, new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'});
        if (posNum < 0) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("No number were provided");
        }

        {
            String numStr = StringHelper.substring(s, 0, posNum + 1);
            retval.setValue(Single.parse(numStr, BindingContext.getFormatProvider()));
            String unitName = StringHelper.substringFrom(s, posNum + 1);
            switch (SvgLength.unitNames.indexOf(unitName)) {
                case 0: {
                    retval.setUnit(2); /* % */
                }
                break;
                case 1: {
                    retval.setUnit(3);
                }
                break;
                case 2: {
                    retval.setUnit(4);
                }
                break;
                case 3: {
                    retval.setUnit(5);
                }
                break;
                case 4: {
                    retval.setUnit(6);
                }
                break;
                case 5: {
                    retval.setUnit(7);
                }
                break;
                case 6: {
                    retval.setUnit(8);
                }
                break;
                case 7: {
                    retval.setUnit(9);
                }
                break;
                case 8: {
                    retval.setUnit(10);
                }
                break;
                case 9: {
                    retval.setUnit(1);
                }
                break;
                default: {
                    // Exception contains invalid length
                    throw new SvgException(
                            1, "Invalid SvgLength", s);
                }
            }

        }

        return retval;
    }

    /// <summary>
    /// Returns serialized length value
    /// </summary>
    /// <returns>Serialized length.</returns>
    @Override
    public String toString() {
        String retval = SingleUtils.formatWithProvider(getValue(), BindingContext.getFormatProvider());
        switch (getUnit()) {
            case 10:
                retval = StringHelper.concatAll(new String[]{retval, ""});
                break;
            case 9:
                retval = StringHelper.concatAll(new String[]{retval, ""});
                break;
            case 8:
                retval = StringHelper.concatAll(new String[]{retval, ""});
                break;
            case 7:
                retval = StringHelper.concatAll(new String[]{retval, "mm"});
                break;
            case 6:
                retval = StringHelper.concatAll(new String[]{retval, ""});
                break;
            case 5:
                retval = StringHelper.concatAll(new String[]{retval, ""});
                break;
            case 4:
                retval = StringHelper.concatAll(new String[]{retval, ""});
                break;
            case 3:
                retval = StringHelper.concatAll(new String[]{retval, ""});
                break;
            case 2:
                retval = StringHelper.concatAll(new String[]{retval, "%"});
                break;
        }

        return retval;
    }

    /// <summary>
    /// Creates same size as parent length in percent unit.
    /// </summary>
    /// <param name="value">New length value.</param>
    public static SvgLength createPercent(float value) {
        SvgLength length = new SvgLength();
        length.setUnit(2);
        length.setValue(value);
        return length;
    }

    /// <summary>
    /// Creates user length.
    /// </summary>
    /// <param name="value">Value in user coordinates.</param>
    public static SvgLength createUserUnits(float value) {
        SvgLength length = new SvgLength();
        length.setUnit(1);
        length.setValue(value);
        return length;
    }
}
