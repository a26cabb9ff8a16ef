/*
 * Computes a scale factor for stroke rendering from a transform's axis scales, the stroke width
 * and a miter limit. The constructor reads the scales once, either directly from the transform or,
 * for paths and zero diagonal entries, by decomposing it. When decomposition does not give two
 * components, the transform is marked degenerate and a determinant ratio replaces the axis scales.
 * scaleFor then combines this state with each miter limit it is given.
 */
package com.belvovio.editor.internal.render.scale;

import com.belvovio.editor.internal.render.graphics.imaging.internal.drawing3.TransformMatrix;
import com.belvovio.editor.internal.render.graphics.imaging.internal.math.ArrayUtils;
import com.belvovio.editor.internal.strokerendering.StrokeState;

import java.awt.geom.AffineTransform;

public class ResolutionScale
{
    private float scaleX = 1f;
    private float scaleY = 1f;

    private boolean degenerate = false;

    private float ratioScale = 1f;

    private final float baseScale;
    private final StrokeState pathSource;

    public ResolutionScale(AffineTransform src, StrokeState pathSource, boolean path)
    {
        // The three-argument form uses a base scale of 2.
        this(src, pathSource, path, 2);
    }

    public ResolutionScale(AffineTransform src, StrokeState pathSource, boolean path, float baseScale)
    {
        this.pathSource = pathSource;
        this.baseScale = baseScale;
        if (path || src.getScaleX() == 0 || src.getScaleY() == 0)
        {
            // we need to decompose
            final float[] components = ArrayUtils.decomposeScale(TransformMatrix.wrap(src));
            if (components.length == 2)
            {
                this.scaleX = Math.abs(components[0]);
                this.scaleY = Math.abs(components[1]);
            }
            else
            {
                this.degenerate = true;

                final float det = ArrayUtils.determinant(TransformMatrix.wrap(src));
                // With a zero determinant, ratioScale keeps its default of 1, so scaleFor returns
                // miterLimit times baseScale.
                if (Math.abs(det) > 0)
                {
                    this.ratioScale = baseScale / det;
                }
            }
        }
        else
        {
            this.scaleX = (float) src.getScaleX();
            this.scaleY = (float) src.getScaleY();
        }
    }

    public float scaleFor(float miterLimit)
    {
        float scale;

        // A zero or negative miter limit is treated as 1.
        if (miterLimit <= 0)
        {
            miterLimit = 1;
        }

        float latestScale;
        if (this.degenerate)
        {
            // Degenerate transforms skip the width term entirely.
            latestScale = miterLimit * this.ratioScale;
        }
        else if (this.scaleX == this.scaleY || this.scaleX < this.scaleY)
        {
            // use the smaller of the two axis scales
            scale = Math.max(miterLimit, this.baseScale
                    / (this.scaleX * this.pathSource.getNonZeroWidth()));

            // This branch runs when scaleX <= scaleY; for example, baseScale 2, scaleX 0.5, width
            // 1 and miter limit 3 give max(3, 4) = 4, returned as 8.
            latestScale = scale;
        }
        else
        {
            scale = Math.max(miterLimit, this.baseScale
                    / (this.scaleY * this.pathSource.getNonZeroWidth()));

            latestScale = scale;
        }

        // multiply to custom scale constant
        return latestScale * this.baseScale;
    }
}
