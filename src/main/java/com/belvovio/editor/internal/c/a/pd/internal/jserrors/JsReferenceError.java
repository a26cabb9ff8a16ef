/*
 * JavaScript ReferenceError as a DOM Error subclass that keeps the given message and reports the
 * name ReferenceError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jserrors;

public class JsReferenceError extends com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error {

    public JsReferenceError(String message) {
        super(message);
    }

    @Override
    public String getName() {
        return "ReferenceError";
    }
}
