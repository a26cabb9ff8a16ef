/*
 * Holds a text property whose string is stored by parse and returned unchanged by format, together
 * with an independent on/off flag exposed through Toggleable.
 */
package com.belvovio.editor.internal.mail;

class FlaggedStringProperty extends CalendarProperty implements Toggleable {
    private String text;
    /**
     * Starts false and is changed only by setEnabled; parse never touches it, so reparsing text
     * keeps the current flag.
     */
    private boolean flag = false;

    public FlaggedStringProperty() {
        super(FLAGGED_TEXT_PROPERTY);
    }

    public FlaggedStringProperty(ValueCollection values, String text) {
        super(FLAGGED_TEXT_PROPERTY, values);
        // Runs parse so the text field is filled from the input at construction.
        this.parse(text);
    }

    @Override
    protected void parse(String text) {
        this.text = text;
    }

    @Override
    protected String format() {
        return this.text;
    }

    @Override
    public boolean isEnabled() {
        return this.flag;
    }

    @Override
    public void setEnabled(boolean flag) {
        this.flag = flag;
    }
}
