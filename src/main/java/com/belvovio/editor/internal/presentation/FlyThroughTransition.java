package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Represents a fly-through slide transition.
 
**/
public class FlyThroughTransition extends TransitionValueBase implements IFlyThroughTransition {
    private int direction;
    private boolean bounce;

    /**
     * Direction starts at 0 and bounce at false until they are set.
     */
    FlyThroughTransition(int type) {
        super(type);
    }

    /**
     Gets the direction.

     @return A {@link FlyThroughTransitionDirection} value.
    **/
    @Override
    public final int getDirection() {
        return direction;
    }

    /**
     Sets the direction.

     @param value A {@link FlyThroughTransitionDirection} value.
    **/
    @Override
    public final void setDirection(int value) {
        this.direction = value;
    }

    /**
     Gets whether the slide should bounce.

     @return {@code true} if the slide should bounce; otherwise, {@code false}.
    **/
    @Override
    public final boolean hasBounce() {
        return bounce;
    }

    /**
     Sets whether the slide should bounce.

     @param value {@code true} if the slide should bounce; otherwise, {@code false}.
    **/
    @Override
    public final void setBounce(boolean value) {
        this.bounce = value;
    }

    @Override
    boolean isEqualTo(ITransitionValueBase other) {
        // Only FlyThroughTransition instances can compare equal; any other transition kind returns
        // false.
        if (TypeHelper.isInstance2(other, FlyThroughTransition.class)) {
            return equalsFlyThrough((IFlyThroughTransition)other);
        }

        return false;
    }

    final boolean equalsFlyThrough(IFlyThroughTransition other) {
        if (other == null) {
            return false;
        }

        // Any other IFlyThroughTransition implementation throws ClassCastException here.
        FlyThroughTransition transition = (FlyThroughTransition)other;
        // The transition type is compared too, so equal direction and bounce are not enough.
        return (this.value == transition.value && this.direction == transition.direction && this.bounce == transition.bounce);
    }
}
