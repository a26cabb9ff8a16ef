package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

/**
 * A run of text drawn in one font: the text, the box it occupies (position and size), the fill
 * and stroke colors, the text render mode (fill, stroke, both, invisible ...) and its own
 * transform.
 */
public class GlyphRun extends ApsNode implements Element3 {
    private final FontMetrics2 font;
    private final Color2 fillColor;
    private final Color2 strokeColor;
    private final PointF2 position;
    private final String text;
    private final SizeF2 size;
    private final int renderMode;
    private float fontSize;
    private Matrix2 matrix;

    public GlyphRun(FontMetrics2 font, Color2 fillColor, Color2 strokeColor, PointF2 position, String text, SizeF2 size,
            int renderMode) {
        this.font = font;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.position = position;
        this.text = text;
        this.size = size;
        this.renderMode = renderMode;
        this.fontSize = font == null ? 0 : font.getSize();
    }

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitGlyphs(this);
    }

    public FontMetrics2 getFont() {
        return font;
    }

    public Color2 getFillColor() {
        return fillColor;
    }

    public Color2 getStrokeColor() {
        return strokeColor;
    }

    public String getText() {
        return text;
    }

    /**
     * The top-left corner of the run's box; the stored instance.
     */
    public PointF2 getPosition() {
        return position;
    }

    public PointF2 getOrigin() {
        return position;
    }

    public PointF2 getLocation() {
        return position;
    }

    public SizeF2 getSize() {
        return size;
    }

    public int getRenderMode() {
        return renderMode;
    }

    /**
     * The size the text is drawn at; the font's size until set.
     */
    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float value) {
        fontSize = value;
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
     * A new rectangle of the run's box (position and size), before its transform.
     */
    public Rectangle2 getBounds() {
        return new Rectangle2(position, size);
    }
}
