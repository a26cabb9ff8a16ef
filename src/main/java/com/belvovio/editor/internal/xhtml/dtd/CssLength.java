package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICopyable;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents a CSS length value expressed as a number followed by a unit identifier, a percentage or one of the keywords: auto or inherit.
 */
public class CssLength implements ICopyable<CssLength> {

    /**
     * Every constructor assigns value, so this -1 initializer is never observed.
     */
    private float value = -1;
    /**
     * The number is followed directly by the unit with no space between them, e.g. 12 and "px"
     * give "12px".
     */
    private static final String VALUE_FORMAT = "{0}{1}";
    private boolean inherit;  //'true' if the value for a CSS property is derived from its parent element value. Otherwise, 'false'.
    private int unit;
    private boolean auto;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Value 0 and unit 0 (point) are placeholders, because toString prints "auto" for such a
     * length whatever they hold.
     */
    public CssLength(boolean auto) {
        this(0, 0, auto, false);
    }

    /**
     * Represents length in points
     *
     * @param value value
     */
    public CssLength(float value) {
        // Unit 0 is LengthUnit.point.
        this(value, 0, false, false);
    }


    /**
     * Represents length expressed as a number (value) followed by a unit (units).
     *
     * @param value value
     * @param units units
     */
    public CssLength(float value, int units) {
        this(value, units, false, false);
    }

    /**
     * Represents length expressed as a number (value) followed by a unit (units)
     * or one of the keywords inherit or auto.
     *
     * @param value   value
     * @param unit    unit
     * @param auto    auto
     * @param inherit inherit
     */
    public CssLength(float value, int unit, boolean auto, boolean inherit) {
        this.value = value;
        this.unit = unit;
        this.auto = auto;
        this.inherit = inherit;
    }

    /**
     * Gets a length unit.
     *
     * @return LengthUnit.
     */
    public int getUnit() {
        return unit;
    }

    /**
     * Sets a length unit.
     *
     * @param value The LengthUnit enum value.
     */
    public void setUnit(int value) {
        unit = value;
    }

    /**
     * Gets a boolean value indicating if the property is derived from its parent element.
     *
     * @return bool.
     */
    public boolean isInherit() {
        return inherit;
    }

    /**
     * Sets a boolean value indicating if the property is derived from its parent element.
     * The default value is 'false'.
     *
     * @param value The value.
     */
    public void setInherit(boolean value) {
        inherit = value;
    }

    /**
     * Gets a value indicating whether this length is calculated automatically by the browser.
     *
     * @return bool.
     */
    public boolean isAuto() {
        return auto;
    }

    /**
     * Sets a value indicating whether this length is calculated automatically by the browser.
     *
     * @param value The value.
     */
    public void setAuto(boolean value) {
        auto = value;
    }

    @Override
    public boolean equals(Object obj) {
        // If parameter cannot be cast to CssLength, isEquivalentTo receives null and returns false.
        CssLength p = TypeHelper.<CssLength>cast(obj, CssLength.class);
        return isEquivalentTo(p);
    }

    /**
     * Returns true if a CssLength object is equivalent to this length.
     * Both CssLength objects are equivalent only if they have a same unit and value.
     *
     * @param other The instance to test for equivalence with the current length.
     * @return true, if both distances are equivalent, otherwise false.
     */
    public boolean isEquivalentTo(CssLength other) {
        // Check for null value passed
        if (RuntimeTypes.referenceEquals(null, other))
            return false;

        // Check for auto property
        if (this.isAuto() && other.isAuto())
            return true;
        // Check for inherit property
        if (this.isInherit() && other.isInherit())
            return true;
        // Two auto lengths match, and so do two inherit lengths, whatever their value and unit.
        // Otherwise both the unit and the value must match, so 1pt and 1px are not equivalent.
        return this.getUnit() == other.getUnit() && Single.isEqual(this.getValue(), other.getValue());
    }


    /**
     * Prints the length as it would be represented in CSS.
     *
     * @return A string representing the length.
     */
    @Override
    public String toString() {
        String unitStr = StringUtil.EMPTY;

        // Check auto and inherit properties.
        if (this.isAuto())
            return "auto";
        // Auto is checked first, so a length with both flags set prints "auto".
        if (this.isInherit())
            return "inherit";

        // LengthUnit.none has no case here, so it throws just like an unknown unit.
        switch (this.getUnit()) {
            case LengthUnit.point:
                unitStr = UnitNames.pointUnit;
                break;
            case LengthUnit.em:
                unitStr = UnitNames.emUnit;
                break;
            case LengthUnit.ex:
                unitStr = UnitNames.exUnit;
                break;
            case LengthUnit.percent:
                unitStr = UnitNames.percentUnit;
                break;
            case LengthUnit.pixel:
                unitStr = UnitNames.pixelUnit;
                break;
            case LengthUnit.inch:
                unitStr = UnitNames.inchUnit;
                break;
            case LengthUnit.cm:
                unitStr = UnitNames.cmUnit;
                break;
            case LengthUnit.mm:
                unitStr = UnitNames.mmUnit;
                break;
            case LengthUnit.pc:
                unitStr = UnitNames.pcUnit;
                break;
            default:
                throw new ArgumentOutOfRangeException2(StringUtil.format(CultureInfo2.getCurrent(), "The Unit is out of range: {0}",
                        new Object[]{TypeHelper.box(this.getUnit())}));
        }

        // The number is formatted under the current culture, so the decimal separator follows that
        // culture.
        return StringUtil.format(CultureInfo2.getCurrent(), VALUE_FORMAT,
                new Object[]{TypeHelper.box(this.getValue()), unitStr});
    }

    /**
     * Converts the length to em units by dividing its value by the base font size.
     *
     * @param printBaseFontSize Size of the font used as reference for em dimension.
     * @return True if converted; otherwise, false.
     */
    public boolean convertToEm(float printBaseFontSize) {
        // Em, ex and percent lengths are left as they are. Every other unit is relabelled,
        // including none.
        if (this.getUnit() == LengthUnit.em || this.getUnit() == LengthUnit.ex || getUnit() == LengthUnit.percent) {
            return false; // Don't convert, it's already correct, or is relative to something else.
        }

        this.setUnit(LengthUnit.em);
        // The value is divided as it stands, with no conversion between units, so
        // printBaseFontSize must be in the length's own unit. Example: 18pt with base 12 gives
        // 1.5em. A zero base yields an infinite or NaN float instead of throwing. The auto and
        // inherit flags are not checked.
        this.setValue(this.getValue() / printBaseFontSize);
        return true;
    }

    @Override
    public CssLength copy() {
        // All four fields are primitives, so the copy is fully independent.
        return new CssLength(value, unit, auto, inherit);
    }
}
