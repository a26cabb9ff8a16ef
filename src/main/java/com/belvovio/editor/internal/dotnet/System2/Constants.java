package com.belvovio.editor.internal.dotnet.System2;

import org.apache.commons.lang3.SystemUtils;

/**
 * What the JVM tells about its host, as PlatformEnvironment reads it: the operating system's name,
 * version, service pack level and family/release flags (from os.name, as SystemUtils matches them),
 * the line separator, the user's home folder and the kind of runtime environment.
 */
public final class Constants {
    public static final String OS_NAME = SystemUtils.OS_NAME;
    public static final String OS_VERSION = SystemUtils.OS_VERSION;
    /** The service pack text (sun.os.patch.level); empty when the host reports none. */
    public static final String OS_SUB_LEVEL = subLevel();
    public static final String LINE_SEPARATOR = System.lineSeparator();
    public static final String USER_HOME = SystemUtils.USER_HOME;
    /** The name of the runtime environment (java.runtime.name). */
    public static final String ENVIRONMENT_KIND = property("java.runtime.name");

    public static final boolean IS_OS_WINDOWS = SystemUtils.IS_OS_WINDOWS;
    public static final boolean IS_OS_WINDOWS_95 = SystemUtils.IS_OS_WINDOWS_95;
    public static final boolean IS_OS_WINDOWS_98 = SystemUtils.IS_OS_WINDOWS_98;
    public static final boolean IS_OS_WINDOWS_ME = SystemUtils.IS_OS_WINDOWS_ME;
    public static final boolean IS_OS_WINDOWS_CE = osNameStartsWith("Windows CE");
    public static final boolean IS_OS_WINDOWS_NT = SystemUtils.IS_OS_WINDOWS_NT;
    public static final boolean IS_OS_WINDOWS_2000 = SystemUtils.IS_OS_WINDOWS_2000;
    public static final boolean IS_OS_WINDOWS_XP = SystemUtils.IS_OS_WINDOWS_XP;
    public static final boolean IS_OS_WINDOWS_2003 = SystemUtils.IS_OS_WINDOWS_2003;
    public static final boolean IS_OS_WINDOWS_VISTA = SystemUtils.IS_OS_WINDOWS_VISTA;
    public static final boolean IS_OS_WINDOWS_2008 = SystemUtils.IS_OS_WINDOWS_2008;
    public static final boolean IS_OS_WINDOWS_2008_R2 = osNameStartsWith("Windows Server 2008 R2");
    public static final boolean IS_OS_WINDOWS_7 = SystemUtils.IS_OS_WINDOWS_7;
    public static final boolean IS_OS_WINDOWS_8 = SystemUtils.IS_OS_WINDOWS_8;
    public static final boolean IS_OS_WINDOWS_8_1 = osNameStartsWith("Windows 8.1");
    public static final boolean IS_OS_WINDOWS_2012 = SystemUtils.IS_OS_WINDOWS_2012;
    public static final boolean IS_OS_WINDOWS_10 = SystemUtils.IS_OS_WINDOWS_10;
    public static final boolean IS_OS_MAC = SystemUtils.IS_OS_MAC;
    public static final boolean IS_OS_MAC_OSX = SystemUtils.IS_OS_MAC_OSX;
    public static final boolean IS_OS_UNIX = SystemUtils.IS_OS_UNIX;
    public static final boolean IS_OS_SOLARIS = SystemUtils.IS_OS_SOLARIS;

    private Constants() {
    }

    private static boolean osNameStartsWith(String prefix) {
        return OS_NAME != null && OS_NAME.startsWith(prefix);
    }

    private static String subLevel() {
        String level = property("sun.os.patch.level");
        return level == null || "unknown".equalsIgnoreCase(level) ? "" : level;
    }

    private static String property(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException e) {
            return null;
        }
    }
}
