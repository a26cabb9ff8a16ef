/*
 * Reads and writes a record whose whole body is one matrix, wrapping the incoming object in a
 * FlagBlock. Reading decodes the matrix through MatrixCodec and replaces entry[0] with the
 * wrapper. Configure casts the entry back to FlagBlock and writes the matrix with the same codec,
 * so the two sides stay symmetric.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.FlagBlock;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class FlagSerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        FlagBlock bmp = new FlagBlock(entry[0]);
        bmp.setMatrix(MatrixCodec.read(reader));
        entry[0] = bmp;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        // The cast expects an entry that is a FlagBlock, such as one produced by read.
        FlagBlock bmp = TypeHelper.cast(entry, FlagBlock.class);
        MatrixCodec.write(bmp.getMatrix(), writer);
    }
}
