/*
 * A tag holding a nullable Double for one group code. setValue, load and assign store a value and
 * mark the tag set, while the four-argument constructor seeds a default without marking it.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * CAD tag holding a double (group codes 10-59, 110-149, 210-239, 460-469, 1010-1059).
 */
public class DoubleTag extends DbEntity {
    private Double value;

    public DoubleTag() {
    }

    public DoubleTag(int code) {
        super(code);
    }

    public DoubleTag(int code, int mode) {
        super(code, mode);
    }

    public DoubleTag(int code, int mode, Double defaultValue) {
        super(code, mode);
        this.value = defaultValue;
    }

    @Override
    public Double getValue() {
        return this.value;
    }

    public final Double getValue_() {
        return this.value;
    }

    public final void setValue(double value) {
        this.value = value;
        this.markSet();
    }

    @Override
    public void load(TypedValue value) {
        this.setValue(value.toDouble());
    }

    @Override
    protected void assign(Object value) {
        // The value is cast, not converted, so it must already be a Double or null, as the kind-2
        // case of setTagValue produces; null still marks the tag set.
        this.value = (Double) value;
        this.markSet();
    }
}
