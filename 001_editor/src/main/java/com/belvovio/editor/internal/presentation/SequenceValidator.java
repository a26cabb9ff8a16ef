/*
 * Checks the arguments used for building a sequence, rejecting a null collection or timing
 * element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.TimingNode;

class SequenceValidator
{
    /**
     * Throws ArgumentNullException naming the null parameter, checking the collection first;
     * stylesAccessor may be null.
     */
    public static void validateArguments(SequenceCollection sequenceCollection, TimingNode seqElement, StylesAccessor stylesAccessor)
    {
        if (sequenceCollection == null)
        {
            throw new ArgumentNullException("sequenceCollection");
        }

        if (seqElement == null)
        {
            throw new ArgumentNullException("seqElement");
        }
    }
}
