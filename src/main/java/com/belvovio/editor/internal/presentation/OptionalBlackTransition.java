package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// / <summary>
// / Represents Optional Black transition.
// / </summary>
public class OptionalBlackTransition extends TransitionValueBase implements IOptionalBlackTransition {
    // / <summary>
    // / Initializes a new instance of the <see cref="OptionalBlackTransition"/> class.
    // / </summary>
    // / <param name="transitionType">Type of the transition.</param>
    OptionalBlackTransition(int transitionType) {
        super(transitionType);
    }

    /**
     * Defaults to false, which means the transition goes to black on slide out.
     */
    private boolean fromBlack = false;

    // / <summary>
    // / Gets or sets a value indicating whether the transition is from black to slide in.
    // / </summary>
    // / <value>true if the transition is from black to slide in; otherwise, false if to black from slide out.</value>
    @Override
    public final boolean getFromBlack() {
        return fromBlack;
    }

    @Override
    public final void setFromBlack(boolean value) {
        fromBlack = value;
    }

    // / <summary>
    // / Indicates whether the current object is equal to another object of the same type.
    // / </summary>
    // / <param name="other">A object to compare with this object.</param>
    // / <returns>
    // / true if the current object is equal to the <paramref name="other"/> parameter; otherwise, false.
    // / </returns>
    @Override
    boolean isEqualTo(ITransitionValueBase other) {
        // Any other transition type or a null argument compares unequal, so equality never crosses
        // transition classes.
        if (TypeHelper.isInstance2(other, OptionalBlackTransition.class)) {
            return equalsTransition((IOptionalBlackTransition) other);
        }

        return false;
    }

    /**
     * The cast assumes the concrete class, which the check in equalsBase guarantees; equal means
     * the same transition type and the same fromBlack flag.
     */
    final boolean equalsTransition(IOptionalBlackTransition other) {
        if (other == null) {
            return false;
        }
        OptionalBlackTransition otherTransition = (OptionalBlackTransition) other;
        return ((value == otherTransition.value) && (fromBlack == otherTransition.fromBlack));
    }
}
