package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies how external resources that aren't referenced by path
 * are loaded during file open.
 */
public final class ResourceLoadingType {
    /**
     * Default resources loading.
     */
    public static final int DEFAULT = 0;
    /**
     * Skip loading external resources that don't have path.
     */
    public static final int SKIP = 1;
    /**
     * Load external resources that don't have path in a user-provided way.
     */
    public static final int USER_PROVIDED = 2;

    /**
     * The private constructor blocks instances. Loading modes are passed as plain ints, and
     * DEFAULT equals 0.
     */
    private ResourceLoadingType() {
    }
}
