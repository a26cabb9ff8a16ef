package com.belvovio.editor.internal.core.shared.pd.internal.platform;

import org.apache.commons.lang3.SystemUtils;

/**
 * The operating system's name and version and the release flags the platform classes share
 * (PlatformInfo, c.a.i.internal.mj.Platform, lib.mail.core.internal.platform.RenderSettings); their
 * callers read these fields through the subclass.
 */
public abstract class OsReleaseFlags {

    public static final String osName = SystemUtils.OS_NAME == null ? "" : SystemUtils.OS_NAME;
    public static final String osVersion = SystemUtils.OS_VERSION == null ? "" : SystemUtils.OS_VERSION;

    public static final boolean isWindows = SystemUtils.IS_OS_WINDOWS;
    public static final boolean isWindowsVista = SystemUtils.IS_OS_WINDOWS_VISTA;
    public static final boolean isWindows7 = SystemUtils.IS_OS_WINDOWS_7;
    public static final boolean isWindows8 = SystemUtils.IS_OS_WINDOWS_8;
    public static final boolean isWindows81 = osName.equals("Windows 8.1");
    public static final boolean isWindows2000 = SystemUtils.IS_OS_WINDOWS_2000;
    public static final boolean isWindowsServer2003 = SystemUtils.IS_OS_WINDOWS_2003;
    public static final boolean isWindowsServer2008R2 = osName.equals("Windows Server 2008 R2");
    public static final boolean isWindowsServer2008 = SystemUtils.IS_OS_WINDOWS_2008 && !isWindowsServer2008R2;
    public static final boolean isWindowsServer2012 = SystemUtils.IS_OS_WINDOWS_2012;

    protected OsReleaseFlags() {
    }

    /**
     * Reads "sun.os.patch.level" ("Service Pack 1" on Windows); "unknown" and absent give "".
     */
    protected static String readServicePack() {
        String level = System.getProperty("sun.os.patch.level");
        return (level == null || level.equalsIgnoreCase("unknown")) ? "" : level;
    }
}
