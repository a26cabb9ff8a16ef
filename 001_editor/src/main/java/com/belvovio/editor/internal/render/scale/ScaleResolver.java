/*
 * Chooses a stroke scale per outline. Outlines with their own stroke path get a value derived from
 * the miter limit, and the rest get a ResolutionScale result, built lazily once from the fixed
 * transform and stroke state and reused for later calls.
 */
package com.belvovio.editor.internal.render.scale;

import com.belvovio.editor.internal.drawing3.StrokeOutline;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.awt.geom.AffineTransform;

public class ScaleResolver
{
    private ResolutionScale resolutionScale;

    private final AffineTransform transform;
    private final StrokeState context;

    public ScaleResolver(AffineTransform transform, StrokeState context)
    {
        this.transform = transform;
        this.context = context;
    }

    public float getScale(StrokeOutline outline)
    {
        if (outline.hasStrokePath())
        {
            return adjustScale(outline);
        }

        if (this.resolutionScale == null)
        {
            this.resolutionScale = new ResolutionScale(this.transform, this.context, true);
        }

        return this.resolutionScale.scaleFor(outline.getMiterLimit());
    }

    private float adjustScale(StrokeOutline outline)
    {
        // explicit stroke
        float resultWidth = this.context.getOriginalWidth() * outline.getMiterLimit();

        float miterLimit = outline.getMiterLimit();
        if (miterLimit <= 0f)
        {
            miterLimit = 1f;
        }

        if (resultWidth >= this.context.getMinimumWidth())
        {
            miterLimit = 2 * miterLimit;
        }

        return miterLimit;
    }
}
