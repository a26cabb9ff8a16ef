/*
 * Calendar property of the text-field kind whose text passes through a StringHelper.replace
 * substitution when set, with an enabled flag that starts false.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextFieldItem extends CalendarProperty implements Toggleable {

    private String text;

    public TextFieldItem() {
        super(TEXT_FIELD_KIND);
    }

    public TextFieldItem(CalendarComponent parent, String text) {
        super(TEXT_FIELD_KIND, parent);
        this.setText(text);
    }

    public TextFieldItem(String text) {
        super(TEXT_FIELD_KIND);
        this.setText(text);
    }

    @Override
    protected void setText(String value) {
        // Null is kept as null rather than substituted, so getText can return null; both
        // constructors that take text go through this same substitution.
        this.text = (value != null) ? StringHelper.replace(value, StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{})) : null;
    }

    @Override
    protected String getText() {
        return this.text;
    }

    private boolean selected = false;

    @Override
    public boolean isEnabled() {
        return selected;
    }

    @Override
    public void setEnabled(boolean value) {
        selected = value;
    }
}
