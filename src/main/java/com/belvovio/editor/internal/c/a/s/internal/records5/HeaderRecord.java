/*
 * Builds a record either fresh, with size 0 and offset 3 from initOffset, or by copying another
 * record's offset, size and position.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

public class HeaderRecord extends RecordBase {
    public HeaderRecord() {
        super();
        this.setSize(0);
        this.initOffset();
    }

    public HeaderRecord(RecordBase value) {
        super(value);
    }
}
