package com.belvovio.editor.internal.c.a.pd.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;

import java.util.Arrays;

/**
 * Static facade over the default SystemFontResolver instance. Every setter here changes font state
 * shared by all callers in the process, not just the caller's own settings.
 */
public final class FontSettings2 {
    private FontSettings2() {
    }

    public static boolean getGetSystemAlternativeFont() {
        return SystemFontResolver.getDefaultInstance().isAllowFallback();
    }

    /**
     * The getter and setter pair wraps the resolver's allowFallback flag under the
     * GetSystemAlternativeFont name.
     */
    public static void setGetSystemAlternativeFont(boolean value) {
        SystemFontResolver.getDefaultInstance().setAllowFallback(value);
    }

    public static String getDefaultFontName() {
        return SystemFontResolver.getDefaultInstance().getDefaultFontName();
    }

    public static void setDefaultFontName(String value) {
        SystemFontResolver.getDefaultInstance().setDefaultFontName(value);
    }

    public static String[] getFontsFolders() {
        return SystemFontResolver.getDefaultInstance().getFontsFolders();
    }

    public static String[] getDefaultFontsFolders() {
        return SystemFontResolver.getDefaultInstance().getSystemFontFolders();
    }

    /**
     * <p>
     * Sets the fonts folder.
     * </p>
     *
     * @param fontsFolder Directory that will be used to load font resources.
     */
    public static void setFontsFolder(String fontsFolder) {
        SystemFontResolver.getDefaultInstance().useFontsFolder(fontsFolder);
    }

    public static void setFontsFolders(String[] value) {
        // The single-argument form always asks for a recursive search.
        setFontsFolders(value, true);
    }

    /**
     * Sets the fonts folders.
     *
     * @param value      Directories that will be used to load font resources.
     * @param recursive  True if folders should be searched recursively; false otherwise.
     */
    public static void setFontsFolders(String[] value, boolean recursive) {
        SystemFontResolver.getDefaultInstance().setFontsFolders(value, recursive);
    }

    /**
     * Resets the fonts.
     */
    public static void reset() {
        SystemFontResolver.getDefaultInstance().reset();
    }

    /**
     * Updates the fonts cache.
     */
    public static void updateFonts() {
        FontCache.updateCache();
    }

    /**
     * Adds a directory to fonts folders.
     *
     * @param folder Fonts folder.
     */
    public static void addFontsFolder(String folder) {
        SystemFontResolver sfr = SystemFontResolver.getDefaultInstance();
        String[] allFolders = sfr.getFontsFolders();

        // Appends the folder after all current ones, without checking for duplicates. Adding a
        // folder that is already present lists it twice.
        String[] newFolders = Arrays.copyOf(allFolders, allFolders.length + 1);
        newFolders[allFolders.length] = folder;
        // The whole list is applied again as recursive, so folders first set with recursive=false
        // become recursive after any add.
        sfr.setFontsFolders(newFolders, true);
    }

    /**
     * Removes a directory from fonts folders.
     *
     * @param folder Fonts folder.
     */
    public static void removeFontsFolder(String folder) {
        String[] currentFolders = SystemFontResolver.getDefaultInstance().getFontsFolders();

        // Finds the first entry equal to folder by String.equals, so the match is exact and
        // case-sensitive. Only that first occurrence is removed.
        int index = 0;
        for (String str : currentFolders) {
            if (str.equals(folder)) {
                break;
            }

            ++index;
        }

        // When nothing matches, index ends equal to the array length, so an absent folder leaves
        // the settings untouched.
        if (index >= currentFolders.length) {
            return;
        }

        String[] newArray = new String[currentFolders.length - 1];

        if (index > 0) {
            System.arraycopy(currentFolders, 0, newArray, 0, index);
        }

        // For example, removing b from [a, b, c] gives index 1. The first copy takes [a], and this
        // copy moves c into slot 1. Removing the last entry makes index equal newArray.length, so
        // this copy is skipped.
        if (index < newArray.length) {
            System.arraycopy(currentFolders, index + 1, newArray, index, newArray.length - index);
        }

        // Like addFontsFolder, this applies the remaining folders again as recursive.
        SystemFontResolver.getDefaultInstance().setFontsFolders(newArray, true);
    }
}
