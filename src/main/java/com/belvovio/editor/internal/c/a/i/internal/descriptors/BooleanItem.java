/*
 * A descriptor entry holding one boolean under a ClassIdentifier key, written as its type key
 * followed by a single byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.descriptors;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public final class BooleanItem extends ResourceItem {
    /**
     * Four-byte type signature, written ahead of the value and returned by getSignature.
     */
    public static final int TYPE_KEY = 1651470188;

    private boolean value;

    public BooleanItem(ClassIdentifier key) {
        this(key, false);
    }

    public BooleanItem(ClassIdentifier key, boolean value) {
        super(key);
        this.value = value;
    }

    /**
     * Builds the entry with false and then sets the value, which gives the same result as the
     * two-argument constructor.
     */
    public static BooleanItem create(ClassIdentifier key, boolean value)
    {
        BooleanItem item = new BooleanItem(key);
        item.setValue(value);
        return item;
    }

    @Override
    public int getSignature()
    {
        return TYPE_KEY;
    }

    public boolean getValue()
    {
        return value;
    }

    public void setValue(boolean value)
    {
        this.value = value;
    }

    @Override
    public int getDataLength()
    {
        // 1 for the boolean
        return getTotalLength() + 1;
    }

    @Override
    protected void writeContent(StreamContainer streamContainer) {
        streamContainer.write(ByteConverter2.getBytes(TYPE_KEY));
        // true is written as 1 and false as 0.
        streamContainer.writeByte((value) ? (byte) 1 : 0);
    }
}
