/*
 * Int constants naming three rename strategies; the private constructor prevents instantiation.
 */
package com.belvovio.editor.internal.c.a.c;

public final class RenameStrategy {
    public static final int EXCEPTION = 0;
    public static final int DIGIT = 1;
    public static final int LETTER = 2;

    private RenameStrategy() {
    }
}
