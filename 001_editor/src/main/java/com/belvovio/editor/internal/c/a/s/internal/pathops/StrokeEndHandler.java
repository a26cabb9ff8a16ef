/*
 * Turns a box record into a rectangle and shrinks it when no pen is set. The rectangle is then
 * added to the clip path when one exists, or passed to writeStrokeEnd otherwise. isChosen is true
 * only without a clip path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.BoxRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public abstract class StrokeEndHandler extends ChoiceHandler {
    protected StrokeEndHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        BoxRecord r = (BoxRecord) record;
        Rectangle2 rect = r.getBox().toRectangle();
        // without a pen the shape is one unit smaller on each axis
        if (dc.getPen() == null) {
            // Example: a 10 by 20 box becomes 9 by 19, and its position stays the same.
            rect.setWidth(rect.getWidth() - 1);
            rect.setHeight(rect.getHeight() - 1);
        }
        // The shrink above also applies when the rectangle goes into the clip path.
        if (dc.hasClipPath()) {
            dc.getClipPath().addRectanglePath(rect);
        } else {
            writeStrokeEnd(rect, dc);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return !dc.hasClipPath();
    }

    protected abstract void writeStrokeEnd(Rectangle2 rect, DeviceContext dc);
}
