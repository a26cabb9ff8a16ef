/*
 * Fill variant with no state. copy and cloneT each return a new instance because there are no
 * fields to carry over.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

public final class FlowChartShape extends ShapeTemplateB
{
    @Override
    public ShapeTemplateB copy()
    {
        return new FlowChartShape();
    }

    @Override
    public Object cloneT()
    {
        return this.copy();
    }
}
