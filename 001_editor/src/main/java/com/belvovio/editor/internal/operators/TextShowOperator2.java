/*
 * Shows a text string. The string bytes are decoded with the current font into glyphs. Each
 * glyph's position and size come from the text transform, the font matrix and the sink's brush and
 * pen. Glyphs are handed to the sink in order. The brush is moved after every glyph, so the sink
 * carries the running text position between glyphs and between calls.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.font.cid.BaseFont;
import com.belvovio.editor.internal.font.cid.FontFactory;
import com.belvovio.editor.internal.font.cid.MatrixFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.graphicsstate.MatrixUtils;
import com.belvovio.editor.internal.graphicsstate.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfString;
import com.belvovio.editor.internal.c.a.s.internal.output.TextSink;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public class TextShowOperator2 implements Operator2 {
    protected final TextSink output;

    private final ValueSource metrics;
    protected final ColorState context;

    public TextShowOperator2(ColorState context, ValueSource metrics, TextSink output) {
        this.context = context;

        this.metrics = metrics;
        this.output = output;
    }

    @Override
    public void process(OperatorName operation, List<PdfNull> arguments) {
        if (arguments.size() < (1)) {
            return;
        }

        if (TypeHelper.isInstance2(arguments.get_Item(0), PdfString.class))
            showText(TypeHelper.<PdfString>asType(arguments.get_Item(0), PdfString.class).getBytes());
    }

    protected final void showText(byte[] encodedText) {
        GraphicsState gs = this.context.getFillColor();
        // The transform's four components and dx are read once and passed unchanged to layout. The
        // font attached to the transform is used, falling back to the default font.
        float ctfontmatxa = gs.getTransform().getM11();
        float ctfontmatxb = gs.getTransform().getM12();
        float ctfontmatxc = gs.getTransform().getM21();
        float ctfontmatxd = gs.getTransform().getM22();
        float ctfontdx = gs.getTransform().getDx();
        BaseFont font = gs.getTransform().getExtra();
        if (font == null) {
            font = FontFactory.getDefault();
        }

        // Font units are scaled by 0.001 unless the font is a MatrixFont, whose font matrix
        // supplies the factors. In that case fontmatxb also comes from element (0,0), so it equals
        // fontmatxa.
        float fontmatxd = 0.001f;
        float fontmatxa = 0.001F;
        float fontmatxb = 0.001f;
        if (TypeHelper.isInstance2(font, MatrixFont.class)) {
            Matrix2 fdme = font.getFontMatrix();
            fontmatxa = MatrixUtils.getMatrixElement(fdme, 0, 0);
            fontmatxd = MatrixUtils.getMatrixElement(fdme, 1, 1);
            fontmatxb = MatrixUtils.getMatrixElement(fdme, 0, 0);
        }

        // The size falls back in steps: font size times scale, then 0.8 of the ascent times scale,
        // then 1, so layout never receives zero. For example, size 12 with scale 0.001 gives
        // 0.012.
        float fontSize = (float) 0.0;
        try {
            fontSize = font.getSize() * fontmatxb;
        } catch (RuntimeException e) {
            // size unavailable; falls back to the ascent below
        }

        if (fontSize == 0) {
            fontSize = font.getAscent() * fontmatxb * (0.8F);
        }

        if (fontSize == 0) {
            fontSize = (float) 1;
        }

        List<TextGlyph> glyphList = layoutGlyphs(gs, font, encodedText, fontmatxa, fontmatxd, ctfontmatxd, ctfontmatxa, ctfontmatxb, ctfontmatxc, ctfontdx, fontSize);
        Iterator<TextGlyph> iterator = glyphList.iterator();
        try {
            while (iterator.hasNext()) {
                TextGlyph glyph = iterator.next();
                this.output.addGlyph(glyph);
            }
        } finally {
            // The iterator is disposed in finally, even when adding a glyph throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private List<TextGlyph> layoutGlyphs(GraphicsState gs, BaseFont font, byte[] encodedText, float fontmatxa, float fontmatxd, float ctfontmatxd, float ctfontmatxa, float ctfontmatxb, float ctfontmatxc, float ctfontdx, float fontSize) {
        List<TextGlyph> glyphList = new List<TextGlyph>();
        float maxTxtHeight = (float) 0.0;
        Matrix2 pen = gs.getPen();
        int symbolByteSize;
        // Each pass tries a one-byte code first. symbolByteSize is the loop step, so skipped or
        // two-byte symbols still advance i past their bytes.
        for (int i = 0; i < encodedText.length; i += symbolByteSize) {
            symbolByteSize = 1;

            String symbol = font.decodeChar(encodedText, i, symbolByteSize);
            // a single byte that decodes to nothing is retried as a two-byte code
            if (symbol == null || "".equals(symbol)) {
                if (i + 1 < encodedText.length) {
                    symbolByteSize = 2;
                    symbol = font.decodeChar(encodedText, i, symbolByteSize);
                }
            }

            // A symbol that decodes to NUL produces no glyph and does not move the brush.
            if ("\0".equals(symbol)) {
                continue;
            }

            // Font size times the transform's M11 and M12 and the X scales of brush and pen; it
            // becomes the glyph's spacing value.
            float alpha = fontSize * ctfontmatxa * ctfontmatxb * MatrixUtils.getScaleX(this.output.getBrush()) * MatrixUtils.getScaleX(pen);

            float txtWidth = font.getCharWidth(encodedText, i, symbolByteSize) * fontmatxa;
            float charHeight = font.getCharHeight(encodedText, i, symbolByteSize) * fontmatxd;

            // A running maximum over the glyphs already seen in this string, so no glyph reports
            // less height than an earlier, taller one.
            maxTxtHeight = MathHelper.max(maxTxtHeight, charHeight);

            float spacer = 0.0F;
            // A single-byte space (byte 32) adds the transform's M22 to its advance.
            if ((int) encodedText[i] == (int) 32 && symbolByteSize == 1) {
                spacer += ctfontmatxd;
            }

            // m is the brush combined with the pen. glyphMatrix is the glyph's start, and tm is
            // the same matrix after the advance, so their X offsets differ by the glyph width.
            Matrix2 m = this.output.getBrush().copy();
            m.multiply(pen, 1);
            Matrix2 calculatedTextMatrix = new Matrix2(ctfontmatxa * ctfontmatxb, 0, 0, ctfontmatxa, 0, ctfontmatxc);
            Matrix2 glyphMatrix = calculatedTextMatrix.copy();
            glyphMatrix.multiply(m, 1);
            float advanceX = txtWidth * ctfontmatxa * ctfontmatxb;
            float advanceY = 0.0F;
            Matrix2 advance = new Matrix2(1, 0, 0, 1, advanceX, advanceY);
            Matrix2 tm = calculatedTextMatrix.copy();
            tm.multiply(advance, 1);
            tm.multiply(m, 1);
            // For example, a width of 500 scaled by 0.001 gives 0.5. With M11 12, M12 1, dx 0 and
            // no space, the brush moves 6 along X for the next glyph.
            float spaceWidth = (txtWidth * ctfontmatxa + ctfontdx + spacer) * ctfontmatxb;
            translate(spaceWidth, advanceY);

            float ascent = metrics.getValue();
            // Y is the metric value minus the glyph's Y offset. The state's text matrix is passed
            // in the color position.
            TextGlyph glyph = new TextGlyph(glyphMatrix.getOffsetX(), ascent - glyphMatrix.getOffsetY(), horizontalDelta(glyphMatrix, tm), scaledMetric(m, maxTxtHeight, ctfontmatxa), symbol, font, scaledWidth(pen, ctfontmatxa), gs.getTextMatrix().copy(), alpha);
            glyphList.addItem(glyph);
        }

        return glyphList;
    }

    private float horizontalDelta(Matrix2 before, Matrix2 after) {
        return MathHelper.abs(after.getOffsetX() - before.getOffsetX());
    }

    /**
     * Returns a height times a factor times the Y scale of the given matrix; layout passes the
     * combined matrix and M11.
     */
    private float scaledMetric(Matrix2 pen, float height, float fontSize) {
        return height * fontSize * MatrixUtils.getScaleY(pen);
    }

    private float scaledWidth(Matrix2 pen, float fontSize) {
        return fontSize * MatrixUtils.getScaleX(this.output.getBrush()) * MatrixUtils.getScaleX(pen);
    }

    /**
     * Multiplies a translation by the current brush and stores the result as the sink's new brush,
     * which is how successive glyphs move along the line.
     */
    private void translate(float x, float y) {
        Matrix2 m2 = new Matrix2(1, 0, 0, 1, x, y);
        m2.multiply(this.output.getBrush(), 1);
        this.output.setBrush(m2);
    }
}
