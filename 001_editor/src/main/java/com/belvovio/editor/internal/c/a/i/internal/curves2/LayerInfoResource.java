/*
 * Serializes an array of layer records as one resource block. writeData writes the block header
 * with a length, then writeRecords writes a 16-bit record count and every record's header. After
 * all the headers, it writes the compressed channel data of every layer in the same layer order.
 * The block length comes from running the same writeRecords into a scratch memory stream, so
 * measuring does a full serialization. psdVersion selects int or long fields for the channel
 * lengths.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class LayerInfoResource extends ResourceBlock implements LayerBlendingData {
    /**
     * The LayerInfoResource identifier.
     */
    public static final int TYPE_ID = 0x4C723136;
    private PsdLayer[] records;
    private byte[] rawData;

    /**
     * Gets the ResourceBlock identifier.
     *
     * @return The identifier.
     */
    @Override
    public int getId() {
        return TYPE_ID;
    }

    /**
     * Gets the layer blending records.
     *
     * @return The Layer records.
     */
    @Override
    public PsdLayer[] getRecords() {
        return records;
    }

    /**
     * Sets the layer blending records.
     *
     * @param value The Layer records.
     */
    @Override
    public void setRecords(PsdLayer[] value) {
        records = value;
    }

    /**
     * Gets length of resource block contents.
     *
     * @return The length of the resource block contents.
     */
    @Override
    public int getLength() {
        // Always measures with the version-1 layout, where each channel length is written as an
        // int.
        return measureSize(1);
    }

    /**
     * Gets the size of ResourceBlock header.
     *
     * @return The size of ResourceBlock header.
     */
    @Override
    public int getSize() {
        return 5;
    }

    /**
     * Gets the Photoshop resource block identifying signature.
     *
     * @return The signature.
     */
    @Override
    public int getSignature() {
        // 8BIM
        return 943868237;
    }

    @Override
    @ExplicitInterface
    public final byte[] getRawData() {
        return rawData;
    }

    @Override
    @ExplicitInterface
    public final void setRawData(byte[] value) {
        rawData = value;
    }

    @Override
    public void writeData(StreamContainer writer, int psdVersion) {
        // The flag given to writeWithLength is true only when this id is PSB-specific and the
        // version is 2. The records follow the header directly.
        writeWithLength(writer, 943868237, ResourceBlock.isPsbSpecificId(TYPE_ID) && psdVersion == 2);
        writeRecords(writer, psdVersion);
    }

    /**
     * Returns the byte count that writeRecords produces for the given version: it writes into a
     * throwaway memory stream and reads the final position. The writer is disposed in finally even
     * if a channel write throws.
     */
    public final int measureSize(int psdVersion) {
        MemoryStream s = new MemoryStream();
        StreamContainer writer = new StreamContainer(s, true);
        try {
            writeRecords(writer, psdVersion);
            return (int) writer.getPosition();
        } finally {
            writer.dispose();
        }
    }

    private void writeRecords(final StreamContainer writer, int psdVersion) {
        final PsdLayer[] layersRecords = getRecords();
        // The count is narrowed to a short, and both loops run up to that narrowed value. An array
        // longer than 32767 narrows to a negative count, so no records or channel data are written
        // after it.
        short count16 = (short) layersRecords.length;
        writer.write(ByteConverter2.getBytes(count16));

        for (int i = 0; i < count16; i++) {
            writeRecord(writer, psdVersion, layersRecords[i]);
        }

        // Channel data starts only after every record header, so its order must match the
        // per-record channel lists written in the first loop.
        for (int i = 0; i < count16; i++) {
            PsdChannel[] channels1 = layersRecords[i].getChannels();
            for (PsdChannel channel : channels1) {
                channel.writeCompressed(writer);
            }
        }
    }

    private static void writeRecord(StreamContainer writer, int psdVersion, PsdLayer rec) {
        writer.write(ByteConverter2.getBytes(rec.getTop()));
        writer.write(ByteConverter2.getBytes(rec.getLeft()));
        writer.write(ByteConverter2.getBytes(rec.getBottom()));
        writer.write(ByteConverter2.getBytes(rec.getRight()));

        final PsdChannel[] channels = rec.getChannels();
        writer.write(ByteConverter2.encode(channels.length));

        for (PsdChannel channel : channels) {
            writer.write(ByteConverter2.getBytes(channel.getChannelId()));
            int length = channel.getCompressedLength();
            // Version 1 stores each compressed length as an int; any other version widens it to
            // long.
            if (psdVersion == 1) {
                writer.write(ByteConverter2.getBytes(length));
            } else {
                writer.write(ByteConverter2.encode((long) length));
            }
        }

        writer.writeByte((byte) '8');
        writer.writeByte((byte) 'B');
        writer.writeByte((byte) 'I');
        writer.writeByte((byte) 'M');
        int key = (int) rec.getKey();
        writer.write(ByteConverter2.getBytes(key));

        writer.writeByte(rec.getOpacity());
        writer.writeByte(rec.getClipping());
        writer.writeByte(rec.getFlags());
        writer.writeByte((byte) 0);

        // Extra data field is length + data + padding
        long offset = writer.getPosition();

        // Extra data size
        byte[] extra = new byte[4];
        // These four zero bytes reserve room for the extra-data length, which is patched in once
        // the mask, ranges, name and resources have been written.
        writer.write(extra);

        // An absent mask is written as a zero int length; absent blending ranges below are handled
        // the same way.
        if (rec.getMask() != null) {
            rec.getMask().writeMaskData(writer);
        } else {
            writer.write(ByteConverter2.getBytes(0));
        }

        if (rec.getBlendingRanges() != null) {
            rec.getBlendingRanges().writeRangeData(writer);
        } else {
            writer.write(ByteConverter2.getBytes(0));
        }

        // Pads the name to a multiple of four bytes. For example, a returned length of 5 adds 3
        // zero bytes, while 8 adds none.
        int len = PsdIoHelper.writePascalString(writer, rec.getName());
        if (len % 4 != 0) {
            writer.write(new byte[4 - len % 4]);
        }

        if (rec.getResources() != null) {
            for (ResourceBlock resource : rec.getResources()) {
                resource.writeData(writer, psdVersion);
                // Padding for each resource is derived from its reported getLength modulo 4, not
                // from the bytes actually counted on the stream.
                len = resource.getLength() % 4;
                if (len != 0) {
                    writer.write(new byte[4 - len]);
                }
            }
        }

        long offsetEnd = writer.getPosition();
        // Goes back to the placeholder position so the length overwrites exactly those four bytes.
        // The final seek then restores the end so the next record is appended after this one.
        writer.seek(offset, 0);

        // The length excludes the 4-byte placeholder itself. For example, a placeholder at 100 and
        // an end at 144 give 40.
        final int dataLength = (int) (offsetEnd - offset) - 4;
        extra = ByteConverter2.getBytes(dataLength);
        writer.write(extra);

        // Return to end
        writer.seek(offsetEnd, 0);
    }
}
