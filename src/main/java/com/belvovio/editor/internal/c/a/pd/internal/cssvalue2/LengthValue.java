/*
 * Numeric CSS value with a unit code, used for lengths, plain numbers and other dimensioned
 * quantities. The unit code also serves as the primitive type passed to the base class, and
 * getCSSText turns it into a suffix through the LENGTH_UNITS table. getFloatValue is the only
 * typed getter it supports, and equality compares the unit code and the number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LengthValue extends AbstractPrimitiveValue {
    /**
     * Indexed by unit code minus 1: code 1 gives no suffix, 2 gives "%", 5 gives "px", 9 gives
     * "pt", and codes 28 to 30 give "dpi", "dpcm" and "dppx". A code with an empty entry prints
     * the bare number.
     */
    protected static final String[] LENGTH_UNITS= new String[] { StringUtil.EMPTY, "%", "em", "ex",
            "px", "cm", "mm", "in", "pt", "pc", "deg", "rad", "grad", "ms", "s", "Hz", "kHz", StringUtil.EMPTY, "emr", "ch", StringUtil.EMPTY, StringUtil.EMPTY, StringUtil.EMPTY, StringUtil.EMPTY, StringUtil.EMPTY, StringUtil.EMPTY,StringUtil.EMPTY, "dpi", "dpcm", "dppx"      };
    private float value;
    private int unit;

    public LengthValue(float value, int unit) {
        // Because the unit code is also the primitive type, two LengthValues with different units
        // report different types.
        super(unit);
        this.value = value;
        this.unit = unit;
    }

    public static LengthValue create(float value, int unit) {
        return new LengthValue(value, unit);
    }

    @Override
    public String getCSSText() {
        // Only the low 16 bits of the unit select the suffix. If those bits are 0 or above 30, the
        // index falls outside the table and ArrayIndexOutOfBoundsException is thrown. Example:
        // value 12 with unit 5 prints 12 in invariant-culture form followed by "px".
        return StringUtil.concat(new String[]{Single.toText(this.value, CultureInfo2.getInvariantCulture()),
                LengthValue.LENGTH_UNITS[(this.unit & 65535) - 1]});
    }

    @Override
    public void setCSSText(String value) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public float getFloatValue(int unit) {
        // The requested unit is ignored, and the stored number is returned without conversion.
        return value;
    }


    @Override
    protected boolean equals(CSSValue other) {
        LengthValue another = TypeHelper.tryCast(other, LengthValue.class);
        if (RuntimeTypes.referenceEquals(null, another))
            return false;
        if (RuntimeTypes.referenceEquals(this, another))
            return true;
        // Equal means the same primitive type, which here is the unit code, and Single.isEqual on
        // the numbers. So 12px and 12pt differ.
        return (this.getPrimitiveType() == another.getPrimitiveType() &&
                Single.isEqual(this.value, another.value));
    }

}
