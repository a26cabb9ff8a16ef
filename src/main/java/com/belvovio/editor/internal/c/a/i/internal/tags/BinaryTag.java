/*
 * Holds a byte array as a tag value. Every write path (setValue, setBytes, setData, load and
 * assign) goes through setValue, which stores the array and calls markSet. The three getters all
 * return that same stored array.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * CAD tag holding binary data (group codes 310-319 and 1004).
 */
public class BinaryTag extends DbEntity {
    private byte[] value;

    public BinaryTag() {
    }

    public BinaryTag(int code) {
        super(code);
    }

    public BinaryTag(int code, int mode) {
        super(code, mode);
    }

    public BinaryTag(int code, int mode, byte[] defaultValue) {
        super(code, mode);
        // The default value is stored directly, without the markSet call that setValue makes.
        this.value = defaultValue;
    }

    @Override
    public byte[] getValue() {
        return this.value;
    }

    public final void setValue(byte[] value) {
        this.value = value;
        this.markSet();
    }

    public final byte[] getBytes() {
        return this.value;
    }

    public final void setBytes(byte[] value) {
        this.setValue(value);
    }

    public final byte[] getData() {
        return this.value;
    }

    public final void setData(byte[] value) {
        this.setValue(value);
    }

    @Override
    public void load(TypedValue value) {
        this.setValue(value.toBytes());
    }

    @Override
    protected void assign(Object value) {
        // A non-null value that is not a byte[] throws ClassCastException here.
        this.setValue((byte[]) value);
    }
}
