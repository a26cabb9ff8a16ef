/*
 * Exception built from a message alone, extending the project's own System Exception base type.
 */
package com.belvovio.editor.internal.c.a.cd.internal.coreexceptions.imageformats;

public class EmfException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public EmfException(String message) {
        super(message);
    }
}
