package com.belvovio.editor.internal.c.a.pd.internal.html.window;

/**
 * Represents a key value storage writer.
 */
public interface StorageWriter
{

    /**
     * Sets the value of the element with the given name.
     *
     * @param key The name of the element to set.
     * @param data The value of the element.
     */
    void setValue(String key, String data);

    /**
     * Sets the value of the element with the given name including the origin we've
     * started from.
     *
     * @param orgin The orgin url as a string.
     * @param key The name of the element to set.
     * @param data The value of the element.
     */
    void setItem(String orgin, String key, String data);

    /**
     * Removes the value of the element with the given name.
     *
     * @param key The name of the element to remove.
     * @param data The value of the element.
     */
    void removeValue(String key, String data);

    /**
     * Removes the value of the element with the given name including the origin
     * we've started from.
     *
     * @param orgin The orgin url as a string.
     * @param key The name of the element to remove.
     * @param data The value of the element.
     */
    void removeItem(String orgin, String key, String data);

}
