/*
 * Copies a point-offset record into the render target's point set as an integer vector. There is
 * no device-stack check, so every record that is visited is applied.
 */
package com.belvovio.editor.internal.c.a.s.internal.valuehandlers;

import com.belvovio.editor.internal.emfplus.records.EmfPlusPointOffset;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsobjects.GraphicsContext2;
import com.belvovio.editor.internal.c.a.s.internal.visitors.PointOffsetVisitor;

public class PointWriter extends PointOffsetVisitor {

    @Override
    protected void visit(EmfPlusPointOffset objPoint, GraphicsContext2 context) {
        RenderContext2 renderContext = (RenderContext2) context.getTarget();

        // If the coordinates are floating point, the int cast truncates toward zero, so 3.9
        // becomes 3 and -3.9 becomes -3.
        renderContext.setPointSet(new Vector2((int) objPoint.getX(), (int) objPoint.getY()));
    }
}
