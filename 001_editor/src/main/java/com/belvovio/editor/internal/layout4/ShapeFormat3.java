/*
 * Holds a shape's fill and outline. A null fill is replaced by a new FillShadingHandler on the
 * next read, while the outline may stay null.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeFormat3
{
    final ShapeElement2 getFill()
    {
        if (fill == null)
            fill = new FillShadingHandler();

        return fill;
    }

    final void setFill(ShapeElement2 value)
    {
        fill = value;
    }

    private ShapeElement2 fill;

    final ItemList2 getOutline()
    {
        return outline;
    }

    final void setOutline(ItemList2 value)
    {
        outline = value;
    }

    private ItemList2 outline;
}
