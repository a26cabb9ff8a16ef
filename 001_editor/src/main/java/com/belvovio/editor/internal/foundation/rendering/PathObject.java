package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Pen2;

/**
 * A path: its figures (the children), the pen that strokes it, the brush that fills it, the fill
 * mode and its own transform. The callers name the pen "stroke", the brush "fill" and the matrix
 * "transform" as well.
 */
public class PathObject extends ContainerNode implements Element3 {
    private Pen2 pen;
    private Brush2 brush;
    private Matrix2 matrix;
    private int fillMode;

    public PathObject() {
    }

    public PathObject(Pen2 pen) {
        this.pen = pen;
    }

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitPathStart(this);
        super.accept(visitor);
        visitor.visitPathEnd(this);
    }

    /**
     * Appends a figure (or another node) to the path.
     */
    public void add(ApsNode node) {
        addChild(node);
    }

    public Pen2 getPen() {
        return pen;
    }

    public void setPen(Pen2 value) {
        pen = value;
    }

    public Pen2 getStroke() {
        return pen;
    }

    public void setStroke(Pen2 value) {
        pen = value;
    }

    public Brush2 getBrush() {
        return brush;
    }

    public void setBrush(Brush2 value) {
        brush = value;
    }

    public Brush2 getFill() {
        return brush;
    }

    public void setFill(Brush2 value) {
        brush = value;
    }

    @Override
    public Matrix2 getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix2 value) {
        matrix = value;
    }

    public Matrix2 getTransform() {
        return matrix;
    }

    public void setTransform(Matrix2 value) {
        matrix = value;
    }

    /**
     * 0 alternate (even-odd), 1 winding (non-zero).
     */
    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int value) {
        fillMode = value;
    }
}
