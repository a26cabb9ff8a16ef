/*
 * Parses a chunk of layer records, accepting either of two signature words, into a ResourceList.
 * readEmbedded reads a small header and then calls readLayerRecord until the declared data length
 * is used up, padding each record to 4 bytes. readLayerRecord calls readChannelData for each
 * flagged channel, the optional mask and the trailing adjustment block. Every read depends on the
 * previous one leaving the stream exactly at the next field.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceList;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Reads a list of layer records with their channels
 *
 */
public final class LayerInfoReader implements ChunkReader {

    @Override
    public boolean canReadChunk(StreamContainer c, int id) {
        boolean lbResult = false;

        byte[] type = new byte[8];

        if (c.read(type) == 8) {
            int innerType = ByteConverter2.toInt32(type, 0);
            int sign = ByteConverter2.toInt32(type, 4);

            lbResult = (innerType == 943868237)
                    && (0x46456964 == sign || 0x46586964 == sign);
        }

        return lbResult;
    }

    @Override
    public ResourceBlock readEmbedded(StreamContainer c, int id) {
        // The word at offset 4 is taken as the version and is followed by the 4-byte data length.
        // dataPosition marks where the counted data begins.
        c.seek(4, 0);

        int version = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        int dataLength = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        long dataPosition = c.getPosition();

        // The layer count is stored in the result but does not bound the loop. The number of
        // records comes from how many fit in dataLength, and this count word itself lies inside
        // that range.
        int layersCount = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        List layers = new List();

        // If dataLength is zero or negative, no record is read.
        for (; c.getPosition() < dataPosition + dataLength;) {
            LayerRecord lr = readLayerRecord(c);
            layers.addItem(lr);

            // records are aligned to 4 bytes
            int leftover = lr.getSize() % 4;
            // For a record of size 37, leftover is 1 and 3 padding bytes are skipped; a size of 40
            // skips none.
            int offset = leftover == 0 ? 0 : 4 - leftover;
            c.seek(c.getPosition() + offset, 0);
        }

        return new ResourceList(version, layersCount, (LayerRecord[]) layers.toArray(new LayerRecord[0]));
    }

    /**
     * Reads one record in a fixed order: a discarded 8-byte value, a Pascal-string name, one
     * skipped byte, another discarded 8-byte value, the bounds, and two counts. Then come the
     * flagged channel list, the optional mask with its bounds, and a final adjustment block that
     * is always present.
     */
    private static LayerRecord readLayerRecord(StreamContainer c) {
        ByteConverter2.toInt64(
                PsdIoHelper.readBytes(c, 8), 0);

        String name = PsdIoHelper.readPascalString(c);
        PsdIoHelper.readBytes(c, 1);

        ByteConverter2.toInt64(
                PsdIoHelper.readBytes(c, 8), 0);

        int top = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        int left = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        int bottom = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        int right = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);

        // Bounds are stored as top, left, bottom, right. For example, 10, 20, 110, 220 gives a
        // Rectangle at x 20, y 10 with width 200 and height 100.
        Rectangle bounds = new Rectangle(left, top, right - left, bottom - top);

        // Layer data channels
        int channelsCount = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        int extraDataSize = ByteConverter2.toInt32(
                PsdIoHelper.readBytes(c, 4), 0);

        List layerChannels = new List();

        // Channels form a flagged list: a word equal to 1 announces one more channel, and any
        // other value ends the list and is consumed as well. With extraDataSize 5 and 3 channels
        // read, the skip below is 20 - 12 = 8 bytes.
        boolean checker = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0) == 1;
        for (; checker; ) {
            // each channel gets its index in the list as id
            layerChannels.addItem(readChannelData(c, (short) layerChannels.size()));
            checker = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0) == 1;
        }

        // we skip 4 bytes for every channel, because we have read them before
        PsdIoHelper.readBytes(c, extraDataSize * 4 - layerChannels.size() * 4);

        PsdChannel mask = null;

        // A flag of 1 means a mask channel follows and is read with id 0; otherwise mask stays
        // null.
        checker = ByteConverter2.toInt32(
                PsdIoHelper.readBytes(c, 4), 0) == 1;
        if (checker)
            mask = readChannelData(c, (short) 0);

        // skip one byte
        PsdIoHelper.readBytes(c, 1);

        // Mask bounds use the same top, left, bottom, right order as the layer bounds.
        int maskTop = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        int maskLeft = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        int maskBottom = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);
        int maskRight = ByteConverter2.toInt32(PsdIoHelper.readBytes(c, 4), 0);

        Rectangle maskBounds = new Rectangle(maskLeft, maskTop, maskRight - maskLeft, maskBottom - maskTop);
        // Unlike the mask, this block has no flag and is always read, also with id 0.
        PsdChannel adjustmentLayerInfo = readChannelData(c, (short) 0);

        return new LayerRecord(
                name,
                bounds,
                channelsCount,
                extraDataSize,
                (PsdChannel[]) layerChannels.toArray(new PsdChannel[0]),
                mask,
                maskBounds,
                adjustmentLayerInfo
        );
    }

    /**
     * Reads an 8-byte declared length, a 2-byte compression type and the remaining declared bytes
     * as data, and returns them in a PsdChannel tagged with the given id.
     */
    private static PsdChannel readChannelData(StreamContainer c, short id) {
        long dataLength = ByteConverter2.toInt64(PsdIoHelper.readBytes(c, 8), 0);
        // The upper bound keeps the int cast below from overflowing. A length of 10 yields 8 data
        // bytes, and a length of 2 yields an empty array.
        if (dataLength < 2 || dataLength > Integer.MAX_VALUE)
        {
            throw new PsdImageException("Wrong channel data length specified for layer record");
        }

        short compressionType = ByteConverter2.toInt16(PsdIoHelper.readBytes(c, 2),0);

        // the declared length includes the 2-byte compression type
        byte[] data = PsdIoHelper.readBytes(c, dataLength - 2);

        PsdChannel channel = new PsdChannel();
        channel.setChannelId(id);
        channel.setDeclaredLength((int) dataLength);
        channel.setCompressionType(compressionType);
        channel.setData(data);

        return channel;
    }
}
