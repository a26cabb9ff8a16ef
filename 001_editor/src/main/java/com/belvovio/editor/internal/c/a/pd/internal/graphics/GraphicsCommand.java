package com.belvovio.editor.internal.c.a.pd.internal.graphics;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.Guard;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element;

public abstract class GraphicsCommand {
    private Element command;
    private RenderContext context;

    public GraphicsCommand(Element command) {
        Guard.checkNotNull(command, "command");
        this.command = command;
    }

    protected Element getCommand() {
        return this.command;
    }

    protected RenderContext getContext() {
        if (this.context != null) {
            return this.context;
        }
        return RenderContext.getCurrent();
    }

    /**
     * While apply() runs, the context stays fixed so every getContext() call sees the same one. It
     * is cleared afterwards so later calls fall back to the current context.
     */
    public void execute() {
        if (getContext().rejects(getCommand()))
            return;

        this.context = getContext();
        apply();
        this.context = null;
    }

    protected abstract void apply();

    protected boolean isEnabled(){
        return true;
    };

    /**
     * With no context, or a context that does not support this command, this returns false.
     */
    public boolean canApply(){
        if(getContext() == null)
            return false;

        if(!getContext().supports(getCommand()))
            return false;

        return isEnabled();
    };
}
