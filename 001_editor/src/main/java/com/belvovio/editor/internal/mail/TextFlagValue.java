/*
 * CalendarProperty tagged textFlagKind that stores text with one substring replacement applied. It
 * also carries an enabled flag, false by default, that is independent of the text.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextFlagValue extends CalendarProperty implements Switchable {
    private String text;
    private boolean enabled = false;

    @Override
    protected void setText(String value) {
        // The replacement runs on every set, constructors included, and null stays null.
        this.text = null != value ? StringHelper.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})) : null;
    }

    @Override
    protected String getText() {
        return this.text;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public TextFlagValue() {
        super(textFlagKind);
    }

    public TextFlagValue(String text) {
        super(textFlagKind);
        setText(text);
    }

    public TextFlagValue(ParameterContainer container, String text) {
        super(textFlagKind, container);
        setText(text);
    }
}
