/*
 * Represents the outcome of an operation, where a null message means success and a non-null
 * message describes a problem. Equality and hashing depend only on the message, and a copy puts
 * the same message reference into a new instance.
 */
package com.belvovio.editor.htmlcss.errors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class CssDiagnostic {

    private String message;

    public CssDiagnostic() {
        {
            this.message = null;
        }
    }

    /**
     * Null is accepted and gives a successful diagnostic, but empty or whitespace-only text is
     * rejected.
     */
    public CssDiagnostic(final String message) {
        if (message == null) {
            this.message = null;
        } else {
            if (StringHelper.isNullOrWhiteSpace(message)) {
                throw new IllegalArgumentException("Message cannot be empty or whitespaced - " + message);
            }
            this.message = message;
        }
    }

    public final boolean isValid() {
        if (this.message == null) {
            return true;
        } else {
            return false;
        }
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        String message = this.getMessage();
        if (message == null) {
            message = "success";
        }
        return message;
    }

    public final boolean hasSameMessage(final CssDiagnostic other) {
        return StringExtensions.equals(this.message, other.message);
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares against a copy of obj, so only message equality decides the result; two
        // diagnostics that both have null messages are equal.
        return (Operators.is(obj, CssDiagnostic.class) && this.hasSameMessage((Operators.unboxing(obj, CssDiagnostic.class)).copy()));
    }

    @Override
    public int hashCode() {
        if (this.message == null) {
            return 0;
        }
        return this.message.hashCode();
    }

    public static boolean checkValid(CssDiagnostic obj) {
        return obj.isValid();
    }

    public void copyTo(CssDiagnostic target) {
        target.message = message;
    }

    public CssDiagnostic copy() {
        CssDiagnostic target = new CssDiagnostic();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Built by passing null to the String constructor, so isValid is true and toString returns
     * "success".
     */
    public static final CssDiagnostic SUCCESS = new CssDiagnostic((String) null);
}
