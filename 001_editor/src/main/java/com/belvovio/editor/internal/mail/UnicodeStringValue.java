/*
 * Wraps a TextHolder as a BaseValue tagged unicodeStringKind, and getText renders it through the
 * holder's toString.
 */
package com.belvovio.editor.internal.mail;

class UnicodeStringValue extends BaseValue {
    private final TextHolder value;

    public TextHolder getValue() {
        return this.value;
    }

    /**
     * Raw text goes through TextQuoting.unquote before it is wrapped; the TextHolder constructor
     * skips that step.
     */
    public UnicodeStringValue(String value) {
        this(new TextHolder(TextQuoting.unquote(value)));
    }

    public UnicodeStringValue(TextHolder value) {
        super(unicodeStringKind);
        this.value = value;
    }

    @Override
    protected String getText() {
        return getValue().toString();
    }
}
