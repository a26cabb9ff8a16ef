/*
 * Variant with no state. copy and cloneT each return a new instance because there are no fields to
 * carry over.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public final class FlowChartTerminatorShape extends ShapeTemplateC
{
    @Override
    public ShapeTemplateC copy()
    {
        return new FlowChartTerminatorShape();
    }

    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
