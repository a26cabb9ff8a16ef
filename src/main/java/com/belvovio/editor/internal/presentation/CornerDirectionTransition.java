/*
 * Adds a corner direction to the base transition value, and treats two transitions as equal only
 * when both of these match.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 Represents transitions of corner direction objects on slides.
*/
public class CornerDirectionTransition extends TransitionValueBase implements ICornerDirectionTransition {
    private int direction;


    CornerDirectionTransition(int value) {
        super(value);
    }

    /**
     The transition direction.
    */
    @Override
    public final int getDirection() {
        return this.direction;
    }
    @Override
    public final void setDirection(int value) {
        this.direction = value;
    }

    @Override
    boolean isEqualTo(ITransitionValueBase obj) {
        // An object of any other type is never equal, so the helper's cast only ever sees this
        // class.
        if (TypeHelper.isInstance2(obj, CornerDirectionTransition.class)) {
            return matchesCornerDirection((ICornerDirectionTransition)obj);
        }
        return false;
    }

    final boolean matchesCornerDirection(ICornerDirectionTransition obj) {
        if (obj == null)
            return false;
        // For example, the same value with directions 0 and 1 gives false.
        return this.value == ((CornerDirectionTransition)obj).value && this.direction == ((CornerDirectionTransition)obj).direction;
    }

}
