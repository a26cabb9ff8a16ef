/*
 * JavaScript RangeError as a DOM Error subclass that keeps the given message and reports the name
 * RangeError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jserrors;

public class JsRangeError extends com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error {

    public JsRangeError(String message) {
        super(message);
    }

    @Override
    public String getName() {
        return "RangeError";
    }
}
