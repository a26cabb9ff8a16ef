package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

/**
 * A script error (the ECMAScript Error object): a message and the name of the kind of error,
 * which each kind (EvalError, RangeError...) gives.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Error")
public class Error extends SystemException2 {
    public Error(String message) {
        super(message);
    }

    @DOMNameAttribute(name = "name")
    public String getName() {
        return "Error";
    }

    @Override
    public String toString() {
        String message = getMessage();
        return message == null || message.isEmpty() ? getName() : getName() + ": " + message;
    }
}
