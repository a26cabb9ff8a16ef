/*
 * Exception for package errors that passes an optional message and an optional RuntimeException
 * cause on to PackagingException.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PackageException extends PackagingException {
    public PackageException() {
    }

    public PackageException(final String message) {
        super(message);
    }

    public PackageException(final String message, final RuntimeException e) {
        super(message, e);
    }
}
