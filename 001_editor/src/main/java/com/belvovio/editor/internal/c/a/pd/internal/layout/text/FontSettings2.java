/*
 * Holds a font name, style and size together with the Font2 built from them. The setters change
 * only the stored values, while getFont and the three getters read the built font. A change
 * therefore becomes visible only after rebuildFont is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout.text;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

public class FontSettings2 {
    private Font2 font;
    private String fontName;
    private float fontSize;
    private int fontStyle;


    public FontSettings2(String fontName, int fontStyle, float fontSize) {
        this.fontName = fontName;
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
        rebuildFont();
    }

    /**
     * Copies the source's built font values, so setter values the source has not yet rebuilt are
     * not carried over.
     */
    public FontSettings2(FontSettings2 sFont) {
        LatexUtils.checkNotNull(sFont, "sFont");
        fontName = sFont.getFontName();

        fontStyle = sFont.getFontStyle();
        fontSize = sFont.getFontSize();
        rebuildFont();
    }

    public Font2 getFont() {
        return font;
    }

    public String getFontName() {
        return this.font.getFamily();
    }

    /**
     * Takes effect only after rebuildFont; until then getFontName still returns the built font's
     * family.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public float getFontSize() {
        return this.font.getSize();
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontStyle() {
        return this.font.getStyle();
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void rebuildFont() {
        this.font =  new Font2(this.fontName, this.fontSize, this.fontStyle);
    }
}
