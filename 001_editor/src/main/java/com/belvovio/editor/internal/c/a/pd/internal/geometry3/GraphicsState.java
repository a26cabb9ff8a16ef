package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageConverter;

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


    GraphicsState(Canvas g, boolean updateState) {
        this(g, Matrix2.Identity, updateState);
    }
    /**
     * Only stored here; null until setParent is called.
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
     * Every field is read from the canvas before captureState runs, so the snapshot holds the
     * settings as they were, not the defaults captureState then writes.
     */
    public GraphicsState(Canvas g, Matrix2 currentTransform, boolean updateState) {
        this.smoothing = g.getSmoothing();
        this.transform =g.getTransformMode();
        this.brushPattern = g.getBrushPattern();
        this.clip = g.getClip();
        this.strokeWidth = g.getStrokeWidth();
        this.miterLimit = g.getMiterLimit();
        this.hintMode =g.getHintMode();
        this.pixelOffset=g.getPixelOffset();
        this.matrix = g.getMatrix();
        this.lineJoin =g.getLineJoin();
        this.foreColor = g.getForeColor();
        this.backColor = g.getBackColor();
        this.textureMode = g.getTextureMode();
        this.compositing = g.getCompositing();
        if (updateState)
            this.captureState(g, currentTransform);
    }
    /**
     Restores this state on the given canvas.
     */
    public void applyTo(Canvas canvas)
    {


        // Writes back every captured setting; the clip goes straight to the underlying graphics,
        // as in restoreClip.
        canvas.setSmoothing(this.smoothing);
        canvas.setTransformMode(this.transform);
        canvas.setBrushPattern(this.brushPattern);
        canvas.setStrokeWidth(this.strokeWidth);
        canvas.setMiterLimit(this.miterLimit);
        canvas.setHintMode(this.hintMode);
        canvas.setPixelOffset(this.pixelOffset);
        canvas.setMatrix(this.matrix);
        canvas.setLineJoin(this.lineJoin );
        canvas.setForeColor(this.foreColor);
        canvas.setBackColor(this.backColor);
        canvas.setTextureMode(this.textureMode);
        canvas.setCompositing(this.compositing);
        canvas.getGraphics().setClip(this.clip);
    }

    private  void captureState(Canvas g, Matrix2 currentTransform)
    {
        if (this.clip == null)
        {
            g.setClip(g.getClip());
        }

        g.setSmoothing(0);
        g.setTransformMode(0);
        g.setBrushPattern(ClipRegion.Default);
        g.setStrokeWidth(3);
        g.setMiterLimit(1.0f);
        g.setHintMode(1);
        g.setPixelOffset(0);
        g.setLineJoin(3);
        // The transform is rebuilt from scratch, first from the saved foreColor, hintMode and
        // miterLimit, then from currentTransform. The saved fields still hold the old values
        // although the canvas was just reset. Swapping the two calls can change the result.
        g.resetTransform();
        g.applyTransform(ImageConverter.createTransform(this.foreColor.getNativeTransform(), this.hintMode, this.miterLimit));
        g.applyTransform(currentTransform.getNativeTransform());
        g.setTextureMode(4);
        g.setCompositing(0);
    }


    public void restoreClip(Canvas g)
    {
        g.getGraphics().setClip( this.clip);
    }

}
