/*
 * Holds text layout settings plus a byte of flags recording which setters have run: alignment sets
 * 1, indent 2, spacingBefore 4, spacingAfter 8, lineSpacing 16 and width 32. copyFrom and sameAs
 * cover every field, flags included. Two states with equal values but a different setter history
 * therefore compare unequal.
 */
package com.belvovio.editor.internal.shapes;

class TextFormatState {
    int alignment = 46;
    int indent = 100000;
    int spacingBefore;
    int spacingAfter;
    int lineSpacing;
    int width;
    byte flags;

    void copyFrom(TextFormatState other) {
        this.alignment = other.alignment;
        this.spacingBefore = other.spacingBefore;
        this.indent = other.indent;
        this.spacingAfter = other.spacingAfter;
        this.lineSpacing = other.lineSpacing;
        this.width = other.width;
        this.flags = other.flags;
    }

    boolean sameAs(TextFormatState other) {
        if (this.alignment != other.alignment) {
            return false;
        } else if (this.spacingBefore != other.spacingBefore) {
            return false;
        } else if (this.indent != other.indent) {
            return false;
        } else if (this.spacingAfter != other.spacingAfter) {
            return false;
        } else if (this.lineSpacing != other.lineSpacing) {
            return false;
        } else if (this.width != other.width) {
            return false;
        } else {
            return this.flags == other.flags;
        }
    }

    int getAlignment() {
        return this.alignment;
    }

    void setAlignment(int alignment) {
        this.alignment = alignment;
        this.setFlag(1);
    }

    /**
     * The kind argument does not change the outcome. Flags are cleared and four values are zeroed,
     * while alignment and indent keep their values.
     */
    void reset(int kind) {
        this.clearFlags();
        switch (kind) {
            default:
                this.spacingBefore = 0;
                this.width = 0;
                this.lineSpacing = 0;
                this.spacingAfter = 0;
        }
    }

    void setIndent(int indent) {
        this.indent = indent;
        this.setFlag(2);
    }

    int getSpacingBefore() {
        return this.spacingBefore;
    }

    void setSpacingBefore(int spacingBefore) {
        this.spacingBefore = spacingBefore;
        this.setFlag(4);
    }

    int getSpacingAfter() {
        return this.spacingAfter;
    }

    void setSpacingAfter(int spacingAfter) {
        this.spacingAfter = spacingAfter;
        this.setFlag(8);
    }

    int getLineSpacing() {
        return this.lineSpacing;
    }

    void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        this.setFlag(16);
    }

    int getWidth() {
        return this.width;
    }

    void setWidth(int width) {
        this.width = width;
        this.setFlag(32);
    }

    boolean hasFlag(int flag) {
        // Masking with 255 reads the byte as unsigned before the test. Example: after setWidth and
        // setIndent, flags is 34, so hasFlag(2) is true and hasFlag(4) is false.
        return (this.flags & 255 & flag) != 0;
    }

    void setFlag(int flag) {
        // Bits only accumulate here; clearFlags or reset drops them.
        this.flags = (byte) (this.flags | flag);
    }

    void clearFlags() {
        this.flags = 0;
    }
}
