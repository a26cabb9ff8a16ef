package com.belvovio.editor.internal.mail;

/**
 *  Represents a property holding a comma-separated list of strings.
 */
class StringListProperty extends CalendarProperty {
    private StringList stringList;

    public StringList getStringList() {
        return stringList;
    }

    /**
     * Starts with an empty list, so getText returns an empty string.
     */
    public StringListProperty() {
        super(STRING_LIST_PROPERTY_KIND);
        stringList = new StringList();
    }

    // 
    // Initializes a new instance of the StringListProperty class.
    // 
    // The context.
    // The value.
    public StringListProperty(CookieCollection context, String value) {
        super(STRING_LIST_PROPERTY_KIND, context);
        this.setText(value);
    }

    @Override
    protected void setText(String text) {
        // Replaces the whole list rather than appending to it. A later getText re-joins the items,
        // so the text may not match the input exactly.
        this.stringList = new StringList(text);
    }

    @Override
    protected String getText() {
        return this.getStringList().toString();
    }
}
