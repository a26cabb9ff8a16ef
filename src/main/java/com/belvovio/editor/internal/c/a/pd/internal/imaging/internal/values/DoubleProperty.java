package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;

/**
 * Double DXF tag (group codes 10-59, 110-149, 210-239, 460-469, 1010-1059).
 */
public class DoubleProperty extends DoubleTag implements BlockEntry {
    public DoubleProperty() {
    }

    public DoubleProperty(int code) {
        super(code);
    }

    public DoubleProperty(int code, int mode) {
        super(code, mode);
    }

    public DoubleProperty(int code, int mode, Double defaultValue) {
        super(code, mode, defaultValue);
    }

    /**
     * The group code (a copy of a coordinate handle is built with the same code).
     */
    public final int getType() {
        return this.getCode();
    }
}
