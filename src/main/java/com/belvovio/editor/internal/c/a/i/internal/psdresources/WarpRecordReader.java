/*
 * Parses one chunk into a WarpRecord. The chunk holds a 56-byte header, a first descriptor of
 * items, a 6-byte trailer, a second descriptor, a 16-byte footer and then padding to a 4-byte
 * boundary. readItems parses each descriptor and returns its name and class identifier through
 * one-element arrays, which readEmbedded copies onto the record after each call. Every field is
 * read at the current stream position, so the descriptor calls and the fixed blocks between them
 * must run in this order.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ClassIdentifier;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceItem;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ResourceOpeners;
import com.belvovio.editor.internal.c.a.i.internal.curves2.WarpRecord;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.BlobRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class WarpRecordReader implements ChunkReader {
    /**
     * Flags take 2 bytes, six doubles 48, scale 2 at offset 50 and mode 4 at offset 52, which
     * makes 56.
     */
    public static final int headerSize = 56;
    /**
     * Used for the footer: four ints at offsets 0, 4, 8 and 12.
     */
    public static final int trailerSize = 16;
    /**
     * Counts the six transform doubles in the header and also sizes the 6-byte trailer, a 2-byte
     * rotation plus a 4-byte int.
     */
    public static final int infoSize = 6;

    @Override
    public boolean canReadChunk(StreamContainer streamContainer, int i) {
        boolean result = false;
        byte[] chunk = new byte[8];
        if (streamContainer.read(chunk) == 8) {
            int chunkSize = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(chunk, 0);
            int chunkId = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(chunk, 4);
            result = (chunkSize == 943868237) && (1417237352 == chunkId);
        }
        return result;
    }

    @Override
    public ResourceBlock readEmbedded(StreamContainer streamContainer, int i) {
        // Just read data, chunk was already parsed
        streamContainer.seek(12, 1);
        // Ok, start reading warp data.
        long startPos = streamContainer.getPosition();
        // startPos, captured just above after the 12-byte move, is the base from which the final
        // alignment is measured.
        WarpRecord warpRecord = new WarpRecord(new ClassIdentifier(0), new ClassIdentifier(0));

        byte[] header = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, (headerSize));
        {
            warpRecord.setFlags(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(header, 0));
            double[] transform = new double[infoSize];
            for (int j = 0; j < infoSize; j++) {
                transform[j] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toDouble(header, (2 + (j * 8)));
            }
            warpRecord.setTransform(transform);
            warpRecord.setScale(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(header, 50));
            warpRecord.setMode(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(header, 52));
        }

        String[] warpName = new String[1];
        ClassIdentifier[] warpClassId = new ClassIdentifier[1];
        // readItems fills warpName and warpClassId as out-values. They are copied into locals
        // before the arrays are reused for the second descriptor.
        warpRecord.setExtra(readItems(streamContainer, warpName, warpClassId));
        String name = warpName[0];
        ClassIdentifier classId = warpClassId[0];
        warpRecord.setName(name);
        warpRecord.setClassId(classId);

        // Here infoSize serves as the byte length of this trailer.
        byte[] trailer = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, infoSize);
        {
            warpRecord.setRotation(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt16(trailer, 0));
            warpRecord.setLeft(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(trailer, 2));
        }

        warpName[0] = name;
        warpClassId[0] = classId;
        // The second descriptor supplies the label and the warp class id, read the same way as the
        // first.
        warpRecord.setItems(readItems(streamContainer, warpName, warpClassId));
        String label = warpName[0];
        ClassIdentifier warpClass = warpClassId[0];
        warpRecord.setLabel(label);
        warpRecord.setWarpClassId(warpClass);

        byte[] footer = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, trailerSize);
        {
            warpRecord.setHeight(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(footer, 0));
            warpRecord.setTop(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(footer, 4));
            warpRecord.setWidth(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(footer, 8));
            warpRecord.setAngle(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(footer, 12));
        }
        final long toAlign = 4;
        // align to 4
        if (((streamContainer.getPosition() - startPos) % toAlign) != 0) {
            streamContainer.seek(toAlign - ((streamContainer.getPosition() - startPos) % toAlign), 1);
        }
        return warpRecord;
    }

    /**
     * Reads a Unicode name, a class-id block, a 4-byte count and then count items. The name and
     * class id go out through the single-slot arrays and the items come back as the return value;
     * a count of zero or less yields an empty array.
     */
    private static ResourceItem[] readItems(StreamContainer streamContainer, String[] warpName, ClassIdentifier[] warpClassId) {
        warpName[0] = com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readUnicodeBlock(streamContainer);
        warpClassId[0] = new ClassIdentifier(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBlock(streamContainer));
        int count = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4), 0);
        List<ResourceItem> items = new List<ResourceItem>();
        for (int j = 0; j < count; j++) {
            ResourceItem item = ResourceOpeners.loadResource(streamContainer.getStream());
            // When loadResource yields null, the item is read instead as a class-id block plus a
            // 4-byte length and stored as a BlobRecord.
            if (item == null) {
                ClassIdentifier classId = new ClassIdentifier(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBlock(streamContainer));
                int length = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2.toInt32(com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper.readBytes(streamContainer, 4), 0);
                item = new BlobRecord(classId, length);
            }
            items.addItem(item);
        }
        return items.toArray(new ResourceItem[0]);
    }
}
