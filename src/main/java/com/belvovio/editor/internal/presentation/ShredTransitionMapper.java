/*
 * Moves the direction and pattern of a shred slide transition to and from a pattern element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.PatternFillElement2;

class ShredTransitionMapper {
    public static void applyTransition(IShredTransition transition, PatternFillElement2 pattern) {
        // A missing pattern leaves the transition unchanged.
        if (pattern != null) {
            transition.setDirection(pattern.getDir());
            transition.setPattern(pattern.getPattern());
        }

    }

    /**
     * Unlike applyTransition, the pattern must be non-null here.
     */
    public static void captureTransition(IShredTransition transition, PatternFillElement2 pattern) {
        pattern.setDir(transition.getDirection());
        pattern.setPattern(transition.getPattern());
    }
}
