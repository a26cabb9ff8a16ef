package com.belvovio.editor.internal.pdf.model;

/**
 * Pair of link and count
 */
public final class LinkedRecord extends ParameterizedObject {
    private ObjectBase link;
    /**
     * Count is set separately from link and is not checked against it; they default to 0 and null.
     */
    private int count;

    /**
     * Gets the link
     *
     * @return The link
     */
    public ObjectBase getLink() {
        return link;
    }

    /**
     * Sets the link
     *
     * @param newLink The link
     */
    public void setLink(ObjectBase newLink) {
        this.link = newLink;
    }

    /**
     * Gets the count
     *
     * @return The count
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets the count
     *
     * @param newCount The count
     */
    public void setCount(int newCount) {
        this.count = newCount;
    }
}
