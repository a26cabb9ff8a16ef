/*
 * Adapts the shared boolean tag to BlockEntry, so this model's drawing objects can hold it and
 * load read pairs through the interface's default read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

/**
 * Boolean DXF tag (group codes 290-299).
 */
public class BoolTag extends com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag implements BlockEntry {
    public BoolTag() {
    }

    public BoolTag(int code) {
        super(code);
    }

    public BoolTag(int code, int mode) {
        super(code, mode);
    }

    public BoolTag(int code, int mode, Boolean defaultValue) {
        super(code, mode, defaultValue);
    }
}
