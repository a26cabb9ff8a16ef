package com.belvovio.editor.internal.c.a.s.internal.icc;

/**
 * Tag buffer.
 */
class TagHolder {
    /**
     * The buffer
     */
    private TagTableEntry buffer;

    /**
     * The tag
     */
    private TagData tag;

    /**
     * Creates buffer.
     *
     * @param entry Tag table entry.
     */
    public TagHolder(TagTableEntry entry) {
        buffer = new TagTableEntry();
        entry.copyInto(buffer);
        tag = null;
    }

    /**
     * Gets buffer copy
     *
     * @return Buffer
     */
    public TagTableEntry getBuffer() {
        return buffer;
    }

    /**
     * Gets tag
     *
     * @return Tag or null if tag was not loaded yet.
     */
    public TagData getTag() {
        return tag;
    }

    /**
     * Sets tag
     */
    public void setTag(TagData value) {
        tag = value;
    }
}
