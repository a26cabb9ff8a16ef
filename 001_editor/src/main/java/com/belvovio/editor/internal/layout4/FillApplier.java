/*
 * A tag handler that sets a DmlShape's fill to the one ShapeBuilder3 builds from the given drawing
 * object; it reports itself as not connected.
 */
package com.belvovio.editor.internal.layout4;

final class FillApplier extends TagHandler
{
    private DrawingObject fill;

    public FillApplier(DrawingObject fill)
    {
        this.fill = fill;
    }

    @Override
    public final boolean isConnected()
    {
        return false;
    }

    @Override
    public final void process(DmlShape shape)
    {
        shape.setFill(ShapeBuilder3.createFill(fill));
    }
}
