/*
 * Draws a line from the current position to the record's point. With a clip path, the segment from
 * the window extent to the point is added to the clip path and the point becomes the new extent.
 * Otherwise writeLine draws it when a pen is set, and the point is passed to setColorMap. isChosen
 * is true only without a clip path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PointHolderRecord;

public abstract class LineHandler extends ChoiceHandler {
    protected LineHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        PointHolderRecord r = (PointHolderRecord) record;
        if (dc.hasClipPath()) {
            // The start point is read here, before the next line overwrites the extent; swapping
            // the two lines would make a zero-length line.
            dc.getClipPath().addLine(dc.getWindowExtent().copy(), r.getPoint().toPointF());
            dc.setWindowExtent(r.getPoint().toPointF());
        } else {
            if (dc.getPen() != null) {
                writeLine(r.getPoint().toPointF(), dc);
            }
            dc.setColorMap(r.getPoint().toPointF());
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return !dc.hasClipPath();
    }

    protected abstract void writeLine(Vector2 point, DeviceContext dc);
}
