/*
 * Adds no members of its own; it only forwards the offset and destination index.
 */
package com.belvovio.editor.internal.opentype;

public class LongIntRecord extends ContextSubtable {

    public LongIntRecord(long offset, int destIndex) {
        super(offset, destIndex);
    }
}
