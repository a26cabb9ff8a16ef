/*
 * I/O error for a path missing from disk, built on this package's IOException rather than
 * java.io.IOException, so it stays unchecked.
 */
package com.belvovio.editor.internal.shaded.dotnet.runtime.private_.ms.System.IO;

public class DirectoryNotFoundException extends IOException {

    public DirectoryNotFoundException() {
        super("Attempted to access a path that is not on the disk.");
    }

    public DirectoryNotFoundException(String message) {
        super(message);
    }

}
