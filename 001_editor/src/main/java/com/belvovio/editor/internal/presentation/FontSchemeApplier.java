/*
 * Copies a theme font scheme between the model and its markup element: major and minor fonts
 * through SubtableApplier, the extension list, and the name. Both methods cast the IFontScheme to
 * FontScheme to reach its extensions.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.FontSchemeElement;

class FontSchemeApplier {
    /**
     * A null scheme leaves the target font scheme unchanged.
     */
    public static void applyFontScheme(IFontScheme fontScheme, FontSchemeElement scheme) {
        if (scheme != null) {
            SubtableApplier.applyFont(fontScheme.getMajor(), scheme.getMajorFont());
            SubtableApplier.applyFont(fontScheme.getMinor(), scheme.getMinorFont());
            ((FontScheme)fontScheme).getExtensions().setExtLst(scheme.getExtLst());
            fontScheme.setName(scheme.getName());
        }
    }

    /**
     * There is no null check here, so scheme must be non-null.
     */
    public static void extractFontScheme(IFontScheme fontScheme, FontSchemeElement scheme) {
        SubtableApplier.extractFont(fontScheme.getMajor(), scheme.getMajorFont());
        SubtableApplier.extractFont(fontScheme.getMinor(), scheme.getMinorFont());
        scheme.setExtLst(((FontScheme)fontScheme).getExtensions().getExtLst());
        scheme.setName(fontScheme.getName());
    }
}
