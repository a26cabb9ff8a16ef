/*
 * Keeps an int attribute as a boxed value. parse reports whether the value changed, and text
 * output uses the invariant culture.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;

/**
 Integer attribute implementation.
 */
class IntegerAttribute extends AttributeValue {
    @Override
    public boolean parse(String value) {
        int newValue = Int32Helper.parse(value);
        // When no value is stored yet, the parsed number is always stored and true is returned.
        // For example, with 5 stored, parsing "5" returns false and leaves it unchanged.
        if ((getRawValue() != null)
                && (TypeHelper.unbox(getRawValue(), int.class) == newValue)) {
            return false;
        }
        setRawValue(TypeHelper.box(newValue));
        return true;
    }

    @Override
    public String getValueString() {
        return Int32Helper.toText(TypeHelper.unbox(getRawValue(), int.class), CultureInfo2.getInvariantCulture());
    }

    @Override
    protected AttributeValue copy() {
        IntegerAttribute attr = new IntegerAttribute();
        attr.setRawValue(TypeHelper.box(getRawValue()));
        return attr;
    }
}
