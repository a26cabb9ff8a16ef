/*
 * A TYPE_TEXT_FLAG calendar property that keeps its text exactly as given, null included, and
 * carries a separate on/off flag through Toggleable. Every constructor starts the flag at false,
 * and setting the text never touches it.
 */
package com.belvovio.editor.internal.mail;

class TextFlagAttribute extends CalendarProperty implements Toggleable {
    private String text;
    private boolean flag;
    public TextFlagAttribute() {
        super(TYPE_TEXT_FLAG);
        flag = false;
    }


    public TextFlagAttribute(String text) {
        super(TYPE_TEXT_FLAG);
        this.flag = false;
        setText(text);
    }

    public TextFlagAttribute(PropertyOwner propertyOwner, String text) {
        super(TYPE_TEXT_FLAG, propertyOwner);
        this.flag = false;
        setText(text);
    }

    @Override
    protected void setText(String text) {
        this.text = text;
    }

    @Override
    protected String getText() {
        return text;
    }

    @Override
    public boolean isEnabled() {
        return flag;
    }

    @Override
    public void setEnabled(boolean value) {
        flag = value;
    }
}
