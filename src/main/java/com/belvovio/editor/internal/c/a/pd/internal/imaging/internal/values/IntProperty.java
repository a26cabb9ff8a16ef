/*
 * Adapts the shared 32-bit integer tag to BlockEntry, so drawing objects of this model hold it and
 * load read pairs through the interface's defaults.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;

/**
 * 32-bit integer DXF tag (group codes 90-99, 420-429, 440-459, 1071).
 */
public class IntProperty extends IntTag implements BlockEntry {
    public IntProperty() {
    }

    public IntProperty(int code) {
        super(code);
    }

    public IntProperty(int code, int mode) {
        super(code, mode);
    }

    public IntProperty(int code, int mode, Integer defaultValue) {
        super(code, mode, defaultValue);
    }

    /**
     * Hands the int straight to the inherited setValue; it is final, so subclasses cannot override
     * it.
     */
    public final void setRawValue(int value) {
        this.setValue(value);
    }
}
