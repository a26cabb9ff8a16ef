/*
 * Lays out each character of an SVG text run as a GlyphRun added to the shared paragraph element,
 * rather than as an outline path. measureGlyph creates the run through createGlyph and composes an
 * optional rotation about the glyph position onto the run's matrix. It then composes the node's
 * transform attribute, adds the run to the paragraph and returns the character advance from the
 * inherited metrics. Both transform steps first install an identity matrix when the run has none,
 * so multiply always has a target.
 */
package com.belvovio.editor.internal.c.a.s.internal.svgstyle;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.drawing2d.TransformMatrix;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.convert.TypeMapper;
import com.belvovio.editor.internal.css.font.FontStyle2;
import com.belvovio.editor.internal.css.font.TextMeasurer2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.streams.TransformConverter;
import com.belvovio.editor.internal.css2.SvgTransformer;
import com.belvovio.editor.internal.svgdom.SvgNode;

public class SvgGlyphRenderer extends TextMeasurer2 {
    private final ParagraphElement2 fontContext;
    private final SvgTransformer transformSink;

    public SvgGlyphRenderer(ParagraphElement2 paragraphElement2, FontMetrics2 metrics2, FontStyle2 style2, SvgTransformer transformer) {
        super(metrics2, style2);
        this.fontContext = paragraphElement2;
        this.transformSink = transformer;
    }

    @Override
    public float measureGlyph(SvgNode node, char ch, float x, float y, float angle, SizeF2 size) {
        GlyphRun g = createGlyph(CharHelper.toText(ch), x, y);
        // Rotate the glyph about its position when an angle is given.
        if (MathHelper.signum(angle) > 0.0f) {
            if (g.getTransform() == null) {
                Matrix2 local = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
                g.setTransform(local);
            }
            TransformMatrix rotation = new TransformMatrix();
            rotation.rotateAt(angle, new PointF2(x, y));
            // rotateAt pivots on (x, y). The rotation is converted to a Matrix2 and multiplied
            // onto the run's matrix with the same order flag used later for the node transform.
            g.getTransform().multiply(TransformConverter.fromMatrix(rotation), 1);
        }
        applyGlyphTransform(node, size.getSize(), g);
        // The run is added to the paragraph only after both transforms are in place.
        this.fontContext.addGlyph(g);
        return measureChar(ch);
    }

    private GlyphRun createGlyph(String text, float x, float y) {
        SizeF2 size = getFont().measure(text).getSize();
        // The font size and the y position are scaled by 3/4 while x is not; a size of 16 at y =
        // 40 becomes 12 at y = 30.
        FontMetrics2 metrics2 = new FontMetrics2(getFont().getSize() * 3.0f / 4.0f, getFont().getFamily(), getFont().getWeight());
        float scaledY = y * 3.0f / 4.0f;
        // fillStrokeMode picks the two colours. Mode 1 passes the fill brush colour first and the
        // default colour second, mode 2 swaps them, and any other mode uses the fill colour for
        // both.
        switch (getSettings().fillStrokeMode) {
            case 1:
                return new GlyphRun(metrics2, TypeMapper.toEnumType(getSettings().fillBrush.getColor()), TypeMapper.toEnumType(Color2.defaultColor.getColor()), new PointF2(x, scaledY), text, size.getSize(), 0.0f);
            case 2:
                return new GlyphRun(metrics2, TypeMapper.toEnumType(Color2.defaultColor.getColor()), TypeMapper.toEnumType(getSettings().fillBrush.getColor()), new PointF2(x, scaledY), text, size.getSize(), 0.0f);
            default:
                return new GlyphRun(metrics2, TypeMapper.toEnumType(getSettings().fillBrush.getColor()), TypeMapper.toEnumType(getSettings().fillBrush.getColor()), new PointF2(x, scaledY), text, size.getSize(), 0.0f);
        }
    }

    /**
     * Does nothing when the node has no transform attribute. Otherwise the attribute is parsed
     * against the size and multiplied onto the run's matrix after any rotation from measureGlyph.
     */
    private void applyGlyphTransform(SvgNode glyphNode, SizeF2 size, GlyphRun glyph) {
        if (glyphNode.attributes.hasKey("transform")) {
            if (glyph.getTransform() == null) {
                Matrix2 local = new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
                glyph.setTransform(local);
            }
            Matrix2 m = TransformConverter.toMatrix(this.transformSink.parseTransform(glyphNode.attributes.getValue("transform"), size.getSize()));
            glyph.getTransform().multiply(m, 1);
        }
    }
}
