/*
 * Value holding text unquoted once at construction, with an enabled flag that starts true; getText
 * returns the stored unquoted text, not the empty string passed to the base.
 */
package com.belvovio.editor.internal.mail;

class EncodedTextItem extends BaseValue implements Toggleable {
    private final String value;

    public EncodedTextItem(String value) {
        super("");
        this.setEnabled(true);
        this.value = TextQuoting.unquote(value);
    }

    @Override
    protected String getText() {
        return this.value;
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
