package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies connection method type of application.
 */
public final class ReConnectionMethodType {
    /**
     * Required.
     */
    public static final int REQUIRED = 1;

    /**
     * Always.
     */
    public static final int ALWAYS = 2;

    /**
     * Never.
     */
    public static final int NEVER = 3;

    /**
     * Holds only constants; the values start at 1, so 0 matches none of them.
     */
    private ReConnectionMethodType() {
    }
}
