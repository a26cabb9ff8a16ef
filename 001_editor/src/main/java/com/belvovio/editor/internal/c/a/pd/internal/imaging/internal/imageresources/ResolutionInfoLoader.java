/*
 * Reads the resolution-info resource into a ResolutionInfoResource at fixed offsets. Each axis has
 * a 4-byte fixed-point resolution followed by two 16-bit unit fields: the horizontal axis is in
 * bytes 0 to 7 and the vertical axis in bytes 8 to 15.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageSourceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.FixedPoint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ResolutionInfoResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class ResolutionInfoLoader implements ImageResourceParser {

    public static final int MIN_DATA_SIZE = 16;

    @Override
    public int getResourceId() {
        return 0x03ed;
    }

    @Override
    public EncodedRecord parse(byte[] data) {
        ResolutionInfoResource block = new ResolutionInfoResource();
        // Sixteen bytes reach the end of the last field, the short at offset 14; longer data is
        // accepted, and anything past byte 16 is ignored.
        if (data.length < MIN_DATA_SIZE) {
            throw new ImageSourceException("The ResolutionInfo resource data is corrupted.", block);
        }
        // The raw fixed value is wrapped in FixedPoint as read, so this loader does no scaling
        // itself.
        block.setHorizontalResolution(new FixedPoint(ByteConverter2.readRawFixed(data, 0)));
        block.setHorizontalResolutionUnit(ByteConverter2.readShort(data, 4));
        block.setWidthUnit(ByteConverter2.readShort(data, 6));
        block.setVerticalResolution(new FixedPoint(ByteConverter2.readRawFixed(data, 8)));
        block.setVerticalResolutionUnit(ByteConverter2.readShort(data, 12));
        block.setHeightUnit(ByteConverter2.readShort(data, 14));
        return block;
    }
}
