/*
 * Reads an "lsct" resource into an OffsetRecord. isMatch checks the eight header bytes at the
 * current position. load reads the length at offset 8 and then the payload, and fills the record
 * from fixed offsets within it, with longer payloads supplying more fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.OffsetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

public class SectionDividerHandler implements ImageResourceHandler {
    @Override
    public boolean isMatch(StreamContainer2 imageSource, int resourceId) {
        boolean result = false;
        byte[] bytes = new byte[8];
        // Fewer than eight available bytes yields false.
        if (imageSource.read(bytes) == 8) {
            int signature = ByteConverter2.readInt32(bytes, 0);
            int key = ByteConverter2.readInt32(bytes, 4);
            result = (signature == 943868237) &&
                    (0x6C736374 == key); //lsct
        }
        return result;
    }

    @Override
    public ResourceBlock load(StreamContainer2 imageSource, int ResourceId) {
        imageSource.seek(8, 0);
        byte[] bytes = StreamStringUtils.readBytes(imageSource, 4);
        int length = ByteConverter2.readInt32(bytes, 0);
        bytes = StreamStringUtils.readBytes(imageSource, length);
        OffsetRecord res = new OffsetRecord();
        // The first four payload bytes give the index whatever the length.
        res.setIndex(ByteConverter2.readInt32(bytes, 0));
        // Payloads of 12 bytes or more must repeat, at payload offset 4, the same signature
        // constant that isMatch checks; otherwise an ImageFormatException reports an invalid
        // divider. The offset is then read as a 64-bit value starting at payload offset 8.
        if (length >= 12) {
            if (ByteConverter2.readInt32(bytes, 4) != 943868237) {
                throw new ImageFormatException("Invalid section divider signature.");
            }
            res.setOffset(ByteConverter2.readInt64(bytes, 8));
            // Only payloads of at least 16 bytes also set the record length, read as a 32-bit
            // value at payload offset 12; shorter payloads do not set it.
            if (length >= 16) {
                res.setLength(ByteConverter2.readInt32(bytes, 12));
            }
        }
        return res;
    }
}
