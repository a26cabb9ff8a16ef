package com.belvovio.editor.internal.mail;

/**
 *  Represents a string property.
 */
class StringProperty extends CalendarProperty implements Enableable {
    private String text;
    /**
     * Starts disabled for every constructor. setText does not change it.
     */
    private boolean flag = false;

    public StringProperty() {
        super(STRING_PROPERTY_KIND);
    }

    //
    // Initializes a new instance of the <see cref="StringProperty" />
    // class.
    //
    // The value.
    public StringProperty(String value) {
        super(STRING_PROPERTY_KIND);
        this.setText(value);
    }

    // 
    // Initializes a new instance of the StringProperty class.
    // 
    // The context.
    // The value.
    public StringProperty(CookieCollection context, String value) {
        super(STRING_PROPERTY_KIND, context);
        this.setText(value);
    }

    @Override
    protected void setText(String text) {
        // Stored as given, with no parsing, and null is allowed.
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
