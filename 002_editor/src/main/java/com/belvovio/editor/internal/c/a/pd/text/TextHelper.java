package com.belvovio.editor.internal.c.a.pd.text;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontObject;
import com.belvovio.editor.internal.c.a.pd.internal.fontdefinition.FontDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObjectSource;

/**
 * Helper class with internal access.
 */
public class TextHelper {
    /**
     * Only static forwarders; each method delegates to the one call it wraps, with no checks of
     * its own, so a null argument fails inside that call.
     */
    private TextHelper() {
    }

    /**
     * Adds font to text processing context.
     */
    public static void addToContext(TextProcessingContext textProcessingContext, FontObject fontObject) {
        textProcessingContext.addFont(fontObject);
    }

    /**
     * Gets text processing context.
     */
    public static TextProcessingContext getContext(PdfObjectSource page) {
        return TextProcessingContext.getInstance(page);
    }

    /**
     * Gets substitution font (private helper function).
     */
    public static FontDefinition getSubstitutionFont(FontSubstitution fontSubstitution){
        return fontSubstitution.getSubstitutionFontDefinition();
    }

    /**
     * Sets substitution font (private helper function).
     */
    public static void setSubstitutionFont(FontSubstitution fontSubstitution, FontDefinition value) {
        fontSubstitution.setSubstitutionFontDefinition(value);
    }

    /**
     * Gets enabled of font (private helper function).
     */
    public static boolean isSubstitutionEnabled(SimpleFontSubstitution fontSubstitution) {
        return fontSubstitution.isEnabled();
    }
}
