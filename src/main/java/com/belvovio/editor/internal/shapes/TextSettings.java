/*
 * Mutable holder of text formatting: font name and family, bold, italic, underline, font size, and
 * left and top insets, all set through accessors.
 */
package com.belvovio.editor.internal.shapes;

class TextSettings {

    String getFontName() {
        return fontName;
    }

    void setFontName(String fontName) {
        this.fontName = fontName;
    }

    String getFontFamily() {
        return fontFamily;
    }

    void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    boolean isBold() {
        return bold;
    }

    void setBold(boolean bold) {
        this.bold = bold;
    }

    boolean isItalic() {
        return italic;
    }

    void setItalic(boolean italic) {
        this.italic = italic;
    }

    void setUnderline(boolean underline) {
        this.underline = underline;
    }

    int getFontSize() {
        return fontSize;
    }

    void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    void setLeftInset(int leftInset) {
        this.leftInset = leftInset;
    }

    void setTopInset(int topInset) {
        this.topInset = topInset;
    }

    /**
     * Names start as empty strings and the size as 9; the flags start false and the insets zero,
     * and underline and the insets have setters only.
     */
    private String fontName = "";
    private String fontFamily = "";
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private int fontSize = 9;
    private int leftInset;
    private int topInset;
}
