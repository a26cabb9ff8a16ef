/*
 * Forwards font lookups and font-folder changes to the shared SystemFontManager singleton,
 * fetching the singleton again on every call, so the class keeps no state of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing3;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;

public class FontFacade {
    public static void addFontFolders(String[] fontFolders) {
        // The merged list puts the current folders first and the given ones after them, so current
        // [A, B] plus [C] gives [A, B, C]. Duplicates are not filtered, and fontFolders must not
        // be null because its length is read.
        String[] currentFolders = SystemFontManager.getInstance().getFontsFolders();
        String[] allFolders = new String[currentFolders.length + fontFolders.length];
        System.arraycopy(currentFolders, 0, allFolders, 0, currentFolders.length);
        System.arraycopy(fontFolders, 0, allFolders, currentFolders.length, fontFolders.length);
        // The merged array replaces the manager's whole folder list, and the true flag is passed
        // through as given.
        SystemFontManager.getInstance().setFontsFolders(allFolders, true);
    }

    /**
     * Only getFont is static, so the other lookups need a FontFacade instance even though they use
     * no instance state.
     */
    public static FontMetrics2 getFont(String ff, float size, int style) {
        return SystemFontManager.getInstance().createFont(ff, size, style);
    }

    public FontMetrics2 getFontWithFlags(String ff, float size, int style, int fontFlags) {
        return SystemFontManager.getInstance().createFontWithFlags(ff, size, style, fontFlags);
    }

    public FontMetrics2 getFontWithEncoding(String ff, float size, int style, String encodingName) {
        // The encoding name is passed through unchanged to the manager's fallback variant of font
        // creation.
        return SystemFontManager.getInstance().createFontWithFallback(ff, size, style, encodingName);
    }

    public FontMetrics2 getFontWithEncodingAndFlags(String familyName, float size, int style, String encodingName, int fontFlags) {
        return SystemFontManager.getInstance().createFontWithFallbackFlags(familyName, size, style, encodingName, fontFlags);
    }

    public FontFace getFontMetrics(String familyName, int fontStyle, String encodingName) {
        return SystemFontManager.getInstance().findFont(familyName, fontStyle, encodingName);
    }
}
