/*
 * JavaScript URIError as a DOM Error subclass that keeps the given message and reports the name
 * URIError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jserrors;

public class JsUriError extends com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error {

    public JsUriError(String message) {
        super(message);
    }

    @Override
    public String getName() {
        return "URIError";
    }
}
