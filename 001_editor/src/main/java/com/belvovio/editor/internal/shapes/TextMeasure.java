/*
 * Measures strings, single characters and fitting runs for one font name, size and style, loading
 * the font object through PathBounds on demand. A font already held is used directly. Otherwise
 * the font is loaded per call and kept only when cacheFont is set. A new instance can inherit the
 * loaded font of a previous one with the same name and style. Where a failed load is checked, a
 * message is logged when logging is enabled and a fallback of one unit per character is returned.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.pdf.content.Evaluable;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextMeasure {
    private final String fontName;
    private final int fontSize;
    private final int fontStyle;
    private final boolean cacheFont;
    private Evaluable font;

    TextMeasure(String fontName, int fontSize, int fontStyle, boolean cacheFont, TextMeasure previous) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.cacheFont = cacheFont;
        // Only name and style are compared, since size is passed separately to each measurement. A
        // null font on the previous instance is inherited as null.
        if (previous != null && StringHelper.isEqual(fontName, previous.fontName) && fontStyle == previous.fontStyle) {
            this.font = previous.font;
        }

    }

    /**
     * The given font is used for every call while it is non-null. Because cacheFont is false, a
     * null font here means a fresh load on each measurement.
     */
    TextMeasure(String fontName, int fontSize, int fontStyle, Evaluable font) {
        this.fontName = fontName;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.cacheFont = false;
        this.font = font;
    }

    boolean sameAs(TextMeasure other) {
        return this == other || this.fontSize == other.fontSize && this.fontStyle == other.fontStyle && StringHelper.isEqual(this.fontName, other.fontName);
    }

    boolean matches(String fontName, int fontSize, int fontStyle) {
        return fontSize == this.fontSize && fontStyle == this.fontStyle && StringHelper.isEqual(fontName, this.fontName);
    }

    double getTextWidth(String text) {
        return this.measureText(text, false, false, 1.0D);
    }

    double measureText(String text, boolean strict, boolean auto, double factor) {
        // With auto set, the integer font size is scaled by factor through FontScale. Otherwise
        // the size is used as it is.
        float size = auto ? FontScale.scale(this.fontSize, (float) factor) : (float) this.fontSize;
        if (this.font != null) {
            return PathBounds.measureText(text, this.font, size, strict);
        } else if (this.cacheFont) {
            this.font = PathBounds.loadFont(this.fontName, this.fontStyle);
            if (this.font == null) {
                if (ExceptionLogger.isEnabled()) {
                    ExceptionLogger.log("Cannot find font: " + this.fontName);
                }

                return (double) text.length();
            } else {
                return PathBounds.measureText(text, this.font, size, strict);
            }
        } else {
            Evaluable loaded = PathBounds.loadFont(this.fontName, this.fontStyle);
            return PathBounds.measureText(text, loaded, size, strict);
        }
    }

    double getCharWidth(char text) {
        return this.measureChar(text, false, false, 1.0D);
    }

    double measureChar(char text, boolean strict, boolean auto, double factor) {
        float size = auto ? FontScale.scale(this.fontSize, (float) factor) : (float) this.fontSize;
        if (this.font != null) {
            return PathBounds.measureChar(text, this.font, size, strict);
        } else if (this.cacheFont) {
            this.font = PathBounds.loadFont(this.fontName, this.fontStyle);
            if (this.font == null) {
                if (ExceptionLogger.isEnabled()) {
                    ExceptionLogger.log("Cannot find font: " + this.fontName);
                }

                return 1.0D;
            } else {
                return PathBounds.measureChar(text, this.font, size, strict);
            }
        } else {
            Evaluable loaded = PathBounds.loadFont(this.fontName, this.fontStyle);
            return PathBounds.measureChar(text, loaded, size, strict);
        }
    }

    /**
     * Adds character widths in order and returns the index of the first character that pushes the
     * total past maxWidth, which is how many fit. Widths 5, 5, 5 with maxWidth 12 return 2, a
     * total equal to maxWidth still fits, and an empty array gives 0. It checks the load result
     * whatever cacheFont is, returning chars.length when the font is missing.
     */
    int countFittingChars(double maxWidth, char[] chars, boolean strict, boolean auto, double factor) {
        float size = auto ? FontScale.scale(this.fontSize, (float) factor) : (float) this.fontSize;
        Evaluable current = this.font;
        if (current == null) {
            current = PathBounds.loadFont(this.fontName, this.fontStyle);
            if (current == null) {
                if (ExceptionLogger.isEnabled()) {
                    ExceptionLogger.log("Cannot find font: " + this.fontName);
                }

                return chars.length;
            }

            if (this.cacheFont) {
                this.font = current;
            }
        }

        double width = 0.0D;

        for (int i = 0; i < chars.length; ++i) {
            width += PathBounds.measureChar(chars[i], current, size, strict);
            if (width > maxWidth) {
                return i;
            }
        }

        return chars.length;
    }

    /**
     * Measures the ten digits as one string and averages them. With a missing font under caching
     * this gives 10 / 10 = 1.0.
     */
    double getDigitWidth(boolean strict, boolean auto, double factor) {
        return this.measureText("0123456789", strict, auto, factor) / 10.0D;
    }

    String getFontName() {
        return this.fontName;
    }

    int getFontSize() {
        return this.fontSize;
    }

    int getFontStyle() {
        return this.fontStyle;
    }

    Evaluable getFont() {
        return this.font;
    }
}
