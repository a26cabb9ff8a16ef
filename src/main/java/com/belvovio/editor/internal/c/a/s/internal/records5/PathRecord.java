/*
 * Adds one RgbQuad to the RecordBase offset, size and position; it starts null and is stored by
 * reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.RgbQuad;

public class PathRecord extends RecordBase {
    private RgbQuad path;

    public PathRecord(RecordBase value) {
        super(value);
    }

    public final RgbQuad getPath() {
        return path;
    }

    public final void setPath(RgbQuad value) {
        path = value;
    }
}
