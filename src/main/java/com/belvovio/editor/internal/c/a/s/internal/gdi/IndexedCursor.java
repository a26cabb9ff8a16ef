package com.belvovio.editor.internal.c.a.s.internal.gdi;

/**
 * Interface for iterate table
 */
public interface IndexedCursor {
    /**
     * Gets current object index
     * 
     * @return Value as integer.
     */
    int getIndex();

    /**
     * Current objects limits
     * 
     * @return Value as integer.
     */
    int getLimit();

    /**
     * Sets current object index
     * 
     * @param value Value as integer.
     */
    void setIndex(int value);
}
