/*
 * A descriptor entry holding one int, written as the type key followed by the four bytes
 * ByteConverter2 produces for the value.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public final class IntegerItem extends ResourceItem {
    public static final int TYPE_KEY = 1819242087;

    private int value;

    public IntegerItem(ClassIdentifier key) {
        this(key, 0);
    }

    public IntegerItem(ClassIdentifier key, int data) {
        super(key);
        value = data;
    }

    /**
     * Builds the entry with 0 and then sets the value, which gives the same result as the
     * two-argument constructor.
     */
    public static IntegerItem create(ClassIdentifier key, int data)
    {
        IntegerItem item = new IntegerItem(key);
        item.setValue(data);
        return item;
    }

    @Override
    public int getSignature()
    {
        return TYPE_KEY;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    @Override
    public int getDataLength()
    {
        // Adds four bytes for the int to the base total length.
        return this.getTotalLength() + 4;
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));
        streamContainer.write(ByteConverter2.getBytes(value));
    }
}
