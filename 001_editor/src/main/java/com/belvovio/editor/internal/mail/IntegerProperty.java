/*
 * Stores an integer property: parse turns text into the int through IntUtils.parseInt, and format
 * renders that int back to text through Base64Codec.toStringValue.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.globalization.IntUtils;

class IntegerProperty extends CalendarProperty {
    private int value;

    public int getValue() {
        return this.value;
    }

    /**
     * Leaves value at the Java default of zero until parse or another constructor sets it.
     */
    public IntegerProperty() {
        super(INTEGER_PROPERTY);
    }

    public IntegerProperty(ValueCollection values, String text) {
        super(INTEGER_PROPERTY, values);
        this.parse(text);
    }

    /**
     * Sets the number directly, with no parsing step involved.
     */
    public IntegerProperty(int value) {
        super(INTEGER_PROPERTY);
        this.value = value;
    }

    @Override
    protected void parse(String text) {
        this.value = IntUtils.parseInt(text);
    }

    @Override
    protected String format() {
        return Base64Codec.toStringValue(this.getValue());
    }
}
