/*
 * Keeps the base graphic context's state and also writes each change into the page's content
 * builder as graphics-state operators. Line cap, join, width and miter limit go straight to the
 * builder. Brushes are translated by BrushConverter using the page, the current matrix and the
 * paint parameters. Matrix changes are concatenated into the content stream and accumulated
 * locally. setPage must be called before any setter, and setPaintParams before a brush setter, or
 * they throw NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;

public class PageGraphicContext extends GraphicContext {

    private boolean directMatrix;
    private DrawingSink paintParams;
    /**
     * Only stored and returned here.
     */
    private int renderMode;
    private Page page;

    public boolean isDirectMatrix() {
        return directMatrix;
    }

    public void setDirectMatrix(boolean value) {
        directMatrix = value;
    }

    public DrawingSink getPaintParams() {
        return paintParams;
    }

    public void setPaintParams(DrawingSink value) {
        paintParams = value;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int value) {
        renderMode = value;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        page = value;
    }

    /**
     * Fill brush
     * @return Brush instance
     */
    @Override
    public IBrush getFillBrush() {
        return super.getFillBrush();
    }

    @Override
    public void setFillBrush(IBrush value) {
        getPaintParams().getPageForm();
        // The second argument is false for the fill brush and true for the stroke brush.
        BrushConverter.fillBrush(value, false, page, getTransformationMatrix(), getPaintParams());
        super.setFillBrush(value);
    }

    /**
     * Specifies the shape to be used at the end of open subpaths when they are stroked.
     * @return Line cap
     */
    @Override
    public int getLineCap() {
        return super.getLineCap();
    }

    @Override
    public void setLineCap(int value) {
        super.setLineCap(value);
        int lineCap;

        // Codes 1 and 2 are swapped before being emitted, and any other value is sent as 0; for
        // example 1 is sent as 2.
        switch (value) {
            case 1:
                lineCap = 2;
                break;
            case 2:
                lineCap = 1;
                break;
            default:
                lineCap = 0;
                break;
        }
        page.getEnginePage().getContentBuilder().asGraphicsStateBuilder().setLineCap(lineCap);
    }

    /**
     * Line join
     * @return Line join instance
     */
    @Override
    public int getLineJoin() {
        return super.getLineJoin();
    }

    @Override
    public void setLineJoin(int value) {
        super.setLineJoin(value);
        int lineJoin;
        // Same mapping as the line cap: 1 and 2 are swapped, and anything else becomes 0.
        switch (value) {
            case 1:
                lineJoin = 2;
                break;
            case 2:
                lineJoin = 1;
                break;
            default:
                lineJoin = 0;
                break;
        }
        page.getEnginePage().getContentBuilder().asGraphicsStateBuilder().setLineJoin(lineJoin);
    }

    /**
     * Line width
     * @return Width
     */
    @Override
    public float getLineWidth() {
        return super.getLineWidth();
    }

    @Override
    public void setLineWidth(float value) {
        super.setLineWidth(value);
        page.getEnginePage().getContentBuilder().asGraphicsStateBuilder().setLineWidth(value);
    }

    /**
     * Miter limit
     * @return Miter limit
     */
    @Override
    public float getMiterLimit() {
        return super.getMiterLimit();
    }

    @Override
    public void setMiterLimit(float value) {
        super.setMiterLimit(value);
        page.getEnginePage().getContentBuilder().asGraphicsStateBuilder().setMiterLimit(value);
    }

    /**
     * Stroke brush
     * @return Brush
     */
    @Override
    public IBrush getStrokeBrush() {
        return super.getStrokeBrush();
    }

    @Override
    public void setStrokeBrush(IBrush value) {
        getPaintParams().getPageForm();
        BrushConverter.fillBrush(value, true, page, getTransformationMatrix(), getPaintParams());
        super.setStrokeBrush(value);
    }

    @Override
    public void transform(Matrix2 matrix) {
        float[] coords = matrix.getMatrix();
        // The six coefficients are emitted first, then folded into the stored matrix; a copy is
        // stored when none exists, so the caller's matrix is not shared.
        page.getEnginePage().getContentBuilder().asGraphicsStateBuilder().concatMatrix(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
        if (super.getTransformationMatrix() != null) {
            super.getTransformationMatrix().multiply(matrix);
        } else {
            super.setTransformationMatrix(matrix.copy());
        }
    }

    /**
     * Transformation matrix
     * @return Matrix2 instance
     */
    @Override
    public Matrix2 getTransformationMatrix() {
        return super.getTransformationMatrix();
    }

    @Override
    public void setTransformationMatrix(Matrix2 value) {
        // In direct mode the value is stored without emitting any operator.
        if (isDirectMatrix()) {
            super.setTransformationMatrix(value);
        } else if (super.getTransformationMatrix() != null) {
            // When the stored matrix is null, identity or not invertible, nothing is emitted and
            // the value is not stored.
            if (!super.getTransformationMatrix().isIdentity() && super.getTransformationMatrix().isInvertible()) {
                // reset previously set matrix
                super.getTransformationMatrix().invert();
                float[] coords = super.getTransformationMatrix().getMatrix();
                page.getEnginePage().getContentBuilder().asGraphicsStateBuilder().concatMatrix(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                // flip page
                Matrix2 flip = new Matrix2(1, 0, 0, -1, 0, (float) page.getRect().getHeight());
                // set new matrix
                flip.multiply(value);
                coords = flip.getMatrix();
                page.getEnginePage().getContentBuilder().asGraphicsStateBuilder().concatMatrix(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                super.setTransformationMatrix(flip);
            }
        }
    }
}
