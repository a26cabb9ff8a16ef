package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustment;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * The data of one channel of a channel mixer resource: five 2-byte values, slots 0..3 the color
 * contributions in percent and slot 4 the constant, at byte offset slot * 2. The array is held by
 * reference. Listeners hear of every successful write. (Same layout and checks as the built
 * imaging.adjustments.AdjustmentLayerData.)
 */
public abstract class ChannelBase
{
    private byte[] data;

    public final ChangeEventSource<ChannelChangeArgs> listeners = new ChangeEventSource<ChannelChangeArgs>();
    private final DeferredAction<ChannelChangeArgs> changeAction = this.listeners.createDeferredAction();

    protected ChannelBase(byte[] data)
    {
        this.data = data;
    }

    public final short getConstant()
    {
        // the constant is stored after the four color values
        return getChannelValue(4);
    }

    public final void setConstant(short value)
    {
        setChannelValue(4, value);
    }

    public final byte[] getData()
    {
        return this.data;
    }

    public final void setData(byte[] value)
    {
        this.data = value;
    }

    protected final short getChannelValue(int index)
    {
        checkIndex(index);
        return ByteConverter2.toShort(this.data, index * 2);
    }

    /**
     * Both checks run before the copy, so a rejected value leaves the data unchanged and notifies
     * no one.
     */
    protected final void setChannelValue(int index, short value)
    {
        checkIndex(index);
        // -200 and 200 themselves are accepted
        if (value > 200 || value < -200)
        {
            throw new ImageException2("Correction in value can be up to +200% and less than -200%");
        }

        System.arraycopy(ByteConverter2.getBytes(value), 0, this.data, 2 * index, 2);
        this.changeAction.execute(this, new ChannelChangeArgs(value));
    }

    private static void checkIndex(int index)
    {
        if (index > 4)
        {
            throw new ImageException2("Channel contains not more than 4 colors in each channel and 2 bytes of constant");
        }
    }
}
