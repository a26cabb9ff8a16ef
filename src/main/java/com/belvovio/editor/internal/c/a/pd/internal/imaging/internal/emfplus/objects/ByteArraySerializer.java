/*
 * Converts an AnnotationItems point list to and from a 32-bit count followed by the points in one
 * of three encodings. read and configure pick the encoding with the same test order, so the flags
 * on the object decide the byte layout in both directions.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.records.AnnotationItems;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.CompressedPointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.PointCodec32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;

public class ByteArraySerializer extends RecordBase {
    @Override
    public boolean read(PdfObject[] model, BinaryReader2 reader, MetadataHolder codecs) {
        AnnotationItems objectBinary = new AnnotationItems(model[0]);
        int count = reader.readInt32();
        // isOpen is tested before isSelected, so if both are set the compressed form wins. The
        // plain point codec is used only when neither flag is set.
        if (objectBinary.isOpen()) {
            objectBinary.setItems(CompressedPointCodec.readCompressedPoints(count, reader));
        } else if (objectBinary.isSelected()) {
            objectBinary.setItems(PointCodec32.readPoints32(count, reader));
        } else {
            objectBinary.setItems(PointCodec.readPoints(count, reader));
        }

        model[0] = objectBinary;
        return true;
    }

    @Override
    public void configure(PdfObject model, BinaryWriter writer, WriteContext rules) {
        AnnotationItems objectBinary = TypeHelper.cast(model, AnnotationItems.class);
        // The count is taken from the array length rather than stored separately, so it matches
        // the points that follow.
        writer.writeInt32(objectBinary.getItems().length);
        if (objectBinary.isOpen()) {
            CompressedPointCodec.writeCompressedPoints(objectBinary.getItems(), writer);
        } else if (objectBinary.isSelected()) {
            PointCodec32.writePoints32(objectBinary.getItems(), writer);
        } else {
            PointCodec.writePoints(objectBinary.getItems(), writer);
        }

    }
}
