package com.belvovio.editor.internal.pdf.model;

/**
 * Represents composite object
 */
public final class CompositeRecord extends PdfValueBase {
    /**
     * Both parts start null and are stored by reference; either may be set without the other, so
     * callers handle a missing part.
     */
    private FontResource primary;
    private ContentStreamHolder secondary;

    /**
     * Gets the primary object
     *
     * @return The object
     */
    public FontResource getPrimary() {
        return primary;
    }

    /**
     * Sets the primary object
     *
     * @param value The object to set
     */
    public void setPrimary(FontResource value) {
        this.primary = value;
    }

    /**
     * Gets the secondary object
     *
     * @return The object
     */
    public ContentStreamHolder getSecondary() {
        return secondary;
    }

    /**
     * Sets the secondary object
     *
     * @param value The object to set
     */
    public void setSecondary(ContentStreamHolder value) {
        this.secondary = value;
    }
}
