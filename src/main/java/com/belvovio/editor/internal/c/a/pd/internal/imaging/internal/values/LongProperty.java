/*
 * Adapts the shared 64-bit integer tag to BlockEntry, so this model's drawing objects can hold it
 * and load read pairs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.tags.LongTag;

/**
 * 64-bit integer DXF tag (group codes 160-169).
 */
public class LongProperty extends LongTag implements BlockEntry {
    public LongProperty() {
    }

    public LongProperty(int code) {
        super(code);
    }

    /**
     * DxfValueFactory.create builds long tags through this constructor for group codes whose value
     * kind is 6.
     */
    public LongProperty(int code, int mode) {
        super(code, mode);
    }

    public LongProperty(int code, int mode, Long defaultValue) {
        super(code, mode, defaultValue);
    }
}
