/*
 * Unpacks a shape record into its start point, end point and outer rectangle and passes them to
 * computeArc from AbstractArcVisitor. isChosen reports true only when the device context has no
 * clip path.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ShapeRecord;

public abstract class DelegatingPathHandler extends AbstractArcVisitor {
    protected DelegatingPathHandler(HandlerVisitor visitor) {
        super(visitor);
    }

    @Override
    public void choose(EmfRecord2 record, DeviceContext dc) {
        ShapeRecord r = (ShapeRecord) record;
        computeArc(r.getStart().toPointF(), r.getEnd().toPointF(), r.getOuter().getRectangle().toRectangle(), dc);
    }

    @Override
    public boolean isChosen(EmfRecord2 record, DeviceContext dc) {
        return !dc.hasClipPath();
    }
}
