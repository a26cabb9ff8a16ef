/*
 * Passes inputs straight through: evaluate returns the very array it is given, without copying or
 * clamping to Domain or Range.
 */
package com.belvovio.editor.internal.c.a.s.internal.functions;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class IdentityFunction extends FunctionBase {

    public IdentityFunction(PdfNull pdfPrimitive) {
        super(pdfPrimitive);
    }

    @Override
    public float[] evaluate(float[] input) {
        return input;
    }


}
