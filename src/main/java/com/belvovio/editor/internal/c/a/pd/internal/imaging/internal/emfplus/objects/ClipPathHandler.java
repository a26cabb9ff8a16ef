/*
 * Reads and writes a clip record whose whole payload is one rectangle coded through
 * RectangleCodec; read builds a ClipPathObject from the object in slot 0, and configure writes its
 * region back in the same form.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2.RectangleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.records.ClipPathObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public class ClipPathHandler extends RecordBase {
    @Override
    public void configure(PdfObject obj, BinaryWriter writer, WriteContext context) {
        ClipPathObject clip = TypeHelper.cast(obj, ClipPathObject.class);
        // The rectangle is the only field written, so it lines up with the single readRectangle
        // call in read and a round trip reproduces the same bytes.
        RectangleCodec.writeRectangle(clip.getRegion(), writer);
    }

    @Override
    public boolean read(PdfObject[] results, BinaryReader2 reader, MetadataHolder metadata) {
        // Slot 0 is replaced only after the region has been read, so if readRectangle throws, the
        // caller's original object stays in place.
        ClipPathObject res = new ClipPathObject(results[0]);
        res.setRegion(RectangleCodec.readRectangle(reader));
        results[0] = res;
        return true;
    }
}
