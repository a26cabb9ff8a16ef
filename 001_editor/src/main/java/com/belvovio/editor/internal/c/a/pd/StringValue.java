/*
 * Holds an attribute value as a string; setText reports whether the stored value changed.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class StringValue extends AttributeValue {
    @Override
    public boolean setText(String text) {
        // Equal text leaves the value alone and returns false; with nothing stored yet, any text,
        // even null, is stored and true is returned.
        if (this.getValue() != null && StringUtil.equals((String)this.getValue(), text)) {
            return false;
        }

        this.setValue(TypeHelper.box(text));
        return true;
    }

    @Override
    public String getText() {
        return (String)this.getValue();
    }

    @Override
    protected AttributeValue copy() {
        // The copy goes through setText on an empty instance, so it holds the same string.
        StringValue stringValue = new StringValue();
        stringValue.setText((String) this.getValue());
        return stringValue;
    }
}
