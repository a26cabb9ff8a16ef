package com.belvovio.editor.internal.c.a.pd.internal.html.services;

/**
 * Base of the services a configuration provides to its browsing contexts. Its mode tells how a
 * context takes the service over: 0 (the default) shares it, 1 leaves it out of the context's
 * copy of the services.
 */
public abstract class BrowserServicesBase implements IService {
    private final int mode;

    protected BrowserServicesBase() {
        this(0);
    }

    protected BrowserServicesBase(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Always calls dispose(true); subclasses release their resources by overriding that.
     */
    @Override
    public void dispose() {
        dispose(true);
    }

    protected void dispose(boolean disposing) {
    }
}
