/*
 * Takes the bounds of a boxed record's shape. When a clip path is active, it sets the clip path to
 * those bounds; otherwise it passes them to the subclass's applyShape.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.metafile.records9.BoxedRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.ChoiceHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public abstract class AbstractShapeVisitor extends ChoiceHandler {
    protected AbstractShapeVisitor(HandlerVisitor handler) {
        super(handler);
    }

    @Override
    public void choose(EmfRecord2 emfRecord, DeviceContext context) {
        BoxedRecord instance = (BoxedRecord) emfRecord;

        if (context.hasClipPath()) {
            // setPath is given the bounds rather than appending them. Unlike the arc and polyline
            // handlers, this class makes no pen check, so applyShape is called whether or not a
            // pen is set.
            context.getClipPath().setPath(instance.getBox().getShape().getBounds());
        } else {
            applyShape(instance.getBox().getShape().getBounds(), context);
        }
    }

    @Override
    public boolean isChosen(EmfRecord2 emfRecord, DeviceContext context) {
        // False while a clip path is active, even though choose handles that case.
        return !context.hasClipPath();
    }
    protected abstract void applyShape(Rectangle2 instance, DeviceContext context);
}
