/*
 * Wraps a TextHolder as a BaseValue tagged ansiStringKind, and getText renders it through the
 * holder's toString.
 */
package com.belvovio.editor.internal.mail;

class AnsiStringValue extends BaseValue {
    private final TextHolder value;

    public TextHolder getValue() {
        return this.value;
    }

    /**
     * Raw text goes through TextQuoting.unquote before it is wrapped; the TextHolder constructor
     * skips that step.
     */
    public AnsiStringValue(String value) {
        this(new TextHolder(TextQuoting.unquote(value)));
    }

    public AnsiStringValue(TextHolder value) {
        super(ansiStringKind);
        this.value = value;
    }

    @Override
    protected String getText() {
        return getValue().toString();
    }
}
