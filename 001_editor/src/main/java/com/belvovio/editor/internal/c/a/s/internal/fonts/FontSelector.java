/*
 * Chooses a family for a generic-font index through a platform-dependent chain of resolvers, where
 * each resolver is consulted only if the ones before it returned null. getFont checks
 * PlatformEnvironment.isWindows first and then the platform code from getOperatingSystem, and
 * routes to one of three chains. Every chain ends with findGenericFont, which asks FontFallback
 * for a Java logical font.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonts;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.genericfonts.GenericFontCache;
import com.belvovio.editor.internal.c.a.s.internal.genericfonts.LinuxGenericFontResolver;
import com.belvovio.editor.internal.c.a.s.internal.genericfonts.SystemFontResolver;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

public class FontSelector {
    public static PlatformFontFamily getFont(int genericIndex) {
        PlatformFontFamily result = null;

        // Windows, and any platform code other than 4, 6 or 7, share the longest chain, which
        // starts with GenericFontCache.
        if (PlatformEnvironment.isWindows) {
            result = findPrimaryFont(genericIndex);
        } else if (PlatformEnvironment.getOperatingSystem().getPlatform() == 4) {
            result = findTertiaryFont(genericIndex);
        } else if (PlatformEnvironment.getOperatingSystem().getPlatform() == 6
                || PlatformEnvironment.getOperatingSystem().getPlatform() == 7) {
            result = findSecondaryFont(genericIndex);
        } else {
            result = findPrimaryFont(genericIndex);
        }

        return result;
    }

    private static PlatformFontFamily findPrimaryFont(int index) {
        PlatformFontFamily familyMac = null;

        familyMac = GenericFontCache.getFont(index);

        if (familyMac == null) {
            familyMac = FontFamilyLookup.getFamily(index);
        }

        if (familyMac == null) {
            familyMac = SystemFontResolver.getFont(index);
        }

        if (familyMac == null) {
            familyMac = findGenericFont(index);
        }

        return familyMac;
    }

    /**
     * The same order as findPrimaryFont without the GenericFontCache step, so it starts with the
     * fixed name lists.
     */
    private static PlatformFontFamily findSecondaryFont(int index) {
        PlatformFontFamily familyMac = null;

        familyMac = FontFamilyLookup.getFamily(index);

        if (familyMac == null) {
            familyMac = SystemFontResolver.getFont(index);
        }

        if (familyMac == null) {
            familyMac = findGenericFont(index);
        }

        return familyMac;
    }

    /**
     * Puts LinuxGenericFontResolver ahead of the fixed name lists, then follows the same order as
     * the other chains.
     */
    private static PlatformFontFamily findTertiaryFont(int index) {
        PlatformFontFamily familyLinux = null;

        familyLinux = LinuxGenericFontResolver.getFontForGenericIndex(index);

        if (familyLinux == null) {
            familyLinux = FontFamilyLookup.getFamily(index);
        }

        if (familyLinux == null) {
            familyLinux = SystemFontResolver.getFont(index);
        }

        if (familyLinux == null) {
            familyLinux = findGenericFont(index);
        }

        return familyLinux;
    }

    /**
     * Uses the same index convention as FontFamilyLookup: 0 gives Serif, 1 gives SansSerif, and
     * any other value gives Monospaced, so index 7 yields Monospaced. The result can still be null
     * if FontFallback cannot load the name.
     */
    private static PlatformFontFamily findGenericFont(int index) {
        String familyName;
        switch (index) {
        case 0:
            familyName = "Serif";
            break;
        case 1:
            familyName = "SansSerif";
            break;
        default:
            familyName = "Monospaced";
            break;
        }

        return FontFallback.tryLoadFont(familyName);
    }
}
