/*
 * Stores a length as a boxed float parsed by FloatParser and writes it back with a "pt" suffix in
 * the invariant culture. parse returns false when the new number equals the stored one.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 Length attribute implementation.
 */
class LengthAttribute extends AttributeValue {
    @Override
    public boolean parse(String value) {
        float newValue = FloatParser.parse(value);
        if ((getRawValue() != null)
                && (Float.compare(TypeHelper.unbox(getRawValue(), Float.class), newValue) == 0)) {
            return false;
        }
        setRawValue(TypeHelper.box(newValue));
        return true;
    }

    @Override
    public String getValueString() {
        // The unit written is always pt, whatever unit text was parsed.
        return StringUtil.concat(new String[] {
                Single.toText(TypeHelper.unbox(getRawValue(), float.class), CultureInfo2.getInvariantCulture()), "pt" });
    }

    @Override
    protected AttributeValue copy() {
        LengthAttribute attr = new LengthAttribute();
        // The clone receives the same raw object reference, not a newly boxed value.
        attr.setRawValue(getRawValue());
        return attr;
    }
}
