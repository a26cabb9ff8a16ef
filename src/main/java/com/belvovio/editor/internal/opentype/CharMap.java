/*
 * Reads and sets characters, and fetches ValueObject nodes by index or position.
 */
package com.belvovio.editor.internal.opentype;

public interface CharMap {

    char readChar(ValueObject node);

    void setChar(int index, char value);

    ValueObject getNode(int index);

    ValueObject getNodeAt(int position);

}
