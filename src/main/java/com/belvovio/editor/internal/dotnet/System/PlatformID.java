package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Integer constants registered as an enumeration over Integer. No instances are ever created.
 */
public final class PlatformID extends EnumBase {

    /**
     * Values run contiguously from Win32S (0) to ZOS (10). OperatingSystem rejects ids outside
     * that range, so both ends must move together when constants are added.
     */
    public static final int Win32S = 0;

    /**
     * The operating system is Windows 95 or Windows 98.
     */
    public static final int Win32Windows = 1;

    /**
     * The operating system is Windows NT.
     */
    public static final int Win32NT = 2;

    /**
     * The operating system is Windows CE.
     */
    public static final int WinCE = 3;

    /**
     * The operating system is Unix.
     */
    public static final int Unix = 4;

    /**
     * The development platform is Xbox.
     */
    public static final int Xbox = 5;

    /**
     * The operating system is Mac OS X.
     */
    public static final int MacOSX = 6;

    /**
     * The operating system is Mac OS.
     */
    public static final int MacOS = 7;

    /**
     * The operating system is OS/2.
     */
    public static final int OS2 = 8;

    /**
     * The operating system is IBM i.
     */
    public static final int OS400 = 9;

    /**
     * The operating system is IBM z/OS.
     */
    public static final int ZOS = 10;

    /**
     * Registers this class as an enumeration.
     */
    static {
        // The registered names are the lookup names. OS400 and ZOS are registered as "OS_400" and
        // "Z_OS", not under their field names.
        EnumBase.register(new EnumBase.EnumRegistration(PlatformID.class, Integer.class) {
            {
                addConstant("Win32S", Win32S);
                addConstant("Win32Windows", Win32Windows);
                addConstant("Win32NT", Win32NT);
                addConstant("WinCE", WinCE);
                addConstant("Unix", Unix);
                addConstant("Xbox", Xbox);
                addConstant("MacOSX", MacOSX);
                addConstant("OS_400", OS400);
                addConstant("Z_OS", ZOS);
            }
        });
    }

    /**
     * Constructor. Fake constructor to prevent instance creation.
     */
    private PlatformID() {
    }
}
