/*
 * Pairs a target ValueObject with its own new GraphicsState and a position. The one-argument
 * constructor leaves the position at zero. The state object cannot be replaced, only changed
 * through getState.
 */
package com.belvovio.editor.internal.opentype;

public class StateTracker {
    private ValueObject target;
    private GraphicsState state;
    private long position;

    public StateTracker(ValueObject target) {
        this.target = target;
        state = new GraphicsState();
    }

    public StateTracker(ValueObject target, long position) {
        this.target = target;
        state = new GraphicsState();
        setPosition(position);
    }

    public final ValueObject getTarget() {
        return target;
    }

    public final void setTarget(ValueObject value) {
        target = value;
    }

    public final GraphicsState getState() {
        return state;
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long value) {
        position = value;
    }
}
