package com.belvovio.editor.internal.c.a.pd.text;

import com.belvovio.editor.internal.c.a.pd.Font;

/**
 * Base class for user-defined font substitution.
 * Provides means for direct substitution of font with specific font definition.
 */
public class CustomFontSubstitutionBase extends FontSubstitution
{
    /**
     * Provides information about original font.
     */
    public static final class OriginalFontSpecification
    {
        /**
         * Set only by the constructor; the class exposes getters and no setters.
         */
        private String originalFontName;
        private boolean embedded;
        private boolean substitutionUnavoidable;

        public OriginalFontSpecification(String originalFontName, boolean embedded, boolean substitutionUnavoidable) {
            this.originalFontName = originalFontName;
            this.embedded = embedded;
            this.substitutionUnavoidable = substitutionUnavoidable;
        }

        public String getOriginalFontName() {
            return originalFontName;
        }

        public boolean isEmbedded() {
            return embedded;
        }

        public boolean isSubstitutionUnavoidable() {
            return substitutionUnavoidable;
        }
    }

    /**
     * Checks whether particular substitution exists or not.
     * @param replacementFont Font to be used as substitution.
     * @return {@code true} if substitution is found, otherwise false
     */
    public boolean trySubstitute(OriginalFontSpecification originalFont, Font[] replacementFont)
    {
        // The base class never substitutes. replacementFont is a one-element out slot that must be
        // non-null with length of at least 1, or this write throws; overrides fill slot 0 and
        // return true.
        replacementFont[0] = null;
        return false;
    }
}
