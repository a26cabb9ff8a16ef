/*
 * Parses a layer-information resource that is accepted under either of two keys. load reads the
 * key, a block length and a version, then calls readLayer repeatedly until the stream reaches the
 * end of the block, padding after each record. readLayer reads fixed fields, two rectangles and a
 * variable number of channels, each through readChannelData, which reads one length-prefixed
 * channel. All three methods share one stream position, so the fields must be read in exactly this
 * order.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.io.StreamUtils;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resources.ImageResource;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resources.ImageResourceReader;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.resources.LayerChannel;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteConverter;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.richtext.LayerInfo;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.richtext.LayerRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class LayerInfoLoader implements ImageResourceReader {
    @Override
    public boolean matches(StreamContainer reader, int resourceId) {
        boolean matches = false;
        byte[] header = new byte[8];
        StreamContainer startPos = reader;
        if (startPos.read(header) == 8) {
            int sig = ByteConverter.readInt32(header, 0);
            int key = ByteConverter.readInt32(header, 4);
            // Either key is accepted, so both resource variants go through the same load path.
            matches = sig == 0x3842494D && (1178954084 == key || 1180199268 == key);
        }

        return matches;
    }

    @Override
    public ImageResource load(StreamContainer reader, int resourceId) {
        // Seeks to position 4, so the key is read from the header again rather than taken from
        // matches.
        reader.seek(4, 0);
        StreamContainer startPos = reader;
        int resourceKey = ByteConverter.readInt32(StreamUtils.readBytes(startPos, 4), 0);
        int blockLength = ByteConverter.readInt32(StreamUtils.readBytes(reader, 4), 0);
        // blockStart lies after the length field, so the version and all the layers count toward
        // blockLength.
        long blockStart = reader.getPosition();
        int version = ByteConverter.readInt32(StreamUtils.readBytes(reader, 4), 0);
        List<LayerRecord> layers = new List<LayerRecord>();
        while (reader.getPosition() < blockLength + blockStart) {
            LayerRecord layer = readLayer(reader);
            layers.addItem(layer);
            // Each record is padded to a multiple of four using the length it reports: a length of
            // 10 gives 10 % 4 = 2 and skips 2 bytes, while a length of 12 skips none.
            int fillUp = layer.getLength() % 4;
            if (fillUp != 0)
                fillUp = 4 - fillUp;
            reader.seek(reader.getPosition() + fillUp, 0);
        }

        return new LayerInfo(resourceKey, version, layers.toArray(new LayerRecord[0]));
    }

    private static LayerRecord readLayer(StreamContainer reader) {
        StreamContainer startPos = reader;
        // The leading 64-bit value, and the byte and 64-bit value after the name, are read only to
        // advance the stream.
        ByteConverter.readInt64(StreamUtils.readBytes(startPos, 8), 0);
        String name = StreamUtils.readPascalString(reader);
        StreamContainer startPos1 = reader;
        StreamUtils.readBytes(startPos1, 1);
        StreamContainer startPos2 = reader;
        ByteConverter.readInt64(StreamUtils.readBytes(startPos2, 8), 0);
        StreamContainer startPos3 = reader;
        int top = ByteConverter.readInt32(StreamUtils.readBytes(startPos3, 4), 0);
        StreamContainer startPos4 = reader;
        int left = ByteConverter.readInt32(StreamUtils.readBytes(startPos4, 4), 0);
        StreamContainer startPos5 = reader;
        int bottom = ByteConverter.readInt32(StreamUtils.readBytes(startPos5, 4), 0);
        StreamContainer startPos6 = reader;
        int right = ByteConverter.readInt32(StreamUtils.readBytes(startPos6, 4), 0);
        // Rectangle takes x, y, width and height, so top 10, left 20, bottom 110 and right 220
        // give (20, 10, 200, 100).
        Rectangle rect = new Rectangle(left, top, right - left, bottom - top);
        StreamContainer startPos7 = reader;
        int blendingModeKey = ByteConverter.readInt32(StreamUtils.readBytes(startPos7, 4), 0);
        StreamContainer startPos8 = reader;
        int layerInfoSize = ByteConverter.readInt32(StreamUtils.readBytes(startPos8, 4), 0);
        StreamContainer startPos9 = reader;
        List<LayerChannel> channels = new List<LayerChannel>();
        // A flag of 1 precedes each channel, and the flag read after it decides whether another
        // channel follows. Channel ids are assigned 0, 1, 2 in read order, and the terminating
        // flag is consumed.
        for (boolean channelDataPresent = ByteConverter.readInt32(StreamUtils.readBytes(startPos9, 4), 0) == 1; channelDataPresent; channelDataPresent = ByteConverter.readInt32(StreamUtils.readBytes(startPos9, 4), 0) == 1) {
            channels.addItem(readChannelData(reader, (short) channels.size()));
        }

        // Skips the unused part of a table of layerInfoSize four-byte slots, one slot per channel
        // read; a size of 5 with 3 channels skips 8 bytes.
        int ld_1 = layerInfoSize * 4 - channels.size() * 4;
        StreamUtils.readBytes(reader, ld_1);
        LayerChannel channelMask = null;
        StreamContainer startPos10 = reader;
        boolean hasMask = ByteConverter.readInt32(StreamUtils.readBytes(startPos10, 4), 0) == 1;
        if (hasMask) {
            channelMask = readChannelData(reader, (short) 0);
        }

        // After the optional mask come one skipped byte, a second rectangle and a channel that is
        // always read, also with id 0.
        StreamUtils.readBytes(reader, 1);
        StreamContainer startPos12 = reader;
        top = ByteConverter.readInt32(StreamUtils.readBytes(startPos12, 4), 0);
        StreamContainer startPos13 = reader;
        left = ByteConverter.readInt32(StreamUtils.readBytes(startPos13, 4), 0);
        StreamContainer startPos14 = reader;
        bottom = ByteConverter.readInt32(StreamUtils.readBytes(startPos14, 4), 0);
        StreamContainer startPos15 = reader;
        right = ByteConverter.readInt32(StreamUtils.readBytes(startPos15, 4), 0);
        Rectangle rect2 = new Rectangle(left, top, right - left, bottom - top);
        LayerChannel realChannelMask = readChannelData(reader, (short) 0);
        return new LayerRecord(name, rect, blendingModeKey, layerInfoSize, channels.toArray(new LayerChannel[0]), channelMask, rect2, realChannelMask);
    }

    private static LayerChannel readChannelData(StreamContainer reader, short channelId) {
        StreamContainer startPos = reader;
        long dataLength = ByteConverter.readInt64(StreamUtils.readBytes(startPos, 8), 0);
        StreamContainer startPos1 = reader;
        short compression = ByteConverter.readInt16(StreamUtils.readBytes(startPos1, 2), 0);
        // dataLength includes the two compression bytes, so a dataLength of 102 leaves 100 bytes
        // of payload.
        byte[] data = StreamUtils.readBytes(reader, dataLength - 2);
        LayerChannel channel = new LayerChannel();
        channel.setChannelId(channelId);
        channel.setDataLength((int) dataLength);
        channel.setCompression(compression);
        channel.setData(data);
        return channel;
    }

}
