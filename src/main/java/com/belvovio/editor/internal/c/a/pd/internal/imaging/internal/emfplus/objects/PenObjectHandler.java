/*
 * Record handlers that move one float width between the stream and a BrushObject. read replaces
 * the object in the first slot of the caller's array with a BrushObject built from it, then stores
 * the width it reads. configure writes the width back as a single float, and requires the object
 * it gets to be a BrushObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.records.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class PenObjectHandler extends RecordBase {
    @Override
    public boolean read(PdfObject[] o, BinaryReader2 reader, MetadataHolder metadataHolder) {
        // The array acts as an in/out parameter: the existing object is handed to the BrushObject
        // constructor, and the result replaces it in the same slot.
        BrushObject obj = new BrushObject(o[0]);
        obj.setBrushWidth(reader.readSingle());
        o[0] = obj;
        // This read always returns true, whatever width it reads.
        return true;
    }

    @Override
    public void configure(PdfObject graphicsObject, BinaryWriter writer, WriteContext ctx) {
        // The cast expects a BrushObject, such as the one produced by read, before the width is
        // written.
        BrushObject obj = TypeHelper.cast(graphicsObject, BrushObject.class);
        writer.writeSingle(obj.getBrushWidth());
    }
}
