/*
 * CssException for syntax failures, carrying only a message and no cause.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class CssSyntaxException extends CssException {

    public CssSyntaxException(String message) {
        super(message);
    }
}
