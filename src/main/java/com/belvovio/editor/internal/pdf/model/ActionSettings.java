/*
 * Mutable holder of three references, a Matrix2 and two float-based records, with plain getters
 * and setters and no validation.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public final class ActionSettings extends PdfValueBase {
    /**
     * Each field starts null and stays null until its setter runs; the setters accept null.
     */
    private Matrix2 info;
    private FloatArrayBase entry;
    private FloatPairRecord options;

    public Matrix2 getInfo() {
        return info;
    }

    public void setInfo(Matrix2 value) {
        info = value;
    }

    public FloatArrayBase getEntry() {
        return entry;
    }

    public void setEntry(FloatArrayBase value) {
        entry = value;
    }

    public FloatPairRecord getOptions() {
        return options;
    }

    public void setOptions(FloatPairRecord value) {
        options = value;
    }
}
