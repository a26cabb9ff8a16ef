/*
 * Holds a RAW_KIND value whose text TextQuoting unquotes once at construction; getValue returns
 * that text unchanged.
 */
package com.belvovio.editor.internal.mail;

class VCardRawValue extends BaseValue {
    private final String value;

    public VCardRawValue(String str) {
        super(RAW_KIND);
        this.value = TextQuoting.unquote(str);
    }

    @Override
    protected String getValue() {
        return this.value;
    }
}
