package com.belvovio.editor.internal.core.shared.pd.internal.platform;

import org.apache.commons.lang3.SystemUtils;

/**
 * The older Windows releases and the Unix family as c.a.i.internal.mj.Platform and
 * lib.mail.core.internal.platform.RenderSettings name them (PlatformInfo names and splits them
 * differently).
 */
public abstract class OsFamilyFlags extends OsReleaseFlags {

    public static final boolean isWindows95 = SystemUtils.IS_OS_WINDOWS_95;
    public static final boolean isWindows98 = SystemUtils.IS_OS_WINDOWS_98;
    public static final boolean isWindowsMe = SystemUtils.IS_OS_WINDOWS_ME;
    public static final boolean isWindowsCe = osName.startsWith("Windows CE");
    public static final boolean isWindowsNt = SystemUtils.IS_OS_WINDOWS_NT;
    public static final boolean isWindowsXp = SystemUtils.IS_OS_WINDOWS_XP;
    public static final boolean isUnix = SystemUtils.IS_OS_UNIX && !SystemUtils.IS_OS_MAC_OSX;

    protected OsFamilyFlags() {
    }
}
