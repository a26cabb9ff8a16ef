/*
 * JavaScript EvalError as a DOM Error subclass that keeps the given message and reports the name
 * EvalError.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jserrors;

public class JsEvalError extends com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error {

    public JsEvalError(String message) {
        super(message);
    }

    @Override
    public String getName() {
        return "EvalError";
    }
}
