/*
 * Reads an animation par timing node into a timeline. readParElement checks its arguments and the
 * node type, walks the children, and hands each child named "seq" to readRootSequence. That method
 * picks the target by the child's node type: it fills the main sequence through SequenceHelper,
 * passes the interactive sequence collection to SequenceValidator, and rejects any other type. The
 * child iterator is disposed in a finally block once the walk ends.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.presentation.internal.markup.TimeNodeContainer;
import com.belvovio.editor.internal.markup.elements.TimingNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class AnimationParReader
{
    /**
     * A single-name index: only a child named "seq" maps to 0, so every other child matches no
     * case and is skipped.
     */
    private final static com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex seqElementNames = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("seq");

    public static void readParElement(IAnimationTimeLine animationTimeLine, TimeNodeContainer parElement,
        StylesAccessor stylesAccessor)
    {
        if (animationTimeLine == null)
        {
            throw new ArgumentNullException("animationTimeLine");
        }

        if (parElement == null)
        {
            throw new ArgumentNullException("parElement");
        }

        // Only node type 5 is accepted; any other type throws before a child is read, so the
        // timeline is left unchanged.
        if (parElement.getNodeType() != 5)
        {
            throw new InvalidOperationException();
        }

        Iterator tempVar = parElement.getChildren().iterator();
        try
        {
            while (tempVar.hasNext())
            {
                NamedObject childFrame = (NamedObject) tempVar.next();
                switch (seqElementNames.indexOf(childFrame.getName()))
                {
                    case 0:
                        readRootSequence(animationTimeLine, (TimingNode) childFrame.getElement(), stylesAccessor);
                        break;
                }
            }

        }
        finally
        {
            // Runs even when readRootSequence throws, so a disposable iterator is released on
            // every exit path.
            if (TypeHelper.isDisposableIterator(tempVar, IDisposable.class))
                ((IDisposable) tempVar).dispose();
        }
    }

    private static void readRootSequence(IAnimationTimeLine animationTimeLine, TimingNode seqElement, StylesAccessor stylesAccessor)
    {
        // Node type 6 goes to the main sequence and 7 to the interactive sequences; both casts
        // assume the timeline returns these concrete classes.
        switch (seqElement.getNodeType())
        {
            case 6:
                Sequence mainSequence = (Sequence) animationTimeLine.getMainSequence();
                SequenceHelper.populateSequence(mainSequence, seqElement, stylesAccessor);
                break;
            case 7:
                SequenceCollection interactiveSequences = (SequenceCollection) animationTimeLine.getInteractiveSequences();
                SequenceValidator.validateArguments(interactiveSequences, seqElement, stylesAccessor);
                break;
            default:
                throw new ArgumentOutOfRangeException("seqElement", "Only root sequence types allowed");
        }
    }
}
