package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.layout.LayoutException;

/**
 * Checks a pen against the features the PDF writer can render and reports the problem through a
 * one-element array; only a non-empty compound array fails the check.
 */
class PenValidator {

    private static final String COMPOUND_ARRAY_MESSAGE = "The property DrPen.CompoundArray is not supported during rendering to the PDF document.";

    /**
     * Precondition: error has at least one slot. It is cleared on success, so a stale error never
     * survives a passing call.
     */
    public boolean validate(Pen2 pen, LayoutException[] error)
    {
        // check CompoundArray
        if (pen.getCompoundArray() != null && pen.getCompoundArray().length != 0)
        {
            error[0] = new LayoutException(COMPOUND_ARRAY_MESSAGE);
            return false;
        }

        error[0] = null;
        return true;
    }

}
