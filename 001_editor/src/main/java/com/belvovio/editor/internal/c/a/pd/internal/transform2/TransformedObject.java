/*
 * Holds a dictionary handle and a transformation matrix and exposes both as a transform source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transform2;

import com.belvovio.editor.internal.c.a.pd.internal.handles.PdfDictionaryHandle;
import com.belvovio.editor.internal.c.a.pd.internal.transforms.ITransformSource;

public class TransformedObject extends TransformBase implements ITransformSource {
    private PdfDictionaryHandle root;
    private double[] matrix;

    public TransformedObject(PdfDictionaryHandle root, double[] matrix) {
        this.root = root;
        this.matrix = matrix;
    }

    @Override
    public PdfDictionaryHandle getRoot() {
        return this.root;
    }

    @Override
    public double[] getMatrix() {
        return this.matrix;
    }

    /**
     * Disposes the root handle and clears both fields, so a second call finds root null and
     * disposes nothing more.
     */
    @Override
    public void dispose() {
        if (this.root != null) {
            this.root.dispose();
            this.root = null;
        }

        if (this.matrix != null)
            this.matrix = null;
    }
}
