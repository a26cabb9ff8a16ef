/*
 * Holds a nullable Boolean as a tag value. setValue and load take a primitive boolean, so they
 * never store null. The default-value constructor and assign can store null.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * CAD tag holding a boolean (group codes 290-299).
 */
public class BoolTag extends DbEntity {
    private Boolean value;

    public BoolTag() {
    }

    public BoolTag(int code) {
        super(code);
    }

    public BoolTag(int code, int mode) {
        super(code, mode);
    }

    public BoolTag(int code, int mode, Boolean defaultValue) {
        super(code, mode);
        this.value = defaultValue;
    }

    @Override
    public Boolean getValue() {
        return this.value;
    }

    public final void setValue(boolean value) {
        this.value = value;
        this.markSet();
    }

    @Override
    public void load(TypedValue value) {
        this.setValue(value.toBoolean());
    }

    @Override
    protected void assign(Object value) {
        // Writing the field directly lets null through. Passing null to setValue(boolean) would
        // throw on unboxing. markSet is still called.
        this.value = (Boolean) value;
        this.markSet();
    }
}
