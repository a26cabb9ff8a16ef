/*
 * Combines an enabled bit (bit 0 of the record flags) with separate script flags, a width, a
 * height and a font record. isFontValid checks the inherited header fields and the font's
 * signature together.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties2;

import com.belvovio.editor.internal.layout.model.PackedIndexRecord;

public class FontProperties extends BitRecord {
    /**
     * Holds the script flags only. The record's own flags live in PropertyRecord, and setChecked
     * never touches them.
     */
    private int flags;
    private int width;
    private int height;
    private PackedIndexRecord font;

    public FontProperties(PropertyRecord record) {
        super(record);
    }

    public final boolean isEnabled() {
        return testFlag(0);
    }

    public final void setEnabled(boolean value) {
        setFlag(0, value);
    }

    /**
     * Bit 0 of the script flags.
     */
    public final boolean isChecked() {
        return (getScriptFlags() & 0x01) > 0;
    }

    public final void setChecked(boolean value) {
        // Bit 0 is cleared first and set again only for true, so the other script-flag bits are
        // kept either way.
        setScriptFlags(getScriptFlags() & (~0x01));
        if (value)
            setScriptFlags(getScriptFlags() | 0x01);
    }

    public final int getScriptFlags() {
        return flags;
    }

    public final void setScriptFlags(int value) {
        flags = value;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final PackedIndexRecord getFont() {
        return font;
    }

    public final void setFont(PackedIndexRecord value) {
        font = value;
    }

    /**
     * True only when type, size and count all equal these fixed values and a font with the
     * matching signature is present. A null font ends the check before getSignature is called.
     */
    public final boolean isFontValid() {
        return getType() == 16385
                && getSize() == 28
                && getCount() == 16
                && getFont() != null
                && getFont().getSignature() == 900097;
    }
}
