/*
 * Converts a FormFieldFlags cell grid to and from binary: row and column counts, a plain
 * rectangle, then a 32-bit cell count and the cells in one of three point encodings. read and
 * configure test isMultiline before isReadOnly in the same nesting, so the object's flags fix the
 * byte layout in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.records.FormFieldFlags;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.CompressedPointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;

public class TypedArraySerializer extends RecordBase {
    @Override
    public boolean read(PdfObject[] model, BinaryReader2 reader, MetadataHolder codecs) {
        FormFieldFlags arrayObject = new FormFieldFlags(model[0]);
        // Row and column counts are stored as read. The cell count is a separate field that is not
        // derived from them, and nothing here checks that the two agree.
        arrayObject.setRowCount(reader.readInt32());
        arrayObject.setColumnCount(reader.readInt32());
        arrayObject.setMatrix(RectangleCodec.readRectangle(reader));
        int count = reader.readInt32();
        // isMultiline takes priority over isReadOnly: with both set the compressed codec is used,
        // and the plain point codec runs only when neither flag is set.
        if (arrayObject.isMultiline()) {
            arrayObject.setCells(CompressedPointCodec.readCompressedPoints(count, reader));
        } else {
            if (arrayObject.isReadOnly()) {
                arrayObject.setCells(PointCodec32.readPoints32(count, reader));
            } else {
                arrayObject.setCells(PointCodec.readPoints(count, reader));
            }
        }

        model[0] = arrayObject;
        return true;
    }

    @Override
    public void configure(PdfObject model, BinaryWriter writer, WriteContext rules) {
        FormFieldFlags arrayObject = TypeHelper.cast(model, FormFieldFlags.class);
        writer.writeInt32(arrayObject.getRowCount());
        writer.writeInt32(arrayObject.getColumnCount());
        RectangleCodec.writeRectangle(arrayObject.getMatrix(), writer);
        // The written count comes from the cells array length, not from the row and column counts,
        // matching the field that read uses to size the cells.
        writer.writeInt32(arrayObject.getCells().length);
        if (arrayObject.isMultiline()) {
            CompressedPointCodec.writeCompressedPoints(arrayObject.getCells(), writer);
        } else {
            if (arrayObject.isReadOnly()) {
                PointCodec32.writePoints32(arrayObject.getCells(), writer);
            } else {
                PointCodec.writePoints(arrayObject.getCells(), writer);
            }
        }

    }
}
