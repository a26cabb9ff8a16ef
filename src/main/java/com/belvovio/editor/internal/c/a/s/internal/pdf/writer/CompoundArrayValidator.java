/*
 * Rejects pens that carry a non-empty compound array for PDF rendering.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdf.writer;

import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.codecexceptions.SimpleCodecException;

public class CompoundArrayValidator
{
    /**
     * error[0] is set on both paths, to the exception or to null; a null or empty compound array
     * passes.
     */
    public final boolean validateCompoundArray(Pen2 pen, SimpleCodecException[] error)
    {
        if (pen.getCompoundArray() != null && pen.getCompoundArray().length != 0)
        {
            error[0] =
                new SimpleCodecException("The property DrPen.CompoundArray is not supported during rendering to the PDF "
                    + "document.");
            return false;
        }
        error[0] = null;
        return true;
    }
}
