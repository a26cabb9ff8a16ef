/*
 * Base class for commands that each turn one parsed element into drawing output against a
 * GraphicsState. execute() skips any element the state rejects and otherwise fixes the state for
 * the duration of apply(). canApply() lets callers check support first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.utils2.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public abstract class GraphicsCommand {
    private Element2 command;
    private GraphicsState context;

    public GraphicsCommand(Element2 command) {
        // The wrapped element is required, and Guard checks it for null at construction.
        Guard.checkNotNull(command, "command");
        this.command = command;
    }

    protected Element2 getCommand() {
        return this.command;
    }

    /**
     * Outside execute() this falls back to GraphicsState.getCurrent() on every call.
     */
    protected GraphicsState getContext() {
        if (this.context != null) {
            return this.context;
        }
        return GraphicsState.getCurrent();
    }

    public void execute() {
        if (getContext().rejects(getCommand()))
            return;

        // Storing the state means every getContext() call inside apply() returns the same object;
        // the field is cleared afterwards so later calls look up the current state again.
        this.context = getContext();
        apply();
        this.context = null;
    }

    protected abstract void apply();

    protected boolean isEnabled(){
        return true;
    };

    /**
     * Returns false when there is no state or the state does not support the element; otherwise it
     * defers to isEnabled(), which subclasses may override.
     */
    public boolean canApply(){
        if(getContext() == null)
            return false;

        if(!getContext().supports(getCommand()))
            return false;

        return isEnabled();
    };
}
