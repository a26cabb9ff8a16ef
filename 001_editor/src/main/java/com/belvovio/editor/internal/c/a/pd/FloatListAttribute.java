/*
 * Stores a space-separated list of floats as a float array and writes it back in the invariant
 * culture. copy round-trips through that text form.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 Vector attribute implementation.
 */
class FloatListAttribute extends AttributeValue {
    @Override
    protected AttributeValue copy() {
        FloatListAttribute value = new FloatListAttribute();
        value.parse(getValueString());
        return value;
    }

    @Override
    public boolean parse(String value) {
        // Only spaces are trimmed. For an empty or all-space string, the previous raw value is
        // left as it was, yet the method still returns true.
        value = StringUtil.trim(value, new char[] { ' ' });
        if (value.length() > 0) {
            String[] items = StringUtil.split(value, ' ');
            // A fresh array sized to the item count replaces the raw value before filling, so for
            // "1 2.5" the array has two slots.
            setRawValue(new float[items.length]);
            for (int i = 0; i < items.length; i++) {
                TypeHelper.cast(getRawValue(), float[].class)[i] = FloatParser.parse(items[i]);
            }
        }
        return true;
    }

    @Override
    public String getValueString() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (float value : TypeHelper.cast(getRawValue(), float[].class)) {
            // Each value is followed by a space, so the output always ends with a trailing space.
            sb.append(Single.toText(value, CultureInfo2.getInvariantCulture())).append(' ');
        }
        return sb.toString();
    }
}
