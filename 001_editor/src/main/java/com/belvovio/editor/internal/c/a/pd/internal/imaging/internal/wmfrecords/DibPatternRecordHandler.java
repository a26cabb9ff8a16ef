/*
 * Reads and writes a ReservedBlock record that may end in a 16-bit bitmap handled by
 * WmfBitmap16Io. read decides whether the bitmap is present by comparing the header's size with
 * the size implied by the function code. Without a bitmap, read takes one extra 16-bit field.
 * write decides by whether an image with a non-empty payload is set, rather than by consulting a
 * header. Any other record type raises ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ReservedBlock;

public class DibPatternRecordHandler extends RecordHandlerBase {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ReservedBlock r = TypeHelper.as(record, ReservedBlock.class);
        if (r == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // a size other than the one implied by the function code means a bitmap follows
        boolean flag = header.getSize() != (header.getFunction() >> 8) + 3;

        r.setStyle(reader.readUInt16());
        r.setHatch(reader.readInt16());
        r.setUsage(reader.readInt16());
        r.setOrigin(reader.readPointYX());

        // flag is false when the header size equals (function >> 8) + 3. For example, function
        // 0x0A00 shifts to 10, so a size of 13 means there is no bitmap and this extra field is
        // read.
        if (!flag) {
            r.setBrushWidth(reader.readInt16());
        }

        r.setBitmapFormat(reader.readInt16());
        r.setColorScheme(reader.readInt16());
        r.setSize(reader.readPointYX());

        // The bitmap is read with calcSize false, so its byte count comes from its own header
        // values instead of a fixed four bytes.
        if (flag) {
            r.setImage(new ImageHeader());
            WmfBitmap16Io.readBitmap16(r.getImage(), reader, false);
        }
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ReservedBlock r = TypeHelper.as(record, ReservedBlock.class);
        if (r == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        writer.writeUInt16(r.getStyle());
        writer.writeInt16(r.getUsage());
        writer.writeInt16(r.getBitmapFormat());
        writer.writeInt16(r.getColorScheme());

        // The padding field is written when the image is null or its payload has zero length.
        if (r.getImage() == null || r.getImage().getPayload().length == 0) {
            writer.writeInt16(r.getPadding());
        }

        writer.writeInt16(r.getBrushWidth());
        writer.writeInt16(r.getBrushColor());
        writer.writePointYX(r.getOrigin());

        // This test is the exact negation of the one above, so exactly one of the padding field
        // and the bitmap is written.
        if (r.getImage() != null && r.getImage().getPayload().length != 0) {
            WmfBitmap16Io.writeBitmap16(r.getImage(), writer);
        }
    }
}
