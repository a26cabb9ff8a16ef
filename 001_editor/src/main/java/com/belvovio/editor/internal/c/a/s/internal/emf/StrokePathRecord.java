/*
 * Record type 93 of the bitmap-texture record, with all behavior inherited.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf;

public final class StrokePathRecord extends BoundedPathRecord {

    @Override
    public int getRecordType() {
        return 93;
    }


}
