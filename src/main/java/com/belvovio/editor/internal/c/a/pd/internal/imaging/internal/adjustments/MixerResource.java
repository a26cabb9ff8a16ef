package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

/**
 * Channel Mixer Resource.
 */
public final class MixerResource extends RawDataBlock2
{
    public static final int TYPE_ID = 0x6d697872;
    private static final int CHANNEL_ENTRY_SIZE = 10;

    /**
     * Initializes a new instance of the <see cref="MixerResource" /> class.
     */
    public MixerResource()
    {
        setData(new byte[2 + 2 + CHANNEL_ENTRY_SIZE * 4]); // Primary int16 + Enabled + content

        // Initialize all channels with zeroes
        setChannel(0, new byte[CHANNEL_ENTRY_SIZE]);
        setChannel(1, new byte[CHANNEL_ENTRY_SIZE]);
        setChannel(2, new byte[CHANNEL_ENTRY_SIZE]);
        setChannel(3, new byte[CHANNEL_ENTRY_SIZE]);
    }

    /**
     * Initializes a new instance of the <see cref="MixerResource"/> class.
     *
     * @param data The data block.
     */
    public MixerResource(byte[] data)
    {
        setData(data);
    }

    @Override
    public int getId()
    {
        return MixerResource.TYPE_ID;
    }

    @Override
    public int getLength()
    {
        int l = 0;
        if (this.getData() != null)
        {
            l += this.getData().length;
        }

        return l;
    }

    @Override
    public int getVersion8()
    {
        return 4;
    }

    /**
     * Gets the primary channel.
     */
    public final short getPrimary()
    {
        return ByteConverter2.readShort(this.getData(), 0);
    }

    public final void setPrimary(short value)
    {
        ByteConverter2.writeBytes(value, this.getData(), 0);
    }

    /**
     * Gets a value indicating whether the mixer is enabled.
     */
    public final boolean isEnabled()
    {
        return NumberConverter2.toBoolean(Short.valueOf(ByteConverter2.readShort(this.getData(), 2)));
    }

    public final void setEnabled(boolean value)
    {
        ByteConverter2.writeBytes((short) (value ? 1 : 0), this.getData(), 2);
    }

    /**
     * Gets the mixer settings for the specified channel.
     *
     * @param index The zero-based channel index. Must not exceed 3.
     * @return The raw bytes of the channel entry.
     */
    public final byte[] getChannel(int index)
    {
        checkChannelIndex(index);
        byte[] result = new byte[CHANNEL_ENTRY_SIZE];
        System.arraycopy(this.getData(), 2 + 2 + CHANNEL_ENTRY_SIZE * index, result, 0, CHANNEL_ENTRY_SIZE);
        return result;
    }

    public final void setChannel(int index, byte[] value)
    {
        checkChannelIndex(index);
        System.arraycopy(value, 0, this.getData(), 2 + 2 + CHANNEL_ENTRY_SIZE * index, CHANNEL_ENTRY_SIZE);
    }

    private static void checkChannelIndex(int index)
    {
        if (index > 3)
            throw new com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2("Mixr resource has no more than 4 channels. Index of First channel is 0");
    }
}
