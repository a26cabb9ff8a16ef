/*
 * Shape base carrying a fill and an effect list, both copied along with the shape, plus a
 * fill-resolution rule that defers to the parent's shape binding when the fill is a
 * DefaultFillFormat.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

abstract class FillableShapeBase extends AbstractShape implements ShapeProvider
{
    private ShapeElement2 fill;
    protected ItemList2 effect;

    @Override
    AbstractShape copyShape(boolean b, NodePairComparer idGen)
    {
        FillableShapeBase res = (FillableShapeBase) super.copyShape(b, idGen);
        if (this.fill != null)
            res.fill = this.fill.copy();
        if (this.effect != null)
            res.effect = this.effect.copy();
        return res;
    }

    public final ShapeElement2 getFill()
    {
        // Created lazily, so getFill never returns null and callers can set properties on it
        // directly.
        if(this.fill == null)
        {
            this.fill = new FillShadingHandler();
        }

        return this.fill;
    }

    public final void setFill(ShapeElement2 value)    
    {
        this.fill = value;
    }

    public ItemList2 getGlow()
    {
        return effect;
    }

    public void setGlow(ItemList2 value)
    {
        effect = value;
    }

    public boolean hasTransparency() throws Exception
    {
        if (this.getFill() != null)
        {
            // Fills whose getType7 is 3 count as opaque; any other fill is transparent when its
            // opacity or gradient angle is below 1.0.
            if (this.getFill().getType7() != 3)
            {
                if (this.getFill().getOpacity() < 1.0
                    || this.getFill().getGradientAngle() < 1.0)
                    return true;
            }

            return false;
        }

        return false;
    }

    @Override
    public final ShapeElement2 getShape()
    {
        if (!(getFill() instanceof DefaultFillFormat))
            return getFill();
        ShapeBase container = MapUtil.cast(this.getParentElement(), ShapeBase.class);
        // Resolution walks upward, since the parent's binding applies the same rule; it ends with
        // null when a parent has no ShapeProvider binding.
        if (container != null && container.getShapeBinding() instanceof ShapeProvider)
            return ((ShapeProvider) container.getShapeBinding()).getShape();

        return null;
    }
}
