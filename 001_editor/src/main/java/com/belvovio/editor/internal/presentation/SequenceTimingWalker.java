/*
 * Walks an animation timing tree depth first, creating an effect in the sequence for each par or
 * iterate node whose preset class is neither 0 nor 1. walkPar and walkIterate call each other for
 * children named par and iterate, so nesting of any depth and mix is visited; children with other
 * names are skipped together with their subtrees.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.AnimationElement;
import com.belvovio.editor.internal.c.a.s.internal.markup.AnimationNode;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class SequenceTimingWalker {
    /**
     * Rejects null arguments before any work. A node's own effect is created before its children
     * are visited, so effects are built in pre-order.
     */
    public static void walkPar(Sequence sequence, AnimationNode parElement, StylesAccessor stylesAccessor) {
        if (sequence == null) {
            throw new ArgumentNullException("sequence");
        }

        if (parElement == null) {
            throw new ArgumentNullException("parElement");
        }

        if (parElement.getPresetClass() != 0 && parElement.getPresetClass() != 1) {
            // Each created effect's timing node takes its node type from the sequence root
            // settings, so every effect built here gets that same type.
            EffectBuilder.createEffect(sequence, parElement, stylesAccessor).getTimingNode().setNodeType(sequence.getRoot().getSettings().getNodeType());
        }

        Iterator iterator = parElement.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                if ("par".equals(child.getName())) {
                    walkPar(sequence, (AnimationNode) child.getElement(), stylesAccessor);
                }

                // Checked separately from the par test; a child matches at most one of the two
                // names.
                if ("iterate".equals(child.getName())) {
                    walkIterate(sequence, (AnimationElement) child.getElement(), stylesAccessor);
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public static void walkIterate(Sequence sequence, AnimationElement iterateElement, StylesAccessor stylesAccessor) {
        if (sequence == null) {
            throw new ArgumentNullException("sequence");
        }

        if (iterateElement == null) {
            throw new ArgumentNullException("iterateElement");
        }

        // Same rule as walkPar: preset classes 0 and 1 create no effect, but their children are
        // still walked.
        if (iterateElement.getPresetClass() != 0 && iterateElement.getPresetClass() != 1) {
            EffectBuilder.createEffect(sequence, iterateElement, stylesAccessor).getTimingNode().setNodeType(sequence.getRoot().getSettings().getNodeType());
        }

        Iterator iterator = iterateElement.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject child = (NamedObject) iterator.next();
                if ("par".equals(child.getName())) {
                    walkPar(sequence, (AnimationNode) child.getElement(), stylesAccessor);
                }

                if ("iterate".equals(child.getName())) {
                    walkIterate(sequence, (AnimationElement) child.getElement(), stylesAccessor);
                }
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
