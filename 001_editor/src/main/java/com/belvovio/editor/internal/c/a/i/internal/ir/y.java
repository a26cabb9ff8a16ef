/*
 * Reads and writes a frame-region record after narrowing the object to WmfFrameRegion: a region
 * index and a brush index, then the frame height and width. It starts with the same two indices as
 * the fill-region record and adds the two sizes after them.
 */
package com.belvovio.editor.internal.c.a.i.internal.ir;

import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFrameRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class y extends E {
    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.j reader, WmfRecord record) {
        WmfFrameRegion frameRegion = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfFrameRegion.class);
        if (frameRegion == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        frameRegion.setRegionIndex(reader.e());
        frameRegion.setBrushIndex(reader.e());
        // Height is read before width, the same order the writer uses, so each value reaches its
        // own setter.
        frameRegion.setHeight(reader.g());
        frameRegion.setWidth(reader.g());
    }

    @Override
    public void a(WmfObject obj, com.belvovio.editor.internal.c.a.i.internal.iq.o writer) {
        WmfFrameRegion frameRegion = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, WmfFrameRegion.class);
        if (frameRegion == null) {
            throw new ArgumentException(aV.a(new String[]{aD.a(this).u(), " don't read object ", aD.a(obj).u()}));
        }
        // The field order here must match the read side exactly, since nothing in the record marks
        // where each value starts.
        writer.a(frameRegion.getRegionIndex());
        writer.a(frameRegion.getBrushIndex());
        writer.a(frameRegion.getHeight());
        writer.a(frameRegion.getWidth());
    }
}
