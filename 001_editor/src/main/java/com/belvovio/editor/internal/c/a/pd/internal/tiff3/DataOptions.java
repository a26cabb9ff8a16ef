/*
 * Bundles image option values: a flag, a scale, a count, a size, a 32-bit unsigned number and a
 * byte buffer. Each has a getter and a setter, and the copy constructor is what memberwiseClone
 * uses to duplicate an instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;

public class DataOptions extends ImageOptionsBase2 {
    private boolean enabled;
    private float scale;
    private int count;
    private long unsignedValue;
    private int size;
    private byte[] data;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float value) {
        scale = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public long getUnsignedValue() {
        return unsignedValue;
    }

    public void setUnsignedValue(long value) {
        // Keeps only the low 32 bits, so the stored value always lies from 0 to 4294967295. For
        // example, -1 becomes 4294967295 and 0x100000005 becomes 5.
        unsignedValue = value & 0xFFFFFFFFL;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    public DataOptions() {
    }

    protected DataOptions(DataOptions tmp) {
        super(tmp);

        unsignedValue = tmp.unsignedValue;
        count = tmp.count;
        enabled = tmp.enabled;
        scale = tmp.scale;
        // Copies the array reference, so the clone and tmp share one byte array, and a change to
        // its contents shows in both.
        data = tmp.data;
        size = tmp.size;
    }

    @Override
    protected Object memberwiseClone() {
        return new DataOptions(this);
    }
}
