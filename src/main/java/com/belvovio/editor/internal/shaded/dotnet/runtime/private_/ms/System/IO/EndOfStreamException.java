/*
 * I/O error for reading past the end of a stream, built on this package's unchecked IOException.
 */
package com.belvovio.editor.internal.shaded.dotnet.runtime.private_.ms.System.IO;

public class EndOfStreamException extends IOException {

    public EndOfStreamException() {
        super("Attempted to read past the end of the stream.");
    }

    public EndOfStreamException(String message) {
        super(message);
    }

}
