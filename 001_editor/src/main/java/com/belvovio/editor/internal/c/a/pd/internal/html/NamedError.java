/*
 * Abstract exception base that stores a name and a message once, at construction. getMessage is
 * overridden to return the stored message, so callers see exactly the text passed to the
 * constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.MappedName;

abstract class NamedError extends ExceptionBase {

    private String name;

    protected NamedError(String name, String message) {
        this.setName(name);
        this.message = message;
    }


    private final String message;

    @MappedName(value = "Name")
    public final String getName() {
        return name;
    }

    @MappedName(value = "Name")
    private void setName(String value) {
        name = value;
    }

    @Override
    @MappedName(value = "Message")
    public String getMessage() {
        return message;
    }
}
