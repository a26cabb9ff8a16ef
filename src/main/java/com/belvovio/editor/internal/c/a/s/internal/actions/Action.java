package com.belvovio.editor.internal.c.a.s.internal.actions;

import com.belvovio.editor.internal.graphics.model.Block;

/**
 * Represents a distinct action.
 */

public abstract class Action {

    private String actionId;
    private Block target;

    public final void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public final String getActionId() {
        return actionId;
    }

    public final void setTarget(Block target) {
        this.target = target;
    }

    public final boolean hasActionId() {
        return this.actionId != null;
    }

    public abstract boolean isSameAs(Action other);

    /**
     * @return the key prefix of this kind of action, or null if the action cannot be registered
     */
    public String getKey() {
        return null;
    }

}
