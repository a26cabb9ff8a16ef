/*
 * Resolves a generic font family code to a concrete FontFamily. It picks a lookup chain from the
 * runtime flag and the operating system's platform id, then tries that chain's sources in order
 * until one returns a family. Every chain ends with resolveFallbackName, which builds a Java
 * logical font; if even that fails, the caller gets an ArgumentException naming the code.
 */
package com.belvovio.editor.internal.fonts4;

import com.belvovio.editor.internal.c.a.i.internal.fonts3.GenericFontFamily;
import com.belvovio.editor.internal.shared.platform.core.internal.genericfonts.FontFamilyPicker;
import com.belvovio.editor.internal.shared.platform.core.internal.genericfonts.LinuxGenericFamilies;
import com.belvovio.editor.internal.shared.platform.core.internal.genericfonts.WindowsGenericFamilies;
import com.belvovio.editor.internal.globalization.LineSeparator;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public class StandardFamilies
{
    public static FontFamily resolveGenericFamily(int family)
    {
        FontFamily fontFamily = null;
        // The isDotNet flag is checked first, so when it is set the standard chain is chosen
        // regardless of platform id.
        if (LineSeparator.isDotNet)
        {
            fontFamily = resolveStandard(family);
        }
        else if (LineSeparator.getOperatingSystem().getPlatformId() == 4)
        {
            fontFamily = resolveLinux(family);
        }
        else if (LineSeparator.getOperatingSystem().getPlatformId() == 6 || LineSeparator.getOperatingSystem().getPlatformId() == 7)
        {
            fontFamily = resolveAlternate(family);
        }
        else
        {
            fontFamily = resolveStandard(family);
        }

        // Reached only when every source in the chain returned null. This includes
        // tryCreateFontFace, which yields null when the FontFamily constructor throws.
        if (fontFamily == null)
            throw new ArgumentException(
                "Unable to find any font for: GenericFontFamilies." + EnumExtensions.toString(GenericFontFamily.class, family)
            );

        return fontFamily;
    }

    /**
     * Tries the Windows generic table first, then FontFinder, then FontFamilyPicker; the first
     * non-null result wins.
     */
    private static FontFamily resolveStandard(int family)
    {
        FontFamily fontFamily = WindowsGenericFamilies.getGenericFamily(family);
        if (fontFamily == null)
        {
            fontFamily = FontFinder.getFont(family);
        }
        if (fontFamily == null)
        {
            fontFamily = FontFamilyPicker.getFamilyByKey(family);
        }
        if (fontFamily == null)
        {
            fontFamily = resolveFallbackName(family);
        }
        return fontFamily;
    }

    /**
     * Same order as resolveStandard but without the WindowsGenericFamilies step; used for platform
     * ids 6 and 7.
     */
    private static FontFamily resolveAlternate(int family)
    {
        FontFamily fontFamily = FontFinder.getFont(family);
        if (fontFamily == null)
        {
            fontFamily = FontFamilyPicker.getFamilyByKey(family);
        }
        if (fontFamily == null)
        {
            fontFamily = resolveFallbackName(family);
        }
        return fontFamily;
    }

    private static FontFamily resolveLinux(int family)
    {
        FontFamily fontFamily = LinuxGenericFamilies.getGenericFamily(family);
        if (fontFamily == null)
        {
            fontFamily = FontFinder.getFont(family);
        }
        if (fontFamily == null)
        {
            fontFamily = FontFamilyPicker.getFamilyByKey(family);
        }
        if (fontFamily == null)
        {
            // Last resort: create a family by its generic name
            fontFamily = resolveFallbackName(family);
        }
        return fontFamily;
    }

    private static FontFamily resolveFallbackName(int family)
    {
        String familyName = null;
        // Example: code 0 maps to Serif and 1 to SansSerif, while every other value, negatives
        // included, maps to Monospaced.
        switch (family)
        {
        case 0:
            {
                familyName = "Serif";
                break;
            }

        case 1:
            {
                familyName = "SansSerif";
                break;
            }

        default:
            {
                familyName = "Monospaced";
                break;
            }
        }

        return FontFactory.tryCreateFontFace(familyName);
    }
}
