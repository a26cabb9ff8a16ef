/*
 * A PdfNumber whose value is given as a float.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

public class PdfFloat extends PdfNumber {
    private final float value;

    public PdfFloat(float value) {
        super(value);
        this.value = value;
    }
}
