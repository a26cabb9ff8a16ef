/*
 * Fills a Sequence from a timing node whose type must be 6. Each child must be named par, and each
 * is passed in order to SequenceTimingWalker.walkPar together with the styles accessor. Null
 * arguments, another node type or any non-par child raise an exception. The finally block disposes
 * the iterator whether the loop ends normally or by exception.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AnimationNode2;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TimingNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SequenceHelper {
    /**
     * Only sequence and seqElement are null-checked; stylesAccessor is passed to walkPar as given.
     */
    public static void populateSequence(Sequence sequence, TimingNode seqElement, StylesAccessor stylesAccessor) {
        if (sequence == null) {
            throw new ArgumentNullException("sequence");
        }
        if (seqElement == null) {
            throw new ArgumentNullException("seqElement");
        }

        // The type check comes before iteration, so a wrong node adds nothing to the sequence.
        if (seqElement.getNodeType() != 6) {
            throw new InvalidOperationException();
        }

        Iterator iterator = seqElement.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject seqChild = (NamedObject) iterator.next();
                // A non-par child aborts the loop, but par children before it have already been
                // walked into the sequence.
                if (!"par".equals(seqChild.getName())) {
                    throw new InvalidOperationException("par node container expected");
                }

                // The cast assumes every par child's element is an AnimationNode2.
                SequenceTimingWalker.walkPar(sequence, (AnimationNode2) seqChild.getElement(), stylesAccessor);
            }
        } finally {
            // release the iterator if it holds resources
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
