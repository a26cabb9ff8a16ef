/*
 * A tag holding a nullable Short for one group code. setValue, load and assign store a value and
 * mark it set, while a constructor default leaves it unset.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * CAD tag holding a 16-bit integer (group codes 60-79, 170-179, 270-289, 370-389, 400-409, 1060-1070).
 */
public class ShortTag extends DbEntity {
    private Short value;

    public ShortTag() {
    }

    public ShortTag(int code) {
        super(code);
    }

    public ShortTag(int code, int mode) {
        super(code, mode);
    }

    public ShortTag(int code, int mode, Short defaultValue) {
        super(code, mode);
        this.value = defaultValue;
    }

    @Override
    public Short getValue() {
        return this.value;
    }

    public final void setValue(short value) {
        this.value = value;
        this.markSet();
    }

    @Override
    public void load(TypedValue value) {
        this.setValue(value.toShort());
    }

    @Override
    protected void assign(Object value) {
        // The value is cast, not converted, so it must already be a Short or null, which the
        // kind-4 case of setTagValue supplies.
        this.value = (Short) value;
        this.markSet();
    }
}
