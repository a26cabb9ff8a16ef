/*
 * Record type 94 of the bitmap-texture record; reading and processing are inherited.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf;

public final class FillPathRecord extends BoundedPathRecord {
    @Override
    public int getRecordType() {
        return 94;
    }
}
