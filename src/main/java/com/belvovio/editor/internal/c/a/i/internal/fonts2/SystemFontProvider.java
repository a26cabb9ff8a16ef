/*
 * Picks font folders for the operating system family reported by FontEnvironment and gives a fixed
 * default family name. For family code 1 the list is built once from existing well-known paths
 * plus whatever FontDirectories.collectFontDirectories adds. That list is then kept in a static
 * cache shared by every instance. Unknown codes throw InvalidOperationException.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontEnvironment;
import com.belvovio.editor.internal.c.a.i.internal.fonts.FontDirectories;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class SystemFontProvider implements SystemFontSource {
    /**
     * Null until the first call for family 1; after that the same array is returned every time.
     */
    private static String[] cachedDirectories;

    @Override
    final public String[] getSystemFontFolders() {
        switch (FontEnvironment.getOsFamily()) {
        case 0:
            return new String[] { FontEnvironment.getWindowsFontsDir() };
        case 1:
            // Unix-like systems: the directory list is built once and cached
            if (cachedDirectories == null)
                loadDirectories();
            return cachedDirectories;
        case 2:
            // macOS
            return new String[] { "/Library/Fonts" };
        default:
            throw new InvalidOperationException("Unknown operating system.");
        }
    }

    private static void loadDirectories() {
        String[] paths = {
            "/usr/share/fonts",
            expandHome("~/.config/.fonts"),
            expandHome("~/.fonts"),
            "/usr/local/share/fonts",
            "/usr/X11R6/lib/X11/fonts"
        };
        // Only candidates that exist at load time are added here, but collectFontDirectories also
        // receives the full candidate array.
        List directories = new List(15);
        for (String path : paths) {
            if (Directory.exists(path))
                directories.addItem(path);
        }
        FontDirectories.collectFontDirectories(paths, directories);
        cachedDirectories = (String[]) directories.toArray(new String[0]);
    }

    private static String expandHome(String path) {
        // Only a leading "~" is replaced, and user.home is tried before the HOME variable. If both
        // are missing or empty, the path comes back still starting with "~". With home H,
        // "~/.fonts" becomes H + "/.fonts".
        if (path.isEmpty())
            return path;
        if (path.charAt(0) != '~')
            return path;
        String home = System.getProperty("user.home");
        if (home == null || home.isEmpty()) {
            home = System.getenv("HOME");
            if (home == null || home.isEmpty())
                return path;
        }
        return home + path.substring(1);
    }

    @Override
    final public String getDefaultFamily() {
        return "Times New Roman";
    }
}
