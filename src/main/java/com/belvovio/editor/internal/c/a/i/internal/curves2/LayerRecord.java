/*
 * Describes one layer: its name, bounds, channel data, an optional mask, mask bounds and an
 * additional-info channel. It writes these as a header section, then the mask bounds and the
 * compressed additional info. getSize supplies the value ResourceList writes ahead of each record
 * and uses for its padding. writeHeader computes its own length prefix from the same channel,
 * backup and mask terms. Both rectangles are filled through CloneTo into the record's own
 * Rectangle instances, while the channel objects and array are held as passed.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;

public final class LayerRecord
{
    private final String layerName;
    private final Rectangle bounds = new Rectangle();
    private final int channelCount;
    private final int extraDataLength;
    private final PsdChannel[] channels;
    private final PsdChannel mask;
    private final Rectangle maskBounds = new Rectangle();
    private final PsdChannel additionalInfo;

    public LayerRecord(String layerName, Rectangle bounds, int channelCount, int extraDataLength,
                       PsdChannel[] channels, PsdChannel mask, Rectangle maskBounds, PsdChannel additionalInfo)
    {
        this.layerName = layerName;
        bounds.CloneTo(this.bounds);
        this.channelCount = channelCount;
        this.extraDataLength = extraDataLength;
        this.channels = channels;
        this.mask = mask;
        maskBounds.CloneTo(this.maskBounds);
        this.additionalInfo = additionalInfo;
    }

    public int getSize()
    {
        int length = 0;

        // Counts 4 bytes plus one per character of the layer name.
        length += 4 + layerName.length();

        length += 1;
        length += 8;

        length += 16;

        length += 4;

        length += 4;
        for (PsdChannel channel : getChannels()) length += 12 + channel.length();
        // Backup area: 4 bytes per extra-data slot beyond the channel count, plus 4. With
        // extraDataLength 3 and two channels this is 12 - 8 + 4 = 8 bytes.
        length += extraDataLength * 4 - getChannels().length * 4 + 4;

        length += 4;

        // A mask adds 8 bytes plus its data; without a mask this term is zero.
        length += mask != null ? 8 + mask.length() : 0;

        length += 1;
        length += 16;
        // Last section: 1 byte, 16 for the four mask bounds, and 8 plus the additional-info
        // length.
        length += 8 + additionalInfo.length();

        return length;
    }

    public String getLayerName()
    {
        return layerName;
    }

    public Rectangle getBounds()
    {
        return bounds;
    }

    public int getChannelCount()
    {
        return channelCount;
    }

    public int getExtraDataLength()
    {
        return extraDataLength;
    }

    public PsdChannel[] getChannels()
    {
        return channels;
    }

    public PsdChannel getMask()
    {
        return mask;
    }

    public Rectangle getMaskBounds()
    {
        return maskBounds;
    }

    public PsdChannel getAdditionalInfo()
    {
        return additionalInfo;
    }

    public void write(StreamContainer stream)
    {
        PsdIoHelper.writePascalString(stream, layerName);
        // Three zero bytes follow the Pascal-string name and come before the header.
        stream.write(new byte[3]);
        writeHeader(stream);

        // A marker byte of 1 comes before the four mask-bound coordinates, which are written as
        // top, left, bottom, right.
        stream.writeByte((byte) 1);
        stream.write(ByteConverter2.getBytes(maskBounds.getTop()));
        stream.write(ByteConverter2.getBytes(maskBounds.getLeft()));
        stream.write(ByteConverter2.getBytes(maskBounds.getBottom()));
        stream.write(ByteConverter2.getBytes(maskBounds.getRight()));
        stream.write(ByteConverter2.getUInt32Bytes(additionalInfo.length()));
        additionalInfo.writeCompressed(stream);
    }

    private void writeHeader(StreamContainer stream)
    {
        stream.writeByte((byte) 1);

        // The header's length prefix counts 8 for the channel-count and extra-length fields plus
        // 16 for the bounds; the leading marker byte and this prefix itself are not included.
        long size = 8 + 16;
        for (PsdChannel channel : getChannels()) size += 12 + channel.length();

        size += extraDataLength * 4 - getChannels().length * 4 + 4;

        size += 4 + (mask != null ? 8 + mask.length() : 0);
        stream.write(ByteConverter2.getUInt32Bytes(size));

        stream.write(ByteConverter2.getBytes(bounds.getTop()));
        stream.write(ByteConverter2.getBytes(bounds.getLeft()));
        stream.write(ByteConverter2.getBytes(bounds.getBottom()));
        stream.write(ByteConverter2.getBytes(bounds.getRight()));

        stream.write(ByteConverter2.getBytes(channelCount));

        stream.write(ByteConverter2.getBytes(extraDataLength));

        for (PsdChannel channel : getChannels())
        {
            // Each channel is written as a constant 1, then its length, then its compressed bytes.
            stream.write(ByteConverter2.getBytes(1));
            stream.write(ByteConverter2.getUInt32Bytes(channel.length()));
            channel.writeCompressed(stream);
        }

        // More channels than extraDataLength + 1 makes this size negative, and the allocation
        // throws NegativeArraySizeException.
        byte[] backupData = new byte[extraDataLength * 4 - getChannels().length * 4 + 4];
        stream.write(backupData);

        if (mask != null)
        {
            stream.write(ByteConverter2.getBytes(1));
            stream.write(ByteConverter2.getUInt32Bytes(mask.length()));
            mask.writeCompressed(stream);
        }
        else
        {
            // Without a mask, a single zero int is all that is written here.
            stream.write(ByteConverter2.getBytes(0));
        }
    }
}
