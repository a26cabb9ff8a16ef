/*
 * Holds a Matrix2 header and an array of FloatArrayBase entries, and adds typed views that read
 * entry 0 or 1 through TypeHelper.castOrNull. The entries setter stores the caller's array as it
 * is, so later changes to that array show through the typed views.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class AnnotationPage extends PdfValueBase {
    private Matrix2 header;
    private FloatArrayBase[] entries;

    public Matrix2 getHeader() {
        return header;
    }

    public void setHeader(Matrix2 value) {
        header = value;
    }

    public FloatArrayBase[] getEntries() {
        return entries;
    }

    public void setEntries(FloatArrayBase[] value) {
        entries = value;
    }

    // The typed accessors yield null when the entry is not of the requested type.
    public IntArrayObject getFirstEntry() {
        if (entries != null) {
            return TypeHelper.castOrNull(getEntries()[0], IntArrayObject.class);
        }
        return null;
    }

    public FloatArrayObject getSecondLink() {
        // The length check means an array of one entry yields null here rather than an index
        // error.
        if (entries != null && entries.length > 1) {
            return TypeHelper.castOrNull(getEntries()[1], FloatArrayObject.class);
        }
        return null;
    }

    public FloatArrayObject getFirstLink() {
        if (entries != null) {
            return TypeHelper.castOrNull(getEntries()[0], FloatArrayObject.class);
        }
        return null;
    }
}
