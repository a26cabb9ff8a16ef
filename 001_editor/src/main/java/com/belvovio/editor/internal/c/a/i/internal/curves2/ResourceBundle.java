package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.OpenerRegistry;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Date;

/**
 * Represents a container for the Photoshop resource blocks.
 */
public class ResourceBundle extends ResourceBlock {
    public static final int TYPE_ID = 0x73686D64;
    public static final int ITEM_HEADER_SIZE = 0x10;
    /**
     * While rawData is non-null, it is written verbatim and sets the length, and items are ignored
     * for output. Only setTimestamp clears it.
     */
    private ResourceBlock[] items;
    private LayerMetadataBlock metadata;
    private byte[] rawData;

    /**
     * Initializes a new instance of the ResourceBundle class
     */
    public ResourceBundle() {
        initDefaultItems();
        findMetadata();
    }

    /**
     * Initializes a new instance of the ResourceBundle class
     *
     * @param data The data.
     */
    public ResourceBundle(byte[] data) {
        // Keeping the input bytes means an unmodified bundle is written back exactly as read.
        rawData = data;
        try {
            items = parseItems(data);
        } catch (RuntimeException e) {
            initDefaultItems();
        }
        findMetadata();
    }

    /**
     * Gets the date.
     *
     * @return The date.
     */
    public final Date getDate() {
        return DateTimeValue.toDate(getTimestamp());
    }

    public final DateTimeValue getTimestamp() {
        if (metadata != null) {
            return metadata.getLayerTimeDateTime();
        }
        // Without a metadata block the timestamp reads as 0 ticks.
        return new DateTimeValue(0L);
    }

    /**
     * Sets the date.
     *
     * @param value The date.
     */
    public final void setDate(Date value) {
        setTimestamp(DateTimeValue.fromDate(value));
    }

    public final void setTimestamp(DateTimeValue value) {
        // Without a metadata block the call does nothing and rawData is kept.
        if (metadata != null) {
            metadata.setLayerTimeDateTime(value.getTicks());
            // Dropping rawData makes getLength and writeData rebuild from items, so the new time
            // is written out.
            rawData = null;
        }
    }

    /**
     * Gets the Photoshop resource block identifying signature (8BIM).
     *
     * @return The signature.
     */
    @Override
    public int getSignature() {
        return 943868237;
    }

    /**
     * Gets the ResourceBundle identifier.
     *
     * @return The identifier.
     */
    @Override
    public int getId() {
        return TYPE_ID;
    }

    /**
     * Gets length of resource block contents.
     *
     * @return The length of resource block contents.
     */
    @Override
    public int getLength() {
        if (rawData != null) {
            return rawData.length;
        }
        // A 4-byte count, then a 16-byte header plus data for each item, rounded up by alignment.
        // For example, one 20-byte item gives 4 + 16 + 20 = 40 before alignment.
        int result = 4;// items count
        for (ResourceBlock item : items) {
            result += ITEM_HEADER_SIZE + item.getLength();
        }
        return AlignmentUtil.alignUp(result);
    }

    /**
     * Gets the size of ResourceBlock header.
     *
     * @return The size of ResourceBlock header.
     */
    @Override
    public int getSize() {
        return 6;
    }

    public final ResourceBlock[] getItems() {
        return items;
    }

    /**
     * Writes the data to provided stream.
     *
     * @param writer     The {@link StreamContainer} object.
     * @param psdVersion The PSD version which is used for objects encoding.
     */
    @Override
    public void writeData(StreamContainer writer, int psdVersion) {
        this.writeBlock(writer);
        if (rawData != null) {
            writer.write(rawData);
        } else {
            writer.write(ByteConverter2.getBytes(items.length));
            for (ResourceBlock item : items) {
                item.writeData(writer, psdVersion);
            }
        }
    }

    private void initDefaultItems() {
        LayerMetadataBlock metadataBlock = new LayerMetadataBlock();
        this.items = new ResourceBlock[]{metadataBlock};
    }

    private static ResourceBlock[] parseItems(byte[] data) {
        // The input is copied into a memory stream, and the reader is closed in the finally block
        // even when parsing throws.
        MemoryStream s = new MemoryStream();
        s.write(data, 0, data.length);
        s.setPosition(0);

        final StreamContainer reader = new StreamContainer(s, true);
        try {
            reader.seek(0L, 0);

            List<ResourceBlock> result = new List<ResourceBlock>();
            // The item count is read from the data itself, so it drives how many items are read.
            int itemsCount = ByteConverter2.toInt32(PsdIoHelper.readBytes(reader, 4), 0);
            for (int i = 0; i < itemsCount; i++) {
                ResourceBlock item = OpenerRegistry.loadImage(reader.getReader(), 1);
                // A null result marks an item the registry does not load. It is kept as raw bytes
                // so it can be written back.
                if (item == null) {
                    byte[] itemHeader = PsdIoHelper.readBytes(reader, ITEM_HEADER_SIZE);
                    // The ints at offsets 0 and 4 of the 16-byte header build the record. The int
                    // at offset 12 gives the data length.
                    item = new FixedDataRecord(ByteConverter2.toInt32(itemHeader, 0), ByteConverter2.toInt32(itemHeader, 4));
                    int dataLength = ByteConverter2.toInt32(itemHeader, 12);
                    TypeHelper.asType(item, FixedDataRecord.class).setData(PsdIoHelper.readBytes(reader, dataLength));
                }
                result.addItem(item);
            }
            return result.toArray(new ResourceBlock[0]);
        } finally {
            reader.close();
        }
    }

    /**
     * The first LayerMetadataBlock wins. If there is none, metadata stays null and timestamp
     * access falls back.
     */
    private void findMetadata() {
        for (ResourceBlock item : items) {
            if (TypeHelper.isInstance(item, LayerMetadataBlock.class)) {
                metadata = (LayerMetadataBlock) item;
                break;
            }
        }
    }
}
