/*
 * SystemException for an array with the wrong number of dimensions. Besides the usual message
 * forms, it accepts a cause alone and leaves the message to the superclass's cause-only
 * constructor.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to System.RankException
 *
 */
public class RankException extends SystemException {

    public RankException() {
        super("Attempted to operate on an array with the incorrect number of dimensions.");

    }
    
    public RankException(String message) {
        super(message);
    }
    
    public RankException(String message, Throwable cause) {
        super(message,cause);
    }
    
    public RankException(Throwable cause){
        super(cause);
    }
}
