/*
 * Carries a numeric code and an error name beside the message of a failed DOM operation; both are
 * set once by either constructor and read back through getters that the DOMNameAttribute
 * annotations label "code" and "name".
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

/**
 * An error raised by a DOM operation: its legacy numeric code and its name (such as
 * "NotFoundError").
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "DOMException")
public class DOMException extends SystemException2 {
    private final int code;
    private final String name;

    public DOMException(int code, String name, String message) {
        super(message);
        this.code = code;
        this.name = name;
    }

    /**
     * Keeps the throwable that led to this error as its cause, so the underlying failure stays
     * reachable.
     */
    public DOMException(int code, String name, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.name = name;
    }

    @DOMNameAttribute(name = "code")
    public int getCode() {
        return code;
    }

    @DOMNameAttribute(name = "name")
    public String getName() {
        return name;
    }
}
