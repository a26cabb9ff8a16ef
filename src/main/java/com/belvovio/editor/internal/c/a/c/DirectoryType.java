/*
 * Int constants 0 to 3 for directory kinds, in a holder class that cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.c;

public final class DirectoryType {
    public static final int VOLUME = 0;
    public static final int SAME_VOLUME = 1;
    public static final int DOWN_DIRECTORY = 2;
    public static final int UP_DIRECTORY = 3;

    private DirectoryType() {
    }
}
