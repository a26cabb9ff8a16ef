package com.belvovio.editor.internal.mail;

class ListValue extends CalendarProperty {
    private QuotedStringList list;

    /*
     * An empty value
     */
    public ListValue() {
        super(LIST_KIND);
        this.list = new QuotedStringList();
    }

    /*
     * A simple value, from its parsed string representation
     */
    public ListValue(String text) {
        super(LIST_KIND);
        this.setValue(text);
    }

    /*
     * A cookied value, from its parsed string representation
     */
    public ListValue(CookieCollection cookies, String text) {
        super(LIST_KIND, cookies);
        this.setValue(text);
    }

    public ListValue(QuotedStringList list) {
        super(LIST_KIND);
        this.list = list;
    }

    @Override
    protected void setValue(String value) {
        this.list = new QuotedStringList(value);
    }

    public final QuotedStringList getList() {
        return this.list;
    }

    @Override
    protected String getValue() {
        return this.getList().toString();
    }
}
