/*
 * Record type 71 that reads a bounding rectangle, a pen index and a set of rectangles into a
 * RegionShape, then applies the preset for that index and clips to the region inside a saved
 * state.
 */
package com.belvovio.editor.internal.metafile.records4;

import java.awt.Rectangle;
import java.io.IOException;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.metafile.records7.RegionShape;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;

public final class RegionRecord extends BaseRecord
{
    Rectangle bounds;
    int penIndex;
    
    RegionShape region;

    @Override
    public void read(byte[] data, int offset, int len) throws RenderException, IOException
    {
        this.bounds = ByteUtils.readRectangle(data, offset);
        offset += 16;
        // Four bytes between the rectangle and the pen index are skipped without being read.
        offset += 4;
        this.penIndex = ByteUtils.readInt(data, offset);
        offset += 4;
        this.region = new RegionShape();
        // readRectangles returns the number of bytes it consumed, which moves offset past the
        // region data.
        offset += region.readRectangles(data, offset);
    }

    @Override
    public int getRecordType()
    {
        return 71;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int n) throws RenderException
    {
        // The preset and clip are applied between saveState and restoreState(-1), so this pair
        // must stay balanced around them.
        context.saveState();
        context.applyPreset(this.penIndex);
        context.clipToShape(this.region);
        context.restoreState(-1);
    }
}
