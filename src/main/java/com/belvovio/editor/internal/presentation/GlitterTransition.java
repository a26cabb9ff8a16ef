/*
 * Stores the direction and pattern settings of a glitter transition on top of the value kept by
 * TransitionValueBase. Two glitter transitions count as the same only when the value, direction
 * and pattern all match. Any other transition type is never equal to one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlitterTransition extends TransitionValueBase implements IGlitterTransition {
    private int direction;
    private int pattern;

    GlitterTransition(int _valueType) {
        super(_valueType);
    }

    @Override
    public final int getDirection() {
        return direction;
    }

    @Override
    public final void setDirection(int value) {
        direction = value;
    }

    @Override
    public final int getPattern() {
        return pattern;
    }

    @Override
    public final void setPattern(int value) {
        pattern = value;
    }

    @Override
    boolean isEqualTo(ITransitionValueBase other) {
        // The type check makes sure only GlitterTransition instances reach the cast in isSameAs.
        if (TypeHelper.isInstance2(other, GlitterTransition.class)) {
            return isSameAs((IGlitterTransition) other);
        }
        return false;
    }

    final boolean isSameAs(IGlitterTransition other) {
        if (other == null)
            return false;

        GlitterTransition tmp = (GlitterTransition) other;
        // All three fields must match; value comes from the base class.
        return (value == tmp.value)
            && (direction == tmp.direction)
            && (pattern == tmp.pattern);
    }
}
