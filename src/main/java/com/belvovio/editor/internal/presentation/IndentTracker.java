/*
 * Holds a mutable indentation level, an enabled flag and a stack of boolean states that is pushed
 * and popped last-in first-out; the level starts at 0 and the flag at false.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;

class IndentTracker {
    private int level;
    private Stack<Boolean> states;
    private boolean enabled;

    /**
     * The stack starts empty, so peekState and popState need an earlier pushState.
     */
    public IndentTracker() {
        this.states = new Stack();
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int value) {
        this.level = value;
    }

    public final void pushState(boolean value) {
        this.states.push(value);
    }

    public final boolean peekState() {
        return this.states.peek();
    }

    public final boolean popState() {
        return this.states.pop();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }
}
