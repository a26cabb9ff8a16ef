/*
 * Returns the font folders to search for the platform code from FontResources.getFontFallback.
 * Codes 0 and 2 each get one fixed folder. Code 1 gets a list of existing folders, built once and
 * kept in a static field. Any other code throws. The default font name is a fixed string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.FontResources;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts.FontDirectoryCollector;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;

class DefaultFontLocator implements FontLocator
{
    /**
     * Built on the first request for code 1, then returned as the same array on every later call.
     */
    private static String[] fontDirectories;

    @Override
    public final String[] getFontDirectories()
    {
        // 0 = Windows, 1 = Linux, 2 = macOS
        switch (FontResources.getFontFallback())
        {
            case 0:
                return new String[] { FontResources.getWindowsFontDir() };
            case 1:
                if (fontDirectories == null)
                {
                    DefaultFontLocator.initFontDirectories();
                }
                return DefaultFontLocator.fontDirectories;
            case 2:
                return new String[] { "/Library/Fonts" };
            default:
                throw new InvalidOperationException("Unknown operating system.");
        }
    }

    private static void initFontDirectories()
    {
        String[] candidates = new String[]
                {
                    "/usr/share/fonts",
                    DefaultFontLocator.expandHomeDirectory("~/.config/.fonts"),
                    DefaultFontLocator.expandHomeDirectory("~/.fonts"),
                    "/usr/local/share/fonts",
                    "/usr/X11R6/lib/X11/fonts"
                };
        // Only candidates that exist when this runs are kept.
        ObjectList found = new ObjectList(15);
        for (String dir : candidates)
        {
            if (Directory.exists(dir))
            {
                found.addItem(dir);
            }
        }
        // The collector receives both the full candidate list and the folders found so far. found
        // becomes the cached array only after the collector returns.
        FontDirectoryCollector.collectFontDirectories(candidates, found);
        fontDirectories = (String[])found.toArray(new String[0]);
    }

    /**
     * Replaces a leading '~' with the home folder, taken from user.home and then from HOME; for
     * example "~/.fonts" with home "/home/u" gives "/home/u/.fonts". A path that is empty, doesn't
     * start with '~', or has no home available is returned unchanged.
     */
    private static String expandHomeDirectory(String path)
    {
        // Checked first so charAt(0) never runs on an empty string.
        if (path.isEmpty())
        {
            return path;
        }
        if (path.charAt(0) != '~')
        {
            return path;
        }
        String home = System.getProperty("user.home");
        if (home == null || home.isEmpty())
        {
            home = System.getenv("HOME");
            if (home == null || home.isEmpty())
            {
                return path;
            }
        }
        return home + path.substring(1);
    }

    @Override
    public final String getDefaultFontName()
    {
        return "Times New Roman";
    }
}
