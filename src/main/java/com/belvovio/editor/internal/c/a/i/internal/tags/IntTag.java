/*
 * A tag holding a nullable Integer for one group code. setValue, load and assign store a value and
 * mark it set, while a constructor default leaves it unset.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * CAD tag holding a 32-bit integer (group codes 90-99, 420-429, 440-459, 1071).
 */
public class IntTag extends DbEntity {
    private Integer value;

    public IntTag() {
    }

    public IntTag(int code) {
        super(code);
    }

    public IntTag(int code, int mode) {
        super(code, mode);
    }

    public IntTag(int code, int mode, Integer defaultValue) {
        super(code, mode);
        this.value = defaultValue;
    }

    @Override
    public Integer getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
        this.markSet();
    }

    @Override
    public void load(TypedValue value) {
        this.setValue(value.toInt());
    }

    @Override
    protected void assign(Object value) {
        // The value is cast, not converted, so it must already be an Integer or null, which the
        // kind-3 case of setTagValue supplies.
        this.value = (Integer) value;
        this.markSet();
    }
}
