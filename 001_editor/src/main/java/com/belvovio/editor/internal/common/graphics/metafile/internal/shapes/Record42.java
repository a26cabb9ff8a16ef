/*
 * Reads an ellipse record's bounding rectangle in load. At playback, renderRecord turns that
 * rectangle into an Ellipse2D, fills it, and outlines it only when the controller reports a
 * different paint. load must run before renderRecord, since bounds stays null until then.
 */
package com.belvovio.editor.internal.common.graphics.metafile.internal.shapes;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsModeController;
import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;
import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.core.imaging.emf.internal.records.BaseRecord;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.io.IOException;

/**
 * EMR_ELLIPSE: the ellipse inscribed in the bounding rectangle (RectL), filled with the brush and
 * outlined with the pen.
 */
public final class Record42 extends BaseRecord {
    Rectangle bounds;

    @Override
    public void load(byte[] buffer, int offset, int recordSize) throws EmfException2, IOException {
        this.bounds = BinaryReader2.readRectangle(buffer, offset);
        offset += 16;
    }

    @Override
    public int getRecordType() {
        return 0x2A;
    }

    @Override
    protected void renderRecord(GraphicsModeController g, Metafile metafile, int index) throws EmfException2 {
        // The ellipse takes the rectangle's x, y, width and height as they are. Bounds of (10, 20,
        // 30, 40) give an ellipse centred at (25, 40) with radii 15 and 20.
        Ellipse2D ellipse = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
        g.fillShape(ellipse);
        // The outline is stroked after the fill so the pen's edge lies above the brush's interior.
        if (g.hasDifferentPaint()) {
            g.drawShape(ellipse);
        }
    }
}
