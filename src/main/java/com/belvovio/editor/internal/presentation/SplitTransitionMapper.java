/*
 * Copies a split transition's direction and orientation between the presentation model and a
 * markup element in either direction. Applying from a null element does nothing, while extracting
 * expects both objects to be non-null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.Orientation4;

class SplitTransitionMapper {
    public static void applySplitTransition(ISplitTransition splitTransition, Orientation4 transition) {
        if (transition == null) {
            return;
        }

        splitTransition.setDirection(transition.getDir());
        splitTransition.setOrientation(transition.getOrient());
    }

    public static void extractSplitTransition(ISplitTransition splitTransition, Orientation4 transition) {
        transition.setDir(splitTransition.getDirection());
        transition.setOrient(splitTransition.getOrientation());
    }

}
