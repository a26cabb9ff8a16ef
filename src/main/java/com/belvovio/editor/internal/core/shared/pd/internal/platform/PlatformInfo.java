package com.belvovio.editor.internal.core.shared.pd.internal.platform;

import org.apache.commons.lang3.SystemUtils;

/**
 * The running platform as the Java system properties give it: the operating system's name,
 * version and service pack, the release flags Environment2 maps to an OperatingSystem, the line
 * separator and the home directory.
 */
public final class PlatformInfo extends OsReleaseFlags {

    /**
     * "sun.os.patch.level" ("Service Pack 1" on Windows); "unknown" and absent give "".
     */
    public static final String servicePack = readServicePack();
    public static final String newLine = System.lineSeparator();
    public static final String homeDirectory = SystemUtils.USER_HOME;
    public static final String homeDirectoryBase = SystemUtils.USER_HOME;

    public static final boolean isWindows98 = SystemUtils.IS_OS_WINDOWS_98 && !osVersion.startsWith("4.1");
    /** Windows 98 Second Edition reports version 4.10. */
    public static final boolean isWindows98SE = SystemUtils.IS_OS_WINDOWS_98 && osVersion.startsWith("4.1");
    public static final boolean isWindowsME = SystemUtils.IS_OS_WINDOWS_ME;
    public static final boolean isWindowsNT3 = SystemUtils.IS_OS_WINDOWS_NT && osVersion.startsWith("3.");
    public static final boolean isWindowsNT4 = SystemUtils.IS_OS_WINDOWS_NT && !isWindowsNT3;
    public static final boolean isWindowsXP = SystemUtils.IS_OS_WINDOWS_XP;
    /** Mac OS X and later (PlatformID 6). */
    public static final boolean isMacOS = SystemUtils.IS_OS_MAC_OSX;
    /** The classic Mac OS (platform 7). */
    public static final boolean isDarwin = SystemUtils.IS_OS_MAC && !SystemUtils.IS_OS_MAC_OSX;
    public static final boolean isUnix = SystemUtils.IS_OS_UNIX && !SystemUtils.IS_OS_MAC_OSX && !SystemUtils.IS_OS_400;
    /** OS/2 (platform 8). */
    public static final boolean isPlatform8 = SystemUtils.IS_OS_OS2;
    /** IBM i, formerly OS/400 (platform 9). */
    public static final boolean isPlatform9 = SystemUtils.IS_OS_400;
    /** IBM z/OS (platform 10). */
    public static final boolean isPlatform10 = SystemUtils.IS_OS_ZOS;

    private PlatformInfo() {
    }

    /**
     * The size of a native pointer in bytes, as IntPtr.Size: 4 on a 32-bit JVM, otherwise 8.
     */
    public static int pointerSize() {
        return "32".equals(System.getProperty("sun.arch.data.model")) ? 4 : 8;
    }
}
