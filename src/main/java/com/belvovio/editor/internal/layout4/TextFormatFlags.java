/*
 * Value object of one style identifier, five booleans and one integer, fixed at construction
 * except for three reset methods that can only store false. copy relies on Object.clone, which is
 * enough because every field is primitive. isSameFormat compares all fields except the style
 * identifier.
 */
package com.belvovio.editor.internal.layout4;

final class TextFormatFlags implements Cloneable {
    private int styleIdentifier;

    private boolean bold;

    private boolean italic;

    private boolean underline;

    private int fontSize;

    private boolean strikethrough;

    /* package */ TextFormatFlags(int styleIdentifier, boolean bold, boolean italic, boolean underline,
                                      int fontSize, boolean strikethrough) {
        // The value 4094 is rejected with IllegalArgumentException; every other identifier is
        // accepted.
        if (styleIdentifier == 4094) {
            throw new IllegalArgumentException(
                    "Specified argument was out of the range of valid values.\r\nParameter name: styleIdentifier");
        }

        this.styleIdentifier = styleIdentifier;
        this.fontSize = fontSize;
        this.bold = bold;
        this.underline = underline;
        this.strikethrough = strikethrough;
        this.italic = italic;
    }

    /* package */ final TextFormatFlags copy() {
        return ((TextFormatFlags) this.memberwiseClone());
    }

    public final boolean isSameFormat(TextFormatFlags other) {
        // styleIdentifier is not compared, so entries with different identifiers but the same
        // flags and size count as the same format; a null other throws NullPointerException.
        if (other.bold == this.bold && other.italic == this.italic &&
                other.underline == this.underline && other.fontSize == this.fontSize &&
                other.strikethrough == this.strikethrough) {
            return true;
        }

        return false;
    }

    /* package */ final int getStyleIdentifier() {
        return this.styleIdentifier;
    }

    /* package */ final boolean isLocked() {
        return this.bold;
    }

    /* package */ final boolean isQuickFormat() {
        return this.italic;
    }

    /* package */ final void resetItalic(boolean value) {
        this.italic = false;
    }

    /* package */ final boolean isSemiHidden() {
        return this.underline;
    }

    /* package */ final void resetUnderline(boolean value) {
        this.underline = false;
    }

    /* package */ final int getUiPriority() {
        return this.fontSize;
    }

    /* package */ final boolean isUnhideWhenUsed() {
        return this.strikethrough;
    }

    /* package */ final void resetStrikethrough(boolean value) {
        this.strikethrough = false;
    }

    private Object memberwiseClone() {
        try {
            // The class implements Cloneable, so clone succeeds and the catch only turns the
            // checked exception into IllegalStateException.
            return this.clone();
        } catch (CloneNotSupportedException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
