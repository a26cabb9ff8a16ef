/*
 * Reports a corrupted object reference, with the object and generation numbers in the message.
 * Callers obtain instances only through the static factory, which decides whether a cause is
 * attached.
 */
package com.belvovio.editor.internal.c.a.pd.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class ObjectReferenceCorruptedException extends PdfException {
    private static final long serialVersionUID = -3358364141045178470L;
    /**
     * Package-visible flag that records which branch of create built the exception.
     */
    final boolean tableNotRepaired;

    private ObjectReferenceCorruptedException(int objNumber, int genNumber, PdfException e, boolean tableNotRepaired)
    {
        super(Strings.format("Object reference corrupted. Object ID: {0}, Generation Number: {1}. Use PdfFileSanitization.RebuildXrefAndTrailer() to try fixing problem.", objNumber, genNumber), e);
        this.tableNotRepaired = tableNotRepaired;
    }

    static ObjectReferenceCorruptedException create(int objectId, int generationNumber, boolean tableNotRepaired)
    {
        // When true, a PdfException saying the reference table is not repaired becomes the cause;
        // otherwise there is no cause. For example, create(12, 0, false) yields a message naming
        // object 12 and generation 0 with a null cause.
        if (tableNotRepaired)
        {
            return new ObjectReferenceCorruptedException(objectId, generationNumber, new PdfException("Reference table is not repaired"), true);
        }
        else
        {
            return new ObjectReferenceCorruptedException(objectId, generationNumber, null, false);
        }
    }
}
