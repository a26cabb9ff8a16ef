/*
 * IOException subtype for a drive that is not available, so IOException handlers also receive it.
 * The constructors pick a fixed default or given message and optionally attach a cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

/**
 * Corresponds to the System.IO.DriveNotFoundException
 *
 */
public class DriveNotFoundException extends IOException {

    public DriveNotFoundException() {
        super("Attempted to access a drive that is not available.");
    }
    
    public DriveNotFoundException(String message) {
        super(message);
    }
    
    public DriveNotFoundException(String messgage, Throwable cause) {
        super(messgage, cause);
    }
}
