/*
 * Gives a record part's byte type and its size.
 */
package com.belvovio.editor.internal.shapes;

interface RecordPart {
    byte getType();

    int getSize();
}
