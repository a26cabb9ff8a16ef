package com.belvovio.editor.internal.c.a.pd.internal.css.values;

import java.math.BigDecimal;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;

/**
 * A number with a unit (the primitive type: number, percentage, a length, an angle, a time, ...),
 * kept as a float. Units are not converted: getFloatValue returns the stored number.
 */
public class CssPercentageValue extends AbstractCSSPrimitiveValue {
    private final float value;
    private final int unitType;

    public CssPercentageValue(float value, int unitType) {
        super(unitType);
        this.value = value;
        this.unitType = unitType;
    }

    public static CssPercentageValue create(float value, int unitType) {
        return new CssPercentageValue(value, unitType);
    }

    @Override
    public String getCSSText() {
        // The unit suffix comes from the same table IntValue uses (type 5 gives "px").
        return format(value) + IntValue.UNITS[(unitType & 65535) - 1];
    }

    @Override
    public void setCSSText(String value) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public float getFloatValue(int unitType) {
        return value;
    }

    @Override
    public int getIntValue(int unitType) {
        return (int) value;
    }

    @Override
    protected boolean equals(CSSValue other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CssPercentageValue)) {
            return false;
        }
        CssPercentageValue that = (CssPercentageValue) other;
        return getPrimitiveType() == that.getPrimitiveType() && Float.compare(value, that.value) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * getPrimitiveType() + Float.floatToIntBits(value);
    }

    // Invariant text without a trailing ".0": 12 -> "12", 0.5 -> "0.5".
    private static String format(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return Float.toString(value);
        }
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }
}
