/*
 * A tag holding a nullable Long for one group code. setValue, load and assign store a value and
 * mark it set, while a constructor default leaves it unset.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * CAD tag holding a 64-bit integer (group codes 160-169).
 */
public class LongTag extends DbEntity {
    private Long value;

    public LongTag() {
    }

    public LongTag(int code) {
        super(code);
    }

    public LongTag(int code, int mode) {
        super(code, mode);
    }

    public LongTag(int code, int mode, Long defaultValue) {
        super(code, mode);
        this.value = defaultValue;
    }

    @Override
    public Long getValue() {
        return this.value;
    }

    public final void setValue(long value) {
        this.value = value;
        this.markSet();
    }

    @Override
    public void load(TypedValue value) {
        this.setValue(value.toLong());
    }

    @Override
    protected void assign(Object value) {
        // The value is cast, not converted, so it must already be a Long or null, which the kind-6
        // case of setTagValue supplies.
        this.value = (Long) value;
        this.markSet();
    }
}
