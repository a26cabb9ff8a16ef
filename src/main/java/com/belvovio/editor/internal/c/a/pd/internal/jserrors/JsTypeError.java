package com.belvovio.editor.internal.c.a.pd.internal.jserrors;

/**
 * Script-visible error whose name is the standard ECMAScript "TypeError".
 */
public class JsTypeError extends com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error {

    public JsTypeError(String message) {
        super(message);
    }

    @Override
    public String getName() {
        return "TypeError";
    }
}
