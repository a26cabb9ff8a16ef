/*
 * A descriptor entry holding one double, written as the type key followed by the eight bytes
 * produced by ByteConverter2.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public final class DoubleItem extends ResourceItem {
    public static final int TYPE_KEY = 1685026146;

    private double value;

    public DoubleItem(ClassIdentifier key) {
        this(key, 0.0);
    }

    public DoubleItem(ClassIdentifier key, double data) {
        super(key);
        value = data;
    }

    /**
     * Builds the entry with 0.0 and then sets the value, which gives the same result as the
     * two-argument constructor.
     */
    public static DoubleItem create(ClassIdentifier key, double data)
    {
        DoubleItem item = new DoubleItem(key);
        item.setValue(data);
        return item;
    }

    public double getValue()
    {
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    @Override
    public int getSignature() {
        return TYPE_KEY;
    }

    /**
     * Adds eight bytes for the double to the base total length.
     */
    @Override
    public int getDataLength()
    {
        return getTotalLength() + 8;
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));
        // The value follows the four-byte type key directly, with no length prefix.
        streamContainer.write(ByteConverter2.getBytes(value));
    }
}
