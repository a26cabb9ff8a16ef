/*
 * Reads and writes a ShapeRecord that has two layouts. Without a bitmap it carries an extra
 * rotation field; with a bitmap it ends in a 16-bit bitmap handled by WmfBitmap16Io. read picks
 * the layout by comparing the header size with the size implied by the function code. write picks
 * it by whether the fill image is set. Any record type other than ShapeRecord raises
 * ArgumentException.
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
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShapeRecord;

public class StretchDibRecordHandler extends RecordHandlerBase {

    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ShapeRecord sh = TypeHelper.as(record, ShapeRecord.class);
        if (sh == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()}));
        }

        // a size other than the one implied by the function code means a bitmap follows
        boolean flag = header.getSize() != (header.getFunction() >> 8) + 3;

        // The fixed lead is the unsigned id, left, top, and then the margin point.
        sh.setShapeId(reader.readUInt16());
        sh.setLeft(reader.readInt16());
        sh.setTop(reader.readInt16());
        sh.setMargin(reader.readPointYX().Clone());

        // For example, function 0x0B00 shifts to 11, so a header size of 14 sets flag to false and
        // the rotation field is read here.
        if (!flag) {
            sh.setRotation(reader.readInt16());
        }

        sh.setStrokeWidth(reader.readInt16());
        sh.setOpacity(reader.readInt16());
        sh.setBounds(reader.readPointYX().Clone());

        // With a bitmap present, a new fill header is created and filled with calcSize false, so
        // the bitmap data length comes from that header's own values.
        if (flag) {
            sh.setFill(new ImageHeader());
            WmfBitmap16Io.readBitmap16(sh.getFill(), reader, false);
        }
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ShapeRecord sh = TypeHelper.as(record, ShapeRecord.class);
        if (sh == null) {
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()}));
        }

        writer.writeUInt16(sh.getShapeId());
        writer.writeInt16(sh.getLeft());
        writer.writeInt16(sh.getTop());
        writer.writePointYX(sh.getMargin().Clone());

        // A null fill selects the no-bitmap layout, and rotation is written in the same slot where
        // read takes it.
        if (sh.getFill() == null) {
            writer.writeInt16(sh.getRotation());
        }

        writer.writeInt16(sh.getStrokeWidth());
        writer.writeInt16(sh.getOpacity());
        writer.writePointYX(sh.getBounds().Clone());

        // The bitmap is the last part, written only when a fill exists, which is the opposite case
        // from the rotation field.
        if (sh.getFill() != null) {
            WmfBitmap16Io.writeBitmap16(sh.getFill(), writer);
        }
    }
}
