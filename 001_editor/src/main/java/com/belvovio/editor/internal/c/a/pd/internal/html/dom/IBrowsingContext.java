package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetwork;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceContainer;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;

/**
 * A browsing context: the environment a document is shown in, with its window and the context it
 * is nested in.
 */
public interface IBrowsingContext extends IServiceContainer {
    /**
     * Gets the window of the context.
     */
    IWindow getWindow();

    /**
     * Gets the context this one is nested in, or null for a top-level context.
     */
    IBrowsingContext getParent();

    /**
     * Gets the sandboxing flags of the context.
     */
    int getSecurity();

    IDOMImplementation getDOMImplementation();

    /**
     * Gets the document the context shows now.
     */
    HtmlDocument getActiveDocument();

    /**
     * Gets the network the context sends its requests through.
     */
    INetwork getNetwork();
}
