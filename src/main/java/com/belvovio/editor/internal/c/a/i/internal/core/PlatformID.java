/*
 * Integer constants naming operating system platforms, registered with the shared Enum registry
 * under display names with Integer as backing type; the private constructor keeps the class from
 * being instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

/**
 * Defines the operating system platform.
 */
public final class PlatformID extends com.belvovio.editor.internal.c.a.e.system.Enum {
    public static final int win32s = 0;
    public static final int win32Windows = 1;
    public static final int win32NT = 2;
    public static final int winCE = 3;
    public static final int unix = 4;
    public static final int xbox = 5;
    public static final int macOSX = 6;
    /**
     * reserved7 and reserved8 are not added in the static block, so only values 0 through 6 have
     * registered names.
     */
    public static final int reserved7 = 7;
    public static final int reserved8 = 8;

    static {
        com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(PlatformID.class, Integer.class) {
            {
                addConstant("Win32S", 0L);
                addConstant("Win32Windows", 1L);
                addConstant("Win32NT", 2L);
                addConstant("WinCE", 3L);
                addConstant("Unix", 4L);
                addConstant("Xbox", 5L);
                addConstant("MacOSX", 6L);
            }
        });
    }

    private PlatformID() {
    }
}
