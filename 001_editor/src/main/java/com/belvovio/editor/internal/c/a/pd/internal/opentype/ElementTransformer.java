/*
 * Turns a glyph request into a prepared matrix and the glyph's content, then hands both to a
 * subclass. Every overload funnels into the glyph-key form: a numeric glyph id is wrapped in
 * LongValue, and a missing matrix becomes a new Matrix2. The sink given to the constructor is
 * passed unchanged to every subclass call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

public abstract class ElementTransformer implements Transformer2 {
    private ElementSink target;

    ElementTransformer(ElementSink target) {
        this.target = target;
    }

    @Override
    public void transform(FontProgram fontProgram, long glyphId) {
        transform(fontProgram, glyphId, new Matrix2());
    }

    @Override
    public void transform(FontProgram fontProgram, long glyphId, Matrix2 matrix) {
        transform(fontProgram, new LongValue(glyphId), matrix);
    }

    @Override
    public void transform(FontProgram fontProgram, GlyphKey glyphKey) {
        transform(fontProgram, glyphKey, new Matrix2());
    }

    @Override
    public void transform(final FontProgram fontProgram, final GlyphKey glyphKey, Matrix2 matrix) {
        Matrix2 m = prepareMatrix(fontProgram, glyphKey, matrix);
        // A null lookup result ends the call without touching the sink.
        PageContent content = lookupContent(fontProgram, glyphKey, m);
        if (content == null) {
            return;
        }

        applyTransform(m, content, target);
    }

    @Override
    public void transform(final FontProgram fontProgram, final GlyphKey glyphKey, PageContent content, Matrix2 matrix) {
        // The matrix is prepared before the null check, so the font program is consulted even when
        // no content is supplied.
        Matrix2 m = prepareMatrix(fontProgram, glyphKey, matrix);
        if (content == null) {
            return;
        }

        applyTransform(m, content, target);
    }

    @Override
    public void transformCopy(final FontProgram fontProgram, final GlyphKey glyphKey, PageContent content, Matrix2 matrix) {
        Matrix2 m = prepareMatrix(fontProgram, glyphKey, matrix);
        if (content == null) {
            return;
        }

        applyTransformToCopy(m, content, target);
    }

    private Matrix2 prepareMatrix(FontProgram fontProgram, GlyphKey glyphKey, Matrix2 matrix) {
        // The six components are copied into a fresh Matrix2, so the caller's object is not the
        // one handed to the font program.
        Matrix2 m = new Matrix2();
        m.setA(matrix.getA());
        m.setB(matrix.getB());
        m.setC(matrix.getC());
        m.setD(matrix.getD());
        m.setE(matrix.getE());
        m.setF(matrix.getF());

        // CFF programs are asked through the glyph's char string. Every other format uses the
        // program's transformer, which receives no glyph key.
        if (fontProgram.getFormat() == FontFormat.CFF) {
            m = ((AdvanceTable) fontProgram.getProgram()).getCharString(glyphKey).transform(m);
        } else {
            m = fontProgram.getProgram().getTransformer().transform(m);
        }
        return m;
    }

    private PageContent lookupContent(FontProgram fontProgram, GlyphKey glyphKey, Matrix2 m) {
        // The prepared matrix plays no part in the lookup; only the glyph key selects the content.
        return fontProgram.getContentLookup().lookup(glyphKey);
    }

    abstract void applyTransform(Matrix2 matrix, PageContent content, ElementSink target);

    abstract void applyTransformToCopy(Matrix2 matrix, PageContent content, ElementSink target);
}
