/*
 * Base for pattern objects stored as PDF streams: it reads the pattern dictionary behind the
 * stream and answers the shared pattern queries for type, pattern type and matrix, while
 * subclasses add their own entries. Only the matrix is cached; the other getters read the
 * dictionary on every call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.patterns2;

import com.belvovio.editor.internal.c.a.pd.internal.PdfFactory.FontProgramFactory;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfImage;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfStream;

public abstract class Pattern2 extends PdfStream implements com.belvovio.editor.internal.c.a.pd.internal.patterns.Pattern {

    /**
     * Filled on the first getMatrix call and then reused, so later edits to the Matrix entry are
     * not seen.
     */
    protected Matrix2 matrix;

    protected Pattern2(PdfImage parent) {
        // Wraps an existing object and keeps the parent's object and generation numbers.
        super(parent, parent.getObjectNumber(), parent.getGenerationNumber());
    }

    protected Pattern2(PdfDocument document) {
        // A new object takes the trailer's next object number with generation 0.
        super(document, document.getTrailer().getNextObjectNumber(), 0);
    }

    public Dictionary2 getDictionary() {
        return (Dictionary2) getObject();
    }

    @Override
    public Name getType() {
        if (getDictionary().containsKey("Type")) {
            return getDictionary().get("Type").asName();
        }
        return null;
    }

    @Override
    public int getPatternType() {
        // There is no presence check here, so the dictionary must hold PatternType.
        return getDictionary().get("PatternType").asNumber().intValue();
    }

    @Override
    public Matrix2 getMatrix() {
        if (matrix == null) {
            if (getDictionary().containsKey("Matrix")) {
                matrix = getDictionary().get("Matrix").asMatrix();
            } else {
                // Identity matrix when the pattern has none.
                matrix = FontProgramFactory.createMatrix(this, new double[]{1, 0, 0, 1, 0, 0});
            }
        }
        return matrix;
    }
}
