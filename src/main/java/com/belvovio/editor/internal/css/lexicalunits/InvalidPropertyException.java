/*
 * CSS exception for an invalid property; it carries only a message, which is passed to
 * CssException.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class InvalidPropertyException extends CssException {

    public InvalidPropertyException(String message) {
        super(message);
    }
}
