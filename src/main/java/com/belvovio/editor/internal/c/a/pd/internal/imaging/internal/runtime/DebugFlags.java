package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime;

import java.util.Locale;

/**
 * What the running JVM tells about its host: operating system family and Windows release
 * (from os.name), version, service pack, line separator and the user's folders.
 * SystemEnvironment turns these into its operating system description.
 */
public final class DebugFlags {
    public static final String osName = property("os.name", "");
    public static final String osVersion = property("os.version", "");
    /** The service pack text of the host (sun.os.patch.level), empty when none is reported. */
    public static final String servicePack = servicePack();
    public static final String newLine = property("line.separator", "\n");
    public static final String homeDirectory = property("user.home", "");
    /** The working directory of the process. */
    public static final String defaultPath = property("user.dir", "");

    private static final String NAME = osName.toLowerCase(Locale.ROOT);

    public static final boolean isWindows = NAME.startsWith("windows");
    public static final boolean isMacOs = NAME.startsWith("mac") || NAME.startsWith("darwin");
    public static final boolean isLinux = NAME.startsWith("linux");
    public static final boolean isBsd = NAME.contains("bsd");
    public static final boolean isSolaris = NAME.startsWith("sunos") || NAME.startsWith("solaris");

    public static final boolean windows95 = is("windows 95");
    public static final boolean windows98 = is("windows 98");
    public static final boolean windowsMe = is("windows me");
    /** Windows CE (reported as platform 3, version 3.3). */
    public static final boolean windowsNt33 = is("windows ce");
    /** Windows NT 3.51 or 4.0. */
    public static final boolean windowsNtLegacy = is("windows nt");
    public static final boolean windows2000 = is("windows 2000");
    public static final boolean windowsXp = is("windows xp");
    public static final boolean windows2003 = is("windows 2003") || is("windows server 2003");
    public static final boolean windowsVista = is("windows vista");
    public static final boolean windows7 = is("windows 7");
    public static final boolean windows8 = is("windows 8");
    public static final boolean windows81 = is("windows 8.1");
    /** The server release sharing Vista's version 6.0. */
    public static final boolean windowsVistaAlt = is("windows server 2008");
    /** The server release sharing Windows 7's version 6.1. */
    public static final boolean windows7Alt = is("windows server 2008 r2");
    /** The server release sharing Windows 8's version 6.2. */
    public static final boolean windows8Alt = is("windows server 2012");

    /**
     * Debug switches: text layout takes the font fallback path for every run, not only for text
     * the font cannot show. Both are off unless set.
     */
    public static boolean forceFallback = false;
    public static boolean forceFallbackAlt = false;

    private DebugFlags() {
    }

    private static boolean is(String name) {
        return NAME.equals(name);
    }

    private static String servicePack() {
        String level = property("sun.os.patch.level", "");
        return "unknown".equalsIgnoreCase(level) ? "" : level;
    }

    private static String property(String key, String fallback) {
        try {
            String value = System.getProperty(key);
            return value == null ? fallback : value;
        } catch (SecurityException e) {
            return fallback;
        }
    }
}
