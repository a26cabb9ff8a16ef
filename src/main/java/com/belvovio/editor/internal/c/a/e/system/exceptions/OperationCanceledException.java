/*
 * SystemException for a canceled operation. The no-argument constructor uses a fixed message; the
 * others pass a given message and optional cause to the superclass.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Corresponds to the System.OperationCanceledException
 * 
 */
public class OperationCanceledException extends SystemException {

    public OperationCanceledException(){
        super("The operation was canceled.");
    }
    
    public OperationCanceledException(String message){
        super(message);
    }
    
    public OperationCanceledException(String message, Throwable cause){
        super(message, cause);
    }
}
