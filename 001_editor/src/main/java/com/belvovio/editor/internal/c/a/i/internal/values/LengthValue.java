/*
 * Extends Length with auto and none flags and turns parsed CSS values into lengths. parse handles
 * three keyword cases (AUTO, INFINITE and NONE) and sends everything else to readValue. readValue
 * maps the primitive's id to a LengthUnit and reads the number from the primitive. The style value
 * classes call these static factories, and some of them store the result as a plain Length. The
 * flags are set only by the auto and none factories.
 */
package com.belvovio.editor.internal.c.a.i.internal.values;

import com.belvovio.editor.internal.shaded.render.engine.internal.measure.Length;
import com.belvovio.editor.internal.shaded.render.engine.internal.styles.LengthUnit;
import com.belvovio.editor.internal.shaded.render.engine.internal.primitives.PrimitiveValue;
import com.belvovio.editor.internal.css.CssConstants;
import com.belvovio.editor.internal.css.CssProperty;
import com.belvovio.editor.internal.css.CssValue;

/**
 * The Length value
 */
public class LengthValue extends Length {

    /**
     * At most one flag is true, because only auto() and none() set them, and each sets just its
     * own flag.
     */
    private boolean autoFlag;
    private boolean noneFlag;

    public LengthValue(float nval, LengthUnit nunit) {
        super(nval, nunit);
    }

    /**
     * Checks if the length has the "auto" flag set
     *
     * @return the flag state
     */
    public boolean isAuto() {
        return autoFlag;
    }

    /**
     * Checks if the length has the "none" flag set
     *
     * @return the flag state
     */
    public boolean isNone() {
        return noneFlag;
    }

    @Override
    public String toString() {
        // The flags are checked before the numeric form, so an auto value prints "auto" rather
        // than its stored 0 number.
        if (autoFlag) {
            return "auto";
        } else if (noneFlag) {
            return "none";
        }
        return super.toString();
    }

    /**
     * Initialise an automatically sized length
     *
     * @return a new instance
     */
    static LengthValue auto() {
        // The number is 0 with unit NUMBER, so only the flag separates this value from a plain
        // zero.
        LengthValue temp = new LengthValue(0.0F, LengthUnit.NUMBER);
        temp.autoFlag = true;
        return temp;
    }

    /**
     * Initialise a length value to none
     *
     * @return a new instance
     */
    static LengthValue none() {
        // Like auto(), the number is 0 with unit NUMBER, and the noneFlag alone marks it.
        LengthValue temp = new LengthValue(0.0F, LengthUnit.NUMBER);
        temp.noneFlag = true;
        return temp;
    }

    /**
     * Create a length value from a plain length
     *
     * @param length the length
     * @return the new instance
     */
    static LengthValue fromLength(final Length length) {
        // Only the number and unit are copied, so any auto or none flag on a LengthValue passed in
        // is lost.
        return new LengthValue(length.getValue(), length.getUnit());
    }

    /**
     * Read a length value
     *
     * @param value the primitive value
     * @return a new instance
     */
    static LengthValue readValue(PrimitiveValue value) {
        LengthValue temp;
        // The primitive's id picks the unit. For example, a value with id 5 and a float of 12
        // gives 12 in PX, which toString prints through Length.
        switch (value.getId()) {
            case 2: {
                temp = new LengthValue(value.getFloat((short) 2), LengthUnit.PERCENTAGE);
                break;
            }
            case 3: {
                temp = new LengthValue(value.getFloat((short) 3), LengthUnit.EMS);
                break;
            }
            case 4: {
                temp = new LengthValue(value.getFloat((short) 4), LengthUnit.EXS);
                break;
            }
            case 5: {
                temp = new LengthValue(value.getFloat((short) 5), LengthUnit.PX);
                break;
            }
            case 6: {
                temp = new LengthValue(value.getFloat((short) 6), LengthUnit.CM);
                break;
            }
            case 7: {
                temp = new LengthValue(value.getFloat((short) 7), LengthUnit.MM);
                break;
            }
            case 8: {
                temp = new LengthValue(value.getFloat((short) 8), LengthUnit.IN);
                break;
            }
            case 9: {
                temp = new LengthValue(value.getFloat((short) 9), LengthUnit.PT);
                break;
            }
            case 10: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.PC);
                break;
            }
            case 11: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.DEG);
                break;
            }
            case 12: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.RAD);
                break;
            }
            case 13: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.GRAD);
                break;
            }
            case 14: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.MS);
                break;
            }
            case 15: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.S);
                break;
            }
            case 16: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.HZ);
                break;
            }
            case 17: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.KHZ);
                break;
            }
            case 28: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.UNIT_28);
                break;
            }
            case 29: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.UNIT_29);
                break;
            }
            case 30: {
                temp = new LengthValue(value.getFloat((short) 10), LengthUnit.UNIT_30);
                break;
            }
            default: {
                // Any id with no case, including 1, gives a plain NUMBER.
                temp = new LengthValue(value.getFloat((short) 1), LengthUnit.NUMBER);
                break;
            }
        }
        return temp;
    }

    /**
     * The value must be a CssProperty, or the first cast throws.
     */
    public static LengthValue parse(final CssValue value) {
        CssProperty prop = (CssProperty) value;
        // Only kind-23 properties are checked against the three keywords, and other kind-23 values
        // fall through to readValue.
        if (prop.getKind() == 23)
        {
            if (CssConstants.Keywords.AUTO == prop) {
                return LengthValue.auto();
            } else if (CssConstants.Keywords.INFINITE == prop) {
                // INFINITE yields positive infinity in NUMBER units, with neither flag set.
                return new LengthValue(Float.POSITIVE_INFINITY, LengthUnit.NUMBER);
            } else if (CssConstants.Keywords.NONE == prop) {
                return LengthValue.none();
            }
        }
        // Reaching here requires the value to be a PrimitiveValue, or the cast throws.
        return readValue((PrimitiveValue) value);
    }
}
