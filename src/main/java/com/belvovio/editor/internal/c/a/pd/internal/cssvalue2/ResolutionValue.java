/*
 * Resolution value with a number and a unit code from 28 to 30, printed as dpi, dpcm or dppx.
 * Unlike LengthValue, the primitive type is fixed at 18 and the unit is kept in its own field.
 * getFloatValue converts between dpi and dppx through ResolutionConverter, and equality compares
 * the value type and the number. The media resolution features read these values in dpi.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalue2;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ResolutionValue extends AbstractPrimitiveValue {
    protected static final String[] RESOLUTION_UNITS = {"dpi", "dpcm", "dppx"};
    private float value;
    /**
     * Expected to be 28, 29 or 30 after masking to 16 bits; any other code makes getCSSText index
     * outside RESOLUTION_UNITS.
     */
    private int unit;

    public ResolutionValue(float value, int unit) {
        // The primitive type stays 18 whatever the unit, so the unit can only be read from
        // this.unit.
        super(18);
        this.value = value;
        this.unit = unit;
    }

    @Override
    public String getCSSText() {
        // resolution unit codes start at 28
        return StringUtil.concat(new String[]{Single.toText(this.value, CultureInfo2.getInvariantCulture()),
                ResolutionValue.RESOLUTION_UNITS[(this.unit & 65535) - 28]});
    }

    @Override
    public void setCSSText(String value) {
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    public float getFloatValue(int unit) {
        // Asking for the stored unit returns the number unchanged. This includes dpcm (29), which
        // has no conversion below.
        if (unit == this.unit)
            return this.value;
        // Only dpi to dppx and dppx to dpi are converted; every other pair, such as dpi to dpcm or
        // any request from a dpcm value, throws an invalid-access DOM error. Example: a dppx value
        // asked for code 28 goes through ResolutionConverter.toDpi.
        switch (this.unit) {
            case 28:
                switch (unit) {
                    case 30:
                        return ResolutionConverter.toDppx(this.value);
                }
                throw DOMExceptionFactory.createInvalidAccessError();

            case 30:
                switch (unit) {
                    case 28:
                        return ResolutionConverter.toDpi(this.value);
                }
                throw DOMExceptionFactory.createInvalidAccessError();
        }
        throw DOMExceptionFactory.createInvalidAccessError();
    }

    @Override
    protected boolean equals(CSSValue other) {
        ResolutionValue another = TypeHelper.tryCast(other, ResolutionValue.class);
        if (RuntimeTypes.referenceEquals(null, another))
            return false;
        if (RuntimeTypes.referenceEquals(this, another))
            return true;
        // Equality rests on the CSS value type and Single.isEqual of the two numbers; the unit
        // field takes no part in it.
        return (
                this.getCSSValueType() == another.getCSSValueType() &&
                        Single.isEqual(this.value, another.value));
    }
}
