package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;

/**
 * 16-bit integer DXF tag (group codes 60-79, 170-179, 270-289, 370-389, 400-409, 1060-1070).
 */
public class ShortProperty extends ShortTag implements BlockEntry {
    private Short defaultValue;

    public ShortProperty() {
    }

    public ShortProperty(int code) {
        super(code);
    }

    public ShortProperty(int code, int mode) {
        super(code, mode);
    }

    public ShortProperty(int code, int mode, Short defaultValue) {
        super(code, mode, defaultValue);
        this.defaultValue = defaultValue;
    }

    /**
     * The value given to the constructor (null when none was given).
     */
    public final Short getDefaultValue() {
        return this.defaultValue;
    }
}
