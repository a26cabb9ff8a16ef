/*
 * A run of text with a font, position, rotation, alignment and horizontal scale that renders
 * itself into a GlyphsNode for a render target. renderScaled picks the font from the target's
 * soft-font helper or the device font cache, adds a brush and pen according to the font's paint
 * mode, measures the string, and builds a translate, rotate and scale matrix. clone copies the
 * text state along with a copy of the font.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.document;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.GlyphsNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.fill.BrushFactory;
import com.belvovio.editor.internal.c.a.pd.internal.render.PclHorizontalAlign;
import com.belvovio.editor.internal.c.a.pd.internal.render.PclOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.fill.PclPathPainter;
import com.belvovio.editor.internal.c.a.pd.internal.render.PclRenderTarget;

public class PclText {
    public static final float FULL_SCALE = 100.0f;
    private String text;
    private PclFont font;
    /**
     * x, y, width and height start at -1 until set.
     */
    private float x = -1;
    private float y = -1;
    private float width = -1;
    private float height = -1;
    private float rotation = 0;
    private PclHorizontalAlign horizontalAlign = PclHorizontalAlign.BEGIN;
    private PclOrientation orientation = PclOrientation.RIGHT;
    private float horizontalScale = 100f;
    private float scale = 1;
    private boolean vertical;

    /**
     * rotation, scale and vertical are not copied and take their defaults in the new text.
     */
    @Override
    public Object clone() {
        PclText newText = new PclText();
        newText.setX(x);
        newText.setY(y);
        newText.width = width;
        newText.height = height;
        newText.setText(text);
        if (font != null)
            newText.setFont((PclFont) font.copy());
        newText.setHorizontalAlign(horizontalAlign);
        newText.setOrientation(orientation);
        newText.setHorizontalScale(horizontalScale);
        return newText;
    }

    /**
     * Same as renderScaled with scale false: coordinates are used as given, and the soft-font
     * helper is never used.
     */
    public GlyphsNode render(PclRenderTarget target) {
        return renderScaled(target, false);
    }

    /**
     * font must be set before calling. With scale true, coordinates and scale are divided by the
     * target's scale: for scale factors 2 and 4, x 100 and y 80 translate to 50 and 20, and
     * horizontal scale 100 becomes 0.5 by 0.25.
     */
    public GlyphsNode renderScaled(PclRenderTarget target, boolean scale) {
        float xMult = 1;
        float yMult = 1;

        if (scale) {
            xMult = 1.0f / target.getScaleX();
            yMult = 1.0f / target.getScaleY();
        }
        Font2 resultFont = null;

        // Soft fonts are built by the painter's helper only on the scaled path, where target must
        // be a PclPathPainter or the cast throws. Otherwise the cache is asked by name and
        // absolute size, since negated fonts carry a negative size.
        if (font.isSoftFont() && scale) {
            PclPathPainter painter = (PclPathPainter) target;
            resultFont = painter.getSoftFontHelper().createFont(font);
        } else
            resultFont = target.getDevice().getFontCache().getFont(
                    font.getFontName(), Math.abs(font.getSize()),
                    font.getFontFlags());
        Brush2 resultBrush = null;
        // A brush is made for every paint mode except STROKE and INVISIBLE, but only when a fill
        // color exists.
        if (font.getFillColor() != null
                && font.getPaintMode() != PclPaintMode.STROKE && font.getPaintMode() != PclPaintMode.INVISIBLE)
            resultBrush = BrushFactory.createBrush(font.getFillColor());
        Pen2 resultPen = null;
        // A pen needs a stroke color, a line width above 0 and the STROKE or FILL_STROKE mode.
        if (font.getStrokeColor() != null
                && font.getLineWidth() > 0
                && (font.getPaintMode() == PclPaintMode.STROKE || font
                .getPaintMode() == PclPaintMode.FILL_STROKE)) {
            resultPen = target.createPen(font.getStrokeColor());
            resultPen.setWidth(font.getLineWidth());
        }

        Size2 size = new Size2();
        // Null text keeps an empty Size2 instead of being measured.
        if (text != null)
            size = resultFont.measureString(text);
        GlyphsNode glyphsNode = new GlyphsNode(resultFont, resultBrush,
                resultPen, new PointF2(), text, size, 0);
        Matrix2 textMatrix = new Matrix2();

        textMatrix.translate(x * xMult,
                this.y * yMult);

        textMatrix.rotate(this.rotation);
        // A negative font size, as left by PclFont.negate, inverts the vertical scale. Unscaled
        // with horizontal scale 50, this gives 0.5 by -1 for a positive size and 0.5 by 1 for a
        // negative one.
        float scaleRatio = yMult;
        if (font.getSize() < 0)
            scaleRatio *= -1;
        // unscaled output flips the y axis
        if (scale)
            textMatrix.scale((xMult * this.horizontalScale)
                    / 100.0f, scaleRatio);
        else
            textMatrix.scale((xMult * this.horizontalScale)
                    / 100.0f, -scaleRatio);

        glyphsNode.setTransform(textMatrix);
        return glyphsNode;
    }

    /**
     * Only UP and DOWN count as vertical; this reads orientation, not the vertical field.
     */
    public boolean isVerticalOrientation() {
        return this.orientation.equals(PclOrientation.UP)
                || this.orientation.equals(PclOrientation.DOWN);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PclFont getFont() {
        return font;
    }

    public void setFont(PclFont font) {
        this.font = font;
    }

    public float getX() {
        return x;
    }

    public void setX(float appendX) {
        this.x = appendX;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float angle) {
        this.rotation = angle;
    }

    public PclHorizontalAlign getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(PclHorizontalAlign horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public PclOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(PclOrientation orientation) {
        this.orientation = orientation;
    }

    public float getHorizontalScale() {
        return horizontalScale;
    }

    public void setHorizontalScale(float scale) {
        this.horizontalScale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float v) {
        this.scale = v;
    }
}
