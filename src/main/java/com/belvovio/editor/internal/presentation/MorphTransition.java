/*
 * Transition value that adds a morph type code to the base transition and counts both the
 * inherited value and the morph type in equality.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents the morph transition value.
 */
public class MorphTransition extends TransitionValueBase implements IMorphTransition {
    private int morphType;

    MorphTransition(int transitionType) {
        super(transitionType);
    }

    @Override
    public final int getMorphType() {
        return morphType;
    }

    @Override
    public final void setMorphType(int value) {
        morphType = value;
    }

    /**
     * Returns false for any value that is not a MorphTransition, so the cast in
     * equalsMorphTransition is reached only with a matching type.
     */
    @Override
    boolean isEqualTo(ITransitionValueBase value) {
        if (TypeHelper.isInstance2(value, MorphTransition.class))
            return equalsMorphTransition((IMorphTransition) value);
        else
            return false;
    }

    /**
     * Two instances match only when both the inherited value and morphType are equal; a null
     * argument gives false before the cast.
     */
    final boolean equalsMorphTransition(IMorphTransition transition) {
        if (transition == null)
            return false;
        MorphTransition tr = (MorphTransition) transition;
        return value == tr.value &&
                morphType == tr.morphType;
    }
}
