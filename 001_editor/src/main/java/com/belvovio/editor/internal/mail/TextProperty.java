package com.belvovio.editor.internal.mail;

/**
 *  Represents a string property.
 */
class TextProperty extends CalendarProperty implements Enableable {
    private String text;
    /**
     * Starts disabled. Only setEnabled changes it; setting the text does not.
     */
    private boolean flag = false;

    public TextProperty() {
        super(TEXT_PROPERTY_KIND);
    }

    // 
    // Initializes a new instance of the TextProperty class.
    // 
    // The context.
    // The value.
    public TextProperty(CookieCollection context, String value) {
        super(TEXT_PROPERTY_KIND, context);
        this.setText(value);
    }

    @Override
    protected void setText(String text) {
        // Stored as given, with no unquoting or trimming, and null is allowed.
        this.text = text;
    }

    @Override
    protected String getText() {
        return this.text;
    }

    @Override
    public boolean isEnabled() {
        return flag;
    }

    @Override
    public void setEnabled(boolean val) {
        flag = val;
    }
}
