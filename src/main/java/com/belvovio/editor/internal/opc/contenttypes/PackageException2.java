/*
 * Exception type with a no-argument constructor and one that takes a message and an inner runtime
 * exception.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public class PackageException2 extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
    public PackageException2() {
    }

    public PackageException2(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
