package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// / <summary>
// / Represents Orientation transition.
// / </summary>
public class OrientationTransition extends TransitionValueBase implements IOrientationTransition {
    /**
     * The direction is a byte code that is stored and compared as given; no range check is made.
     */
    private byte direction;

    // / <summary>
    // / Gets the direction of orientation transition.
    // / </summary>
    // / <value>The direction of orientation transition.</value>
    @Override
    public final byte getDirection() {
        return direction;
    }

    // / <summary>
    // / Sets the direction of orientation transition.
    // / </summary>
    // / <value>The direction of orientation transition.</value>
    @Override
    public final void setDirection(byte value) {
        direction = value;
    }

    // / <summary>
    // / Initializes a new instance of the <see cref="OrientationTransition"/> class.
    // / </summary>
    // / <param name="transitionType">Type of the transition.</param>
    OrientationTransition(int transitionType) {
        super(transitionType);
    }

    // / <summary>
    // / Indicates whether the current object is equal to another object of the same type.
    // / </summary>
    // / <param name="other">A object to compare with this object.</param>
    // / <returns>
    // /   <c>true</c> if the current object is equal to the <paramref name="other"/> parameter; otherwise, <c>false</c>.</returns>
    @Override
    boolean isEqualTo(ITransitionValueBase other) {
        // Any other transition type or a null argument compares unequal, so equality never crosses
        // transition classes.
        if (TypeHelper.isInstance2(other, OrientationTransition.class)) {
            return equalsTransition((IOrientationTransition) other);
        }

        return false;
    }

    /**
     * The cast assumes the concrete class, which the check in equalsBase guarantees; equal means
     * the same transition type and the same direction code.
     */
    final boolean equalsTransition(IOrientationTransition other) {
        if (other == null) {
            return false;
        }
        OrientationTransition otherTransition = (OrientationTransition) other;
        return ((value == otherTransition.value) && (direction == otherTransition.direction));
    }
}
