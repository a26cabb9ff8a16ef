/*
 * Adds no state: it holds only the offset, size and position copied from the argument.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class EmptyRecord extends RecordBase {
    public EmptyRecord(RecordBase value) {
        super(value);
    }
}
