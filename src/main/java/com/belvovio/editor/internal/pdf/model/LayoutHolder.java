/*
 * Pairs a Matrix2 header with a LayoutSettings reference, and AnimationStep points at one of
 * these. Both accessors pass references straight through.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public final class LayoutHolder extends PdfValueBase {
    private Matrix2 header;
    private LayoutSettings layout;

    public Matrix2 getHeader() {
        return header;
    }

    public void setHeader(Matrix2 value) {
        header = value;
    }

    public LayoutSettings getLayout() {
        return layout;
    }

    public void setLayout(LayoutSettings value) {
        layout = value;
    }
}
