/*
 * Hands a transform-type record straight to the subclass's writeFigure. isChosen always returns
 * true, so this handler applies whatever the clip path state.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TransformRecord;

public abstract class CloseFigureHandler extends ChoiceHandler {
    protected CloseFigureHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        TransformRecord r = (TransformRecord) record;
        r.getBounds().getRectangle().toRectangle();
        writeFigure(r, dc);
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return true;
    }

    /**
     * Called once per record, with the record already cast and the same device context that choose
     * received.
     */
    protected abstract void writeFigure(TransformRecord record, DeviceContext dc);
}
