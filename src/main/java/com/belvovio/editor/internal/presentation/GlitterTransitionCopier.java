/*
 * Copies the direction and the pattern between a glitter transition and a pattern fill element, in
 * either direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.PatternFill;

class GlitterTransitionCopier {

    public static void readFrom(IGlitterTransition transition, PatternFill fill) {
        // A null fill leaves the transition's values unchanged; writeTo has no such check and
        // needs a non-null fill.
        if (fill == null) {
            return;
        }
        transition.setDirection(fill.getDirection());
        transition.setPattern(fill.getPattern());
    }

    public static void writeTo(IGlitterTransition transition, PatternFill fill) {
        fill.setDirection(transition.getDirection());
        fill.setPattern(transition.getPattern());
    }
}
