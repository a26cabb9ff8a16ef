/*
 * Handles a record whose payload is two floating-point values, written by configure and read back
 * by read in the same order, first then second, on a PaletteObject built from the object in slot
 * 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.PaletteObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class PaletteHandler extends RecordBase {
    @Override
    public void configure(PdfObject obj, BinaryWriter writer, WriteContext context) {
        PaletteObject palette = TypeHelper.cast(obj, PaletteObject.class);
        // First must go out before second to match the readSingle order in read; swapping either
        // side would exchange the two values on a round trip.
        writer.write(palette.getFirst());
        writer.write(palette.getSecond());
    }

    @Override
    public boolean read(PdfObject[] results, BinaryReader2 reader, MetadataHolder metadata) {
        PaletteObject res = new PaletteObject(results[0]);
        // Each value is read with readSingle, and slot 0 is replaced only after both reads
        // complete.
        res.setFirst(reader.readSingle());
        res.setSecond(reader.readSingle());
        results[0] = res;
        return true;
    }
}
