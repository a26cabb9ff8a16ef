/*
 * Builds a BookmarkField result from the bookmark name in argument 0 and the text in argument 1.
 */
package com.belvovio.editor.internal.layout4;

public class FieldSet extends Field {
    @Override
    final FieldTask createResult() {
        return new BookmarkField(this, this.getBookmarkName(), this.getBookmarkTextSource());
    }

    public String getBookmarkName() {
        return this.getSwitches().getNameAt(0);
    }

    public void setBookmarkName(String value) throws Exception {
        this.getSwitches().setArgument(0, value);
    }

    public String getBookmarkText() {
        return this.getSwitches().getNameAt(1);
    }

    public void setBookmarkText(String value) throws Exception {
        this.getSwitches().setArgument(1, value);
    }

    /**
     * Returns argument 1 as a formatted result, whereas getBookmarkText returns the same
     * argument's name as a string.
     */
    private FormattedFieldResult getBookmarkTextSource() {
        return this.getSwitches().getResult(1);
    }
}
