/*
 * Lays out and draws a math accent placed over its single base child. computeFormat sizes the
 * accent glyph to the base width, moves the base down by the accent's height, and stores a
 * horizontal offset that centres the glyph. arrange then draws the glyph at that offset and hands
 * off to the base class for the children. computeFormat must run before arrange, because arrange
 * draws through the glyphRenderer field that computeFormat sets.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

final class MathAccentLayout extends MathNode {
    private final StyleState layoutContext = new StyleState();
    private LayoutHolder<Point3D> glyphRenderer;
    private float baselineOffset;

    public MathAccentLayout(MathAccent element, SourceProvider navigator, StyleState state) {
        super(element, navigator);

        // The accent keeps its own copy of the incoming state, for its glyph scale, while the base
        // child gets a separate copy.
        state.copyTo(this.layoutContext);

        this.createElement(element.getBase(), state.copy());
    }

    public final MathAccent getAccent() {
        return (MathAccent) element;
    }

    @Override
    public void arrange(ColorPair c) {
        RenderContext2 graphics = c.fillColor;
        TransformablePaint[] fillPtr = new TransformablePaint[1];
        // measureGlyph puts its paint into fillPtr[0]. When it returns false, that paint is not
        // used and the line colour is used in its place.
        boolean resolveResult = this.getGlyphRenderer().measureGlyph(this.getAccent(), childrenView.get_Item(0), fillPtr);
        boolean useLineColor = !resolveResult;
        TransformablePaint fill = fillPtr[0];

        if (useLineColor) {
            fill = c.lineColor;
        }

        // The handle wrapping graphics is disposed in the finally block, so it is released even if
        // drawing the glyph throws.
        IDisposable state = new ScopedHandle(graphics);
        try {
            // horizontally center the accent
            graphics.moveTo(this.baselineOffset, 0);
            this.glyphRenderer.drawTo(graphics, fill);
        } finally {
            if (state != null) {
                state.dispose();
            }
        }

        super.arrange(c.copy());
    }

    @Override
    protected ShapeStyle2 computeFormat(PointF3 point) {
        MathNode baseLayout = childrenView.get_Item(0);

        // determine the size that the accent should be
        ShapeStyle2 baseLineFormat = baseLayout.getFormat3().copy();
        // Builds the accent glyph at the accent's own scale, passing the base's opacity value,
        // which this method also treats as the width to cover.
        this.glyphRenderer = this.getGlyphRenderer().getFontMetrics().createLayout(this.getAccent().getCharacter(), this.layoutContext.scale, baseLineFormat.opacity);
        Point3D accentSize = this.glyphRenderer.getLayout().copy();

        // compute the position the base layout should start at
        float accentWidth = MathHelper.max(baseLineFormat.opacity, accentSize.x);

        // center the accent better between the spacing of the base character
        this.baselineOffset = (accentWidth - accentSize.x) / 2.0f;

        // move down the base layout
        float accentYPosition = accentSize.z;

        // The base starts below the glyph, at the glyph's z extent. For example, a glyph 6 wide
        // and a base 10 wide give accentWidth 10 and baselineOffset (10-6)/2 = 2.
        baseLayout.setPosition(0, accentYPosition);

        // update the line format
        ShapeStyle2 lineFormat = baseLineFormat.copy();
        // The result adds the accent height to fill.x and takes the wider of the glyph and the
        // base, so parent layout reserves room for both.
        lineFormat.fill.x += accentYPosition;
        lineFormat.opacity = accentWidth;
        return lineFormat;
    }
}
