/*
 * Copies direction and bounce between a fly-through transition and an AnimationDirection element.
 * applyFlyThroughSettings reads the element into the transition and does nothing for a null
 * element; extractFlyThroughSettings writes the transition's values into the element.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AnimationDirection;

class FlyThroughTransitionSettings {
    public static void applyFlyThroughSettings(IFlyThroughTransition transition, AnimationDirection animationDirection) {
        if (animationDirection == null) {
            return;
        }

        transition.setDirection(animationDirection.getDirection());
        transition.setBounce(animationDirection.getHasBounce());
    }

    public static void extractFlyThroughSettings(IFlyThroughTransition transition, AnimationDirection animationDirection) {
        animationDirection.setDirection(transition.getDirection());
        animationDirection.setHasBounce(transition.hasBounce());
    }
}
