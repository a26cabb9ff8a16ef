/*
 * Adapts the shared binary tag to BlockEntry, letting drawing objects of this model hold binary
 * chunks and load pairs read by this model's readers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.tags.BinaryTag;

/**
 * Binary DXF tag (group codes 310-319 and 1004).
 */
public class DxfBinaryValue extends BinaryTag implements BlockEntry {
    public DxfBinaryValue() {
    }

    public DxfBinaryValue(int code) {
        super(code);
    }

    /**
     * DxfValueFactory.create builds binary tags through this constructor for group codes whose
     * value kind is 7.
     */
    public DxfBinaryValue(int code, int mode) {
        super(code, mode);
    }

    public DxfBinaryValue(int code, int mode, byte[] defaultValue) {
        super(code, mode, defaultValue);
    }
}
