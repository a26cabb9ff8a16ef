/*
 * A font name paired with a character code, with no setters. The two shared constants use the same
 * font with codes 0x2612 and 0x2610, and copy returns a shallow clone.
 */
package com.belvovio.editor.internal.layout4;

final class Color2 implements Cloneable {

    static Color2 CHECKED = new Color2("MS Gothic", 0x2612);
    static Color2 UNCHECKED = new Color2("MS Gothic", 0x2610);

    private String fontName;
    private int code;

    Color2(String fontName, int code) {
        this.fontName = fontName;
        this.code = code;
    }

    final Color2 copy() {
        return (Color2) memberwiseClone();
    }

    final String getFontName() {
        return fontName;
    }

    final int getCode() {
        return code;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
