package com.belvovio.editor.internal.c.a.i.internal.context;

/**
 * Represents an object which has size.
 */
public interface Sizeable {
    /**
     * @return Gets the size.
     */
    int getSize();

    /**
     * Sets the size.
     *
     * @param value The value.
     */
    void setSize(int value);
}
