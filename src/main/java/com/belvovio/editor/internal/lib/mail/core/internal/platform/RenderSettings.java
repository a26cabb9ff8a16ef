package com.belvovio.editor.internal.lib.mail.core.internal.platform;

import com.belvovio.editor.internal.core.shared.pd.internal.platform.OsFamilyFlags;
import org.apache.commons.lang3.SystemUtils;

/**
 * The running platform as the Java system properties give it, for LineSeparator: the runtime
 * version, the operating system's name, version and service pack, and the family and release
 * flags it maps to an OperatingSystem.
 */
public final class RenderSettings extends OsFamilyFlags {

    /** The version of the runtime the code runs on ("java.version"), as Environment.Version gives the CLR's. */
    public static final String productVersion = System.getProperty("java.version", "");
    /** "sun.os.patch.level" ("Service Pack 1" on Windows); "unknown" and absent give "". */
    public static final String servicePack = readServicePack();

    /** Mac OS X and later (PlatformID 6). */
    public static final boolean isMacOs = SystemUtils.IS_OS_MAC_OSX;
    public static final boolean isSolaris = SystemUtils.IS_OS_SOLARIS;
    public static final boolean isLinux = SystemUtils.IS_OS_LINUX;

    private RenderSettings() {
    }
}
