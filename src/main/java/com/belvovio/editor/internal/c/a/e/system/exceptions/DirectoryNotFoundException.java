/*
 * IOException subtype for a path that is not on the disk, so IOException handlers also catch it.
 * The constructors choose a fixed default or given message and may attach a cause.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;

/**
 * Corresponds to the System.IO.DirectoryNotFoundException
 *
 */
public class DirectoryNotFoundException extends IOException {

    public DirectoryNotFoundException() {
        super("Attempted to access a path that is not on the disk.");
    }
    
    public DirectoryNotFoundException (String message) {
        super(message);
    }
    

    public DirectoryNotFoundException(String message, Throwable cause) {
        super(message,cause);
    }

}
