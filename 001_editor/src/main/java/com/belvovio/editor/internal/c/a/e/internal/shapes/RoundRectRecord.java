/*
 * Reads a 16-byte rectangle and an 8-byte corner size, then fills a rounded rectangle built from
 * them and outlines it only when the controller reports a different paint.
 */
package com.belvovio.editor.internal.c.a.e.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;

public final class RoundRectRecord extends BaseRecord {
    Rectangle bounds;
    Dimension corner;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        this.bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
        this.corner = BinaryReader2.readDimension(buffer, offset);
        offset += 8;
    }

    @Override
    public int getRecordType() {
        return 0x2C;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        // Corner width and height become the arc width and height; e.g. bounds (10,10,100,50) with
        // corner (20,20) rounds each corner over a 20-by-20 box.
        RoundRectangle2D rect = new RoundRectangle2D.Float(bounds.x, bounds.y, bounds.width, bounds.height, corner.width, corner.height);
        g.fillShape(rect);
        // Without a different paint the outline is skipped and the fill alone is drawn.
        if (g.hasDifferentPaint()) {
            g.drawShape(rect);
        }
    }

}
