/*
 * Extends the accessors LengthValue with auto and none flags and builds instances from parsed CSS
 * tokens. fromTerm handles three keyword tokens itself and passes everything else to
 * fromDimension, which maps a token's flags to a unit code for the base class. Auto and none
 * instances carry amount 0 and unit 0, so only the flags and toString tell them apart from a plain
 * zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.values.CssValues;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class LengthValue extends com.belvovio.editor.internal.c.a.s.internal.accessors.LengthValue {
    private boolean auto;
    private boolean none;

    public LengthValue(float amount, int unit) {
        super(amount, unit);
    }

    public final boolean isAuto() {
        return auto;
    }

    public final boolean isNone() {
        return none;
    }

    @Override
    public String toString() {
        if (this.isAuto()) {
            return "auto";
        } else if (this.isNone()) {
            return "none";
        } else {
            return super.toString();
        }
    }

    public static LengthValue auto() {
        LengthValue length = new LengthValue(0, 0);
        length.auto = true;
        return length;
    }

    public static LengthValue none() {
        LengthValue length = new LengthValue(0, 0);
        length.none = true;
        return length;
    }

    /**
     * Flags 2 to 10 read the float with the same flag and pass the flag minus one as the unit, so
     * flag 5 gives unit 4. Flags 11 to 17 and 26 to 28 all read the float with argument 10 and get
     * units 10 to 16 and 17 to 19. Any other flag falls through to unit 0, with the value read
     * using argument 1.
     */
    public static LengthValue fromDimension(AbstractValue dim) {
        switch (dim.getFlags()) {
            case 2:
                return new LengthValue(dim.getFloatValue((short) 2), 1);
            case 3:
                return new LengthValue(dim.getFloatValue((short) 3), 2);
            case 4:
                return new LengthValue(dim.getFloatValue((short) 4), 3);
            case 5:
                return new LengthValue(dim.getFloatValue((short) 5), 4);
            case 6:
                return new LengthValue(dim.getFloatValue((short) 6), 5);
            case 7:
                return new LengthValue(dim.getFloatValue((short) 7), 6);
            case 8:
                return new LengthValue(dim.getFloatValue((short) 8), 7);
            case 9:
                return new LengthValue(dim.getFloatValue((short) 9), 8);
            case 10:
                return new LengthValue(dim.getFloatValue((short) 10), 9);
            case 11:
                return new LengthValue(dim.getFloatValue((short) 10), 10);
            case 12:
                return new LengthValue(dim.getFloatValue((short) 10), 11);
            case 13:
                return new LengthValue(dim.getFloatValue((short) 10), 12);
            case 14:
                return new LengthValue(dim.getFloatValue((short) 10), 13);
            case 15:
                return new LengthValue(dim.getFloatValue((short) 10), 14);
            case 16:
                return new LengthValue(dim.getFloatValue((short) 10), 15);
            case 17:
                return new LengthValue(dim.getFloatValue((short) 10), 16);
            case 26:
                return new LengthValue(dim.getFloatValue((short) 10), 17);
            case 27:
                return new LengthValue(dim.getFloatValue((short) 10), 18);
            case 28:
                return new LengthValue(dim.getFloatValue((short) 10), 19);
        }
        return new LengthValue(dim.getFloatValue((short) 1), 0);
    }

    /**
     * The token must be a PropertyValue. With flags 21, the auto, infinite and none constants are
     * matched by identity, and infinite becomes positive infinity with unit 0; a flags-21 token
     * matching none of them, like every other token, is cast to AbstractValue for fromDimension.
     */
    public static LengthValue fromTerm(Token token) {
        PropertyValue term = (PropertyValue) token;
        switch (term.getFlags()) {
            case 21:
                if (CssValues.Constants.autoKeyword == term)
                    return auto();
                if (CssValues.Constants.infiniteKeyword == term)
                    return new LengthValue(Float.POSITIVE_INFINITY, 0);
                if (CssValues.Constants.noneKeyword == term)
                    return none();
                break;
        }
        return fromDimension((AbstractValue) term);
    }
}
