/*
 * An indirect reference holding object and generation numbers and, once set, the object it points
 * to. PdfDictionary.resolve and PdfArray2.getResolved read that target through getTarget.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PdfReference extends PdfNull {
    private PdfNumber objectNumber;
    private PdfNumber generation;
    private PdfNull target;

    public final PdfNumber getObjectNumber() {
        return this.objectNumber;
    }

    public final void setObjectNumber(PdfNumber value) {
        this.objectNumber = value;
    }

    public final PdfNumber getGeneration() {
        return this.generation;
    }

    public final void setGeneration(PdfNumber value) {
        this.generation = value;
    }

    public final PdfNull getTarget() {
        return this.target;
    }

    public final void setTarget(PdfNull value) {
        this.target = value;
    }

    public PdfReference(PdfNull target) {
        this.setTarget(target);
    }

    /**
     * The target starts null, so resolving this reference gives null until setTarget is called.
     * Each long widens to float, so the float PdfNumber constructor is chosen.
     */
    public PdfReference(long obj, long gen) {
        this.setTarget((PdfNull) null);
        this.setObjectNumber(new PdfNumber(obj));
        this.setGeneration(new PdfNumber(gen));
    }

    @Override
    public String toString() {
        // Example: object 12, generation 0 prints as "12 0 R".
        Object[] args = new Object[]{Integer.valueOf(this.getObjectNumber().getInt()), Integer.valueOf(this.getGeneration().getInt())};
        return StringHelper.format("{0} {1} R", args);
    }
}
