/*
 * Stores one CSS number as either an int or a float, tagged by the type byte, along with an
 * optional unit span and a sign code from the nested Sign constants. The ofInteger and ofFloat
 * factories pick the matching private constructor, and getInteger or getFloat must be called for
 * the kind that was stored, or they throw. isZero, toString and equality all branch or compare on
 * the type tag, and copy, clone and Clone build a fresh instance filled by copyTo.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class CssNumericValue extends Struct {
    ///	Named constants for the sign of a CssNumericValue
    public static final class Sign extends Enum {
        public static final byte Unspecified = 0;
        public static final byte Absent = 1;
        public static final byte Plus = 2;
        public static final byte Minus = 3;

        /**
         * Builds a new map on each call, mapping each sign code to its name.
         */
        public static Map<Byte, String> getSignNames() {
            Map map;
            map = new HashMap();
            map.put(Sign.Unspecified, "Unspecified");
            map.put(Sign.Absent, "Absent");
            map.put(Sign.Plus, "Plus");
            map.put(Sign.Minus, "Minus");
            return map;
        }
    }
    ///	<summary>
    ///	Fields
    ///	</summary>
    // 0 = integer value, 1 = float value
    private byte type;
    // Holds one of the Sign constants; the no-argument constructor sets Unspecified.
    private byte sign;
    private int integerValue;
    private float floatValue;
    private TextSpan unit;

    public final byte getType() {
        return type;
    }

    public final byte getSign() {
        return sign;
    }

    public final TextSpan getUnit() {
        return unit;
    }

    ///	<summary>
    ///	Value
    ///	</summary>
    public final boolean isZero() {
        // Integers must be exactly 0, while floats go through FloatUtil.isFloatNearZero instead of
        // an exact test.
        if (getType() == 0)
            return integerValue == 0;
        return FloatUtil.isFloatNearZero(floatValue);
    }

    public final int getInteger() {
        if (type == 0)
            return integerValue;
        // Reading the int of a float value is treated as a caller error rather than converted.
        throw new InvalidOperationException("Current value is Float, but not Integer");
    }

    public final float getFloat() {
        if (type == 1)
            return floatValue;
        throw new InvalidOperationException("Current value is Integer, but not Float");
    }

    @Override
    public String toString() {
        if (type == 1)
            return (SingleExtensions.toString(floatValue, CultureInfo.getInvariantCulture()));
        return (Int32Extensions.toString(integerValue));
    }

    ///	<summary>
    ///	Static Fields
    ///	</summary>
    public static final CssNumericValue Zero = new CssNumericValue(0, null, Sign.Unspecified);

    ///	<summary>
    ///	Construction
    ///	</summary>
    public CssNumericValue() {
        type = 0;
        integerValue = 0;
        floatValue = 0;
        unit = null;
        sign = Sign.Unspecified;
    }

    // Integer form: type 0, with floatValue cleared so that valueEquals sees a fixed 0 in the
    // unused field.
    private CssNumericValue(int value, TextSpan unit, byte sign) {
        type = 0;
        this.sign = sign;
        floatValue = 0;
        this.integerValue = value;
        this.unit = unit;
    }

    // Float form: type 1, with integerValue cleared for the same reason.
    private CssNumericValue(float value, TextSpan unit, byte sign) {
        type = 1;
        this.sign = sign;
        integerValue = 0;
        this.floatValue = value;
        this.unit = unit;
    }

    // Overload resolution on int versus float picks the private constructor, and so the type tag;
    // ofFloat with 5f gives type 1 even though the number is whole.
    public static CssNumericValue ofInteger(int value, TextSpan unit, byte sign) {
        return new CssNumericValue(value, unit, sign);
    }

    public static CssNumericValue ofFloat(float value, TextSpan unit, byte sign) {
        return new CssNumericValue(value, unit, sign);
    }

    // Copies the type, both stored numbers and the unit into target; the unit span reference is
    // shared, not duplicated.
    public void copyTo(CssNumericValue target) {
        target.type = type;
        target.integerValue = integerValue;
        target.floatValue = floatValue;
        target.unit = unit;
    }

    public CssNumericValue copy() {
        CssNumericValue clone = new CssNumericValue();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valueEquals(CssNumericValue other) {
        // Integer 5 and float 5.0 are unequal because their type tags differ; floats compare with
        // exact ==, so NaN never equals itself here.
        return other.type == type
                && other.integerValue == integerValue
                && other.floatValue == floatValue
                && ObjectExtensions.equals(other.unit, unit);
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectExtensions.referenceEquals(null, o))
            return false;
        if (ObjectExtensions.referenceEquals(this, o))
            return true;
        if (!(o instanceof CssNumericValue))
            return false;
        return valueEquals((CssNumericValue) o);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((CssNumericValue) obj);
    }
}
