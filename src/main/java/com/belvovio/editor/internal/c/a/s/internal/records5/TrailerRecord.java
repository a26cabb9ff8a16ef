/*
 * Carries no state beyond the offset, size and position it copies.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class TrailerRecord extends RecordBase {
    public TrailerRecord(RecordBase value) {
        super(value);
    }
}
