package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;

/**
 * Channel Mixer Resource.
 */
public final class ChannelMixerResource extends com.belvovio.editor.internal.c.a.i.internal.curves2.CurveBase
{

    private static final int CHANNEL_SIZE = 2 * 5;

    public static final int MIXR_TYPE = 0x6d697872;   // mixr

    /**
     * Initializes new ChannelMixerResource
     */
    public ChannelMixerResource()
    {
        setData(new byte[44]);
        setChannel(0, new byte[CHANNEL_SIZE]);
        setChannel(1, new byte[CHANNEL_SIZE]);
        setChannel(2, new byte[CHANNEL_SIZE]);
        setChannel(3, new byte[CHANNEL_SIZE]);
    }

    public ChannelMixerResource(byte[] data)
    {
        setData(data);
    }

    /**
     * @return Resource ID (mixr).
     */
    @Override
    public int getTypeId()
    {
        return MIXR_TYPE;
    }

    /**
     * @return Data length, bytes.
     */
    @Override
    public int getDataLength()
    {
        int length = 0;

        if (getData() != null)
        {
            length += getData().length;
        }

        return length;
    }

    /**
     * @return The actual version of given resource.
     * The number is stored in first two bytes
     */
    @Override
    public int getVersion()
    {
        return 4;
    }

    /**
     * @return The version of resource (held in data)
     */
    public short getVersionNumber()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(getData(), 0);
    }

    /**
     * @param value Version number
     */
    public void setVersionNumber(short value)
    {
        com.belvovio.editor.internal.bundled.graphics.imaging.internal.buffers.conversion.ByteArrayWriter.putInt16(value, getData(), 0);
    }

    /**
     * Provides flag indicating of channel mixer is enabled.. If so, it can be applied.
     */
    public boolean isEnabled()
    {
        return com.belvovio.editor.internal.c.a.i.internal.core.HexParser.toBoolean(Short.valueOf(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(getData(), 2)));
    }

    /**
     * Provides flag indicating of channel mixer is enabled.. If so, it can be applied.
     *
     * @param value The value.
     */
    public void setEnabled(boolean value)
    {
        com.belvovio.editor.internal.bundled.graphics.imaging.internal.buffers.conversion.ByteArrayWriter.putInt16(value ? (short)1 : 0, getData(), 2);
    }

    /**
     * @param index Index of channel
     * @return Channel data.
     */
    public byte[] getChannel(int index)
    {
        checkChannelIndex(index);

        byte[] channel = new byte[10];
        System.arraycopy(getData(), 4 + 10 * index, channel, 0, 10);

        return channel;
    }

    /**
     * @param index Index of channel
     * @param value Channel data
     */
    public void setChannel(int index, byte[] value)
    {
        checkChannelIndex(index);

        System.arraycopy(value, 0, getData(), 4 + 10 * index, 10);
    }

    /**
     * @param index Index of channel
     */
    private static void checkChannelIndex(int index)
    {
        if (index > 3)
        {
            throw new InvalidValueException("Mixr resource has up to 4 channels. Index of First channel is 0");
        }
    }
}
