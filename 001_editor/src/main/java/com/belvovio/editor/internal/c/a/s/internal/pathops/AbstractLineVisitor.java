/*
 * Accepts every record it is offered, casts it to a RegionRecord and passes it to the subclass's
 * applyLine.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public abstract class AbstractLineVisitor extends ChoiceHandler {
    protected AbstractLineVisitor(HandlerVisitor handler) {
        super(handler);
    }

    @Override
    public void choose(EmfRecord2 emfRecord, DeviceContext context) {
        // A record that is not a RegionRecord makes this cast throw ClassCastException.
        RegionRecord instance = (RegionRecord) emfRecord;
        instance.getBrush().getShape().getBounds();
        applyLine(instance, context);
    }

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context) {
        // Always true, so this handler is chosen whether or not a clip path is active.
        return true;
    }

    protected abstract void applyLine(RegionRecord instance, DeviceContext context);
}
