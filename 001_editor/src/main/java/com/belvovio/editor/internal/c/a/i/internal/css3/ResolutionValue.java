/*
 * Holds a CSS resolution number in one of three unit codes, 28, 29 and 30, under the fixed type id
 * 18. format appends the suffix picked by unit - 28, so 28 prints dpi, 29 prints dpcm and 30
 * prints dppx. getFloat returns the number as is for its own unit and converts only between codes
 * 28 and 30, through ResolutionConverter. Equality compares the type id and the number.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ResolutionConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.c.a.i.internal.util.FloatMath;

public class ResolutionValue extends BaseValue {
    // Indexed by unit - 28.
    protected final static String[] UNITS =  {
        "dpi",
        "dpcm",
        "dppx",
    };
    private final float value;
    private final short unit;

    public ResolutionValue(float value, short unit) {
        // The type id is fixed at 18 rather than taken from unit; valueEquals never reads unit,
        // while hashCode does.
        super((short) 18);
        this.value = value;
        this.unit = unit;
    }

    @Override
    public String format() {
        // A unit outside 28 to 30 makes this index fall outside UNITS and throw
        // ArrayIndexOutOfBoundsException.
        return StringHelper.concat(new String[]{SingleHelper.toString(value, StyleResolver.defaultLocale), UNITS[unit - 28]});
    }

    @Override
    public void parse(String text) {
        throw new DomException(15);
    }

    @Override
    public float getFloat(short unit) {
        if (unit == this.unit) {
            return value;
        }

        // Only 28 to 30 and 30 to 28 convert; dpcm, code 29, has no conversion, so asking it for
        // any other unit reaches the throw below.
        switch (this.unit) {

            case 28:
                if (unit == 30) {
                    return ResolutionConverter.toDppx(value);
                }
                break;

            case 30:
                if (unit == 28) {
                    return ResolutionConverter.toDpi(value);
                }
                break;

            default:
                break;
        }

        throw new DomException(15);
    }

    @Override
    protected boolean valueEquals(CssValue o1) {
        ResolutionValue g2 = (ResolutionValue)o1;
        return GroupCodes.equals(getTypeId(), g2.getTypeId()) && SingleHelper.equals(value, g2.value);
    }

    @Override
    public boolean equals(Object o1) {
        if (this == o1) {
            return true;
        }

        if (!(o1 instanceof ResolutionValue)) {
            return false;
        }

        return valueEquals((ResolutionValue)o1);
    }

    @Override
    public int hashCode() {
        return super.hashCode()
               | unit << 16
               | FloatMath.floatBits(value);
    }


}
