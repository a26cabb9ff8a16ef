/*
 * Holds a set of drawing settings: object fields for fill, line, effect, pen, brush, font, matrix,
 * image, clip, shadow, text box and offsets, plus primitive flags and numbers. They are read and
 * changed through getters and setters. copy and cloneT build a duplicate through the private copy
 * constructor, which replaces each non-null object field with the result of that object's own
 * copy().
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public final class RenderingContext implements IGenericCloneable {
    private ByteSource fill;
    private ByteSource line;
    private ByteSource effect;
    private ShapeElement2 pen;
    private ShapeTemplateC brush;
    private RunProperties font;
    private TextFrameOptions matrix;
    private TabStopCollection image;
    private ShapeFormat clip;
    private int opacity;
    private double width;
    private boolean visible;
    private int miterLimit;
    private boolean flipped;
    private BoundedDouble shadow;
    private boolean antialias;
    private ShadeLevel textBox;
    private EmuLength offsetX;
    private EmuLength offsetY;
    private boolean hidden;

    /**
     * A new context is visible and antialiased, with miter limit 4, opacity 0 and width 0. Fill,
     * pen and brush get default objects, and every other object field starts null.
     */
    public RenderingContext() {
        this.opacity = 0;
        this.visible = true;
        this.miterLimit = 4;
        this.antialias = true;
        this.setFill(new FlowChartTerminatorShape());
        this.setPen(new NoneGeometry());
        this.setBrush(new DefaultShapeTemplate());
    }

    public void setFill(ByteSource fill) {
        this.fill = fill;
    }

    public void setLine(ByteSource line) {
        this.line = line;
    }

    public ByteSource getEffect() {
        return this.effect;
    }

    public void setEffect(ByteSource effect) {
        this.effect = effect;
    }

    public ShapeElement2 getPen() {
        return this.pen;
    }

    public void setPen(ShapeElement2 pen) {
        this.pen = pen;
    }

    public ShapeTemplateC getBrush() {
        return this.brush;
    }

    public void setBrush(ShapeTemplateC brush) {
        this.brush = brush;
    }

    public RunProperties getFont() {
        return this.font;
    }

    public void setFont(RunProperties font) {
        this.font = font;
    }

    /**
     * Returns the held instance itself, not a copy, so changes made to it reach this context.
     */
    public TextFrameOptions getMatrix() {
        return this.matrix;
    }

    public void setMatrix(TextFrameOptions matrix) {
        // Passing the instance already held returns early instead of storing a copy of it; null
        // clears the field.
        if (matrix == this.matrix) {
            return;
        }

        // stores a copy, not the caller's instance
        this.matrix = null != matrix ? matrix.copy() : null;
    }

    public void setImage(TabStopCollection image) {
        this.image = image;
    }

    public void setClip(ShapeFormat clip) {
        this.clip = clip;
    }

    public int getOpacity() {
        return this.opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setWidth(double width) {
        // Negative widths throw ArgumentOutOfRangeException; zero, the initial value, is accepted.
        if (width < 0.0D) {
            throw new ArgumentOutOfRangeException("value");
        } else {
            this.width = width;
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMiterLimit(int miterLimit) {
        this.miterLimit = miterLimit;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public BoundedDouble getShadow() {
        return this.shadow;
    }

    public void setShadow(BoundedDouble shadow) {
        this.shadow = shadow;
    }

    public void setAntialias(boolean antialias) {
        this.antialias = antialias;
    }

    public ShadeLevel getTextBox() {
        return this.textBox;
    }

    public void setTextBox(ShadeLevel textBox) {
        this.textBox = textBox;
    }

    public EmuLength getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(EmuLength offsetX) {
        this.offsetX = offsetX;
    }

    public EmuLength getOffsetY() {
        return this.offsetY;
    }

    public void setOffsetY(EmuLength offsetY) {
        this.offsetY = offsetY;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public RenderingContext copy() {
        return new RenderingContext(this);
    }

    /**
     * The defaults written first are then overwritten for every field. Unlike the public
     * constructor, this one creates no default fill, pen or brush, so a field that is null in the
     * source stays null in the duplicate.
     */
    private RenderingContext(RenderingContext source) {
        this.opacity = 0;
        this.visible = true;
        this.miterLimit = 4;
        this.antialias = true;
        this.setFill(source.fill != null ? source.fill.copy() : null);
        this.setLine(source.line != null ? source.line.copy() : null);
        this.setEffect(source.effect != null ? source.getEffect().copy() : null);
        this.setPen(source.pen != null ? source.pen.copy() : null);
        this.setBrush(source.brush != null ? source.brush.copy() : null);
        this.setFont(source.font != null ? source.getFont().copy() : null);
        // setMatrix copies its argument again, so the matrix is copied twice on this path.
        this.setMatrix(source.matrix != null ? source.matrix.copy() : null);
        this.setImage(source.image != null ? source.image.copy() : null);
        this.setClip(source.clip != null ? source.clip.copy() : null);
        this.setOpacity(source.opacity);
        // The range check in setWidth cannot throw here, because the source width was itself set
        // through it or left at 0.
        this.setWidth(source.width);
        this.setVisible(source.visible);
        this.setMiterLimit(source.miterLimit);
        this.setFlipped(source.flipped);
        this.setShadow(source.shadow != null ? source.shadow.copy() : null);
        this.setAntialias(source.antialias);
        this.setTextBox(source.textBox != null ? source.textBox.copy() : null);
        this.setOffsetX(source.offsetX != null ? source.offsetX.copy() : null);
        this.setOffsetY(source.offsetY != null ? source.offsetY.copy() : null);
        this.setHidden(source.hidden);
    }

    /**
     * Returns a deep copy of the current object.
     * @return a deep copy of this object.
     */
    @Override
    public Object cloneT() {
        return this.copy();
    }
}
