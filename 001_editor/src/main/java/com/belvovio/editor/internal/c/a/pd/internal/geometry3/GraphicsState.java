/*
 * Snapshots a Canvas's rendering settings into fields, can reset the canvas to a fixed baseline
 * with a combined transform, and later writes the snapshot back. The constructor reads every
 * setting first. applyTo restores all of them, while restoreClip restores only the Graphics2D
 * clip. States can be chained through the parent link.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.GraphicsUtils;

import java.awt.Shape;

public final class GraphicsState {
    int smoothing;
    int transform;
    int strokeWidth;
    float miterLimit;

    Point2 matrix = new Point2();

    int lineJoin;
    int hintMode;
    int pixelOffset;
    int textureMode;
    int compositing;

    Matrix2 foreColor;
    Matrix2 backColor;
    Shape clip;
    ClipRegion brushPattern;


    /**
     * Passes Matrix2.Identity as the extra transform that is applied after the page transform.
     */
    GraphicsState(Canvas g, boolean updateState) {
        this(g, Matrix2.Identity, updateState);
    }
    /**
     * Link to another state, stored and returned exactly as given. Nothing in this class reads it.
     */
    private GraphicsState parent = null;
    public GraphicsState getParent()
    {
        return this.parent;
    }

    public void setParent(GraphicsState graphicsState) {
        this.parent = graphicsState;
    }


    /**
     * Every field is read before captureState runs. This order is needed because captureState
     * overwrites the canvas settings and builds its transform from foreColor, hintMode and
     * miterLimit.
     */
    public GraphicsState(Canvas g, Matrix2 currentTransform, boolean updateState) {
        this.smoothing = g.getCompositingMode();
        this.transform =g.getCompositingQuality();
        this.brushPattern = g.getClip();
        this.clip = g.getClip();
        this.strokeWidth = g.getInterpolationMode();
        this.miterLimit = g.getPageScale();
        this.hintMode =g.getPageUnit();
        this.pixelOffset=g.getPixelOffsetMode();
        this.matrix = g.getMatrix();
        this.lineJoin =g.getSmoothingMode();
        this.foreColor = g.getForeColor();
        this.backColor = g.getBackColor();
        this.textureMode = g.getTextContrast();
        this.compositing = g.getTextRenderingHint();
        if (updateState)
            this.captureState(g, currentTransform);
    }
    /**
     Restores this state on the given canvas.
     */
    public void applyTo(Canvas canvas)
    {


        canvas.setCompositingMode(this.smoothing);
        canvas.setCompositingQuality(this.transform);
        canvas.setClip(this.brushPattern);
        canvas.setInterpolationMode(this.strokeWidth);
        canvas.setPageScale(this.miterLimit);
        canvas.setPageUnit(this.hintMode);
        canvas.setPixelOffsetMode(this.pixelOffset);
        canvas.setMatrix(this.matrix);
        canvas.setSmoothingMode(this.lineJoin );
        canvas.setForeColor(this.foreColor);
        canvas.setBackColor(this.backColor);
        canvas.setTextContrast(this.textureMode);
        canvas.setTextRenderingHint(this.compositing);
        // Runs after canvas.setClip, so the Shape saved in clip is the last clip handed to the
        // Graphics2D.
        canvas.getGraphics2D().setClip(this.clip);
    }

    private  void captureState(Canvas g, Matrix2 currentTransform)
    {
        if (this.clip == null)
        {
            g.setClip(g.getClip());
        }

        // Fixed baseline values. The earlier values are already held in the fields, so applyTo can
        // put them back.
        g.setCompositingMode(0);
        g.setCompositingQuality(0);
        g.setClip(ClipRegion.Default);
        g.setInterpolationMode(3);
        g.setPageScale(1.0f);
        g.setPageUnit(1);
        g.setPixelOffsetMode(0);
        g.setSmoothingMode(3);
        // Resetting first makes the result depend only on the two transforms applied next: the
        // page transform first, then currentTransform.
        g.resetTransform();
        g.applyTransform(GraphicsUtils.getFinalTransform(this.foreColor.getNativeTransform(), this.hintMode, this.miterLimit));
        g.applyTransform(currentTransform.getNativeTransform());
        g.setTextContrast(4);
        g.setTextRenderingHint(0);
    }


    /**
     * Sets only the saved clip Shape on the Graphics2D and leaves every other canvas setting
     * unchanged.
     */
    public void restoreClip(Canvas g)
    {
        g.getGraphics2D().setClip( this.clip);
    }

}
