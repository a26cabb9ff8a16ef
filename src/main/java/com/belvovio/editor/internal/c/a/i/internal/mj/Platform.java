package com.belvovio.editor.internal.c.a.i.internal.mj;

import java.io.File;

import org.apache.commons.lang3.SystemUtils;

import com.belvovio.editor.internal.core.shared.pd.internal.platform.OsFamilyFlags;

/**
 * The running platform as the Java system properties give it: the operating system's name,
 * version and architecture, the family and release flags Environment2 maps to an
 * OperatingSystem, the line and path separators and the user's home directory.
 */
public final class Platform extends OsFamilyFlags {

    public static final String osArch = SystemUtils.OS_ARCH == null ? "" : SystemUtils.OS_ARCH;
    public static final String newLine = System.lineSeparator();
    /** The separator of the entries of a path list (the "path.separator" property). */
    public static final String pathSeparator = File.pathSeparator;
    public static final String userHome = SystemUtils.USER_HOME;

    /** Mac OS X and later. */
    public static final boolean isMacOsX = SystemUtils.IS_OS_MAC_OSX;
    /** The classic Mac OS. */
    public static final boolean isMacOs = SystemUtils.IS_OS_MAC && !SystemUtils.IS_OS_MAC_OSX;
    /** OS/2, the one other family Environment2 names (platform 8). */
    public static final boolean isOtherOs = SystemUtils.IS_OS_OS2;

    private Platform() {
    }
}
