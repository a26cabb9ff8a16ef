/*
 * Copies the from, to and by values of a rotation effect between the effect object and an
 * "animRot" animation timing element, in either direction.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.AnimateBehavior;
import com.belvovio.editor.internal.markup.elements.AnimationTiming;
import com.belvovio.editor.internal.markup.elements.NamedObject;

class RotationEffectHelper {
    public static void copyRotation(IRotationEffect effect, AnimationTiming animationTiming) {
        effect.setFrom(animationTiming.getFrom());
        effect.setTo(animationTiming.getTo());
        effect.setBy(animationTiming.getBy());
    }

    public static void bindRotationAnimation(IRotationEffect effect, NamedObject.NamedObjectFactory factory, AnimateBehavior[] behavior) {
        AnimationTiming animationRotate = (AnimationTiming) factory.create("animRot").getElement();
        // behavior works as an out parameter: the caller must pass an array of at least one
        // element, and slot 0 receives the new element's behavior.
        behavior[0] = animationRotate.getBehavior();
        animationRotate.setFrom(effect.getFrom());
        animationRotate.setTo(effect.getTo());
        animationRotate.setBy(effect.getBy());
    }
}
