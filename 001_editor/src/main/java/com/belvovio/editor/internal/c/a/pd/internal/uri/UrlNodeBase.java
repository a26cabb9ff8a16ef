package com.belvovio.editor.internal.c.a.pd.internal.uri;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMError;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMLocator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;

/**
 Base class for all nodes of a URL parser.

 */
public abstract class UrlNodeBase {
    /**
     The stored parent reference.
     */
    private ErrorService parent;

    /**
     Creates a new URL node instance.

     @param parent The parent handler for error reporting.
     */
    protected UrlNodeBase(ErrorService parent) {
        setParent(parent);
    }

    /**
     * Leaves parent null, so appendText reports nothing.
     */
    protected UrlNodeBase() {
    }


    /**
     Gets the error service.

     */
    public ErrorService getParent() {
        return parent;
    }

    private void setParent(ErrorService parent) {
        this.parent = parent;
    }

    /**
     Reports the given text as an error.

     @param parsedUrl the text of the error.
     */
    public void appendText(String parsedUrl) {
        // Without a locator, the report carries a fixed default one.
        appendText(parsedUrl, new DOMLocator(-1L, -1L, 0L, 0L, null, null));
    }

    /**
     The function to report errors.

     @param parsedUrl the text of the error.

     @param locator   The locator of the error.
     */
    public void appendText(String parsedUrl, DOMLocator locator) {
        // The report is dropped silently when no error service is set; every report passes the
        // same code 2 as its first argument.
        if (getParent() != null) {
            getParent()
                    .log(new DOMError((byte) 2,
                            parsedUrl, null, null, null, locator));
        }
    }
}
