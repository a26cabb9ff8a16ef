/*
 * Calendar property of the builder kind holding its value as a QuotedStringList; setText parses
 * text into a new list and getText renders the list back.
 */
package com.belvovio.editor.internal.mail;

class BuilderItem extends CalendarProperty {
    public BuilderItem() {
        super(BUILDER_KIND);
        this.content = new QuotedStringList();
    }

    public BuilderItem(CalendarComponent parent, String value) {
        super(BUILDER_KIND, parent);
        this.setText(value);
    }

    public BuilderItem(QuotedStringList value) {
        super(BUILDER_KIND);
        // Keeps the caller's list object itself, so later changes to that list show in this
        // property.
        this.content = value;
    }

    @Override
    protected void setText(String value) {
        this.content = new QuotedStringList(value);
    }

    private QuotedStringList content;

    public final QuotedStringList getContent() {
        return this.content;
    }

    @Override
    protected String getText() {
        return this.getContent().toString();
    }
}
