/*
 * Holds the current color, display-mode flag and three fonts: a main Font2, a special-symbol Font2
 * and script FontSettings2. Setters reject null, while the derived getters throw
 * IllegalStateException until the font they read is set; the plain getters just return null.
 * Subclasses such as CopiedTextStyle assign the protected fields directly, bypassing those checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.FontSettings2;

class TextStyle {
    protected Color2 color;
    protected boolean displayMode;
    protected Font2 font;
    protected Font2 specSymbolFont;
    /**
     * Unlike the two Font2 fields, this one is changed in place: PageLayout sets its name, size
     * and style through the returned object.
     */
    protected FontSettings2 scriptFont;

    Color2 getColor() {
        return this.color;
    }

    void setColor(Color2 color) {
        LatexUtils.checkNotNull(color, "color");
        this.color = color;
    }

    boolean isDisplayMode() {
        return this.displayMode;
    }

    void setDisplayMode(boolean displayMode) {
        this.displayMode = displayMode;
    }

    Font2 getFont() {
        return this.font;
    }

    void setFont(Font2 font) {
        LatexUtils.checkNotNull(font, "font");
        this.font = font;
    }

    String getFontName() {
        if (this.font == null) {
            throw new IllegalStateException("Math font should be set first");
        }
        // Returns the font's display name, not its family.
        return this.font.getDisplayName();
    }

    int getFontStyle() {
        if (this.font == null) {
            throw new IllegalStateException("Math font should be set first");
        }
        return this.font.getStyle();
    }

    Font2 getSpecSymbolFont() {
        return this.specSymbolFont;
    }

    void setSpecSymbolFont(Font2 specSymbolFont) {
        LatexUtils.checkNotNull(specSymbolFont, "specSymbolFont");
        this.specSymbolFont = specSymbolFont;
    }

    int getSpecSymbolFontStyle() {
        if (this.specSymbolFont == null) {
            throw new IllegalStateException("Spec symbol font should be set first");
        }
        return this.specSymbolFont.getStyle();
    }

    Font2 getScriptFontSpec() {
        if (this.scriptFont == null) {
            throw new IllegalStateException("Font should be set first");
        }
        // Returns the Font2 of the script settings, which PageLayout's apply methods refresh by
        // calling rebuildFont when asked.
        return this.scriptFont.getFont();
    }

    String getScriptFontName() {
        if (this.scriptFont == null) {
            throw new IllegalStateException("Font should be set first");
        }
        return this.scriptFont.getFontName();
    }

    float getScriptFontSize() {
        if (this.scriptFont == null) {
            throw new IllegalStateException("Font should be set first");
        }
        return this.scriptFont.getFontSize();
    }

    int getScriptFontStyle() {
        if (this.scriptFont == null) {
            throw new IllegalStateException("Font should be set first");
        }
        return this.scriptFont.getFontStyle();
    }

    FontSettings2 getScriptFont() {
        // Returns the live settings object, not a copy, so changes made through it show up in
        // every getScriptFont* result.
        return this.scriptFont;
    }

    void setScriptFont(FontSettings2 sFont) {
        LatexUtils.checkNotNull(sFont, "sFont");
        this.scriptFont = sFont;
    }
}
