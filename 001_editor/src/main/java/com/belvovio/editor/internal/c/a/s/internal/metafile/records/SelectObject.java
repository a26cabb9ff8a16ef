/*
 * Treats the value inherited from ShortRecord as an index into the renderer's page objects.
 * execute looks up the region at that index, throws a RenderException if there is none, and
 * otherwise clips the renderer to it.
 */
package com.belvovio.editor.internal.c.a.s.internal.metafile.records;

import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.metafile.records7.RegionShape;
import com.belvovio.editor.internal.c.a.s.internal.records4.ShortRecord;

/**
 * SelectObject Record.
 */
public final class SelectObject extends ShortRecord {

    public SelectObject() {
    }

    public SelectObject(int value) {
        super(value);
    }

    @Override
    public int getRecordType() {
        return 0x012b;
    }

    @Override
    public void execute(GraphicsRenderer renderer, Metafile metafile, int index) throws RenderException {

        // value is set by ShortRecord's read or by the int constructor.
        RegionShape region = renderer.getPageObject(value);
        // A null region means the index points at no stored object, so rendering stops with an
        // exception instead of clipping.
        if (region == null) {
            throw new RenderException("MetafileImage broken.");
        }
        renderer.clipToShape(region);

        super.execute(renderer, metafile, index);
    }
}
