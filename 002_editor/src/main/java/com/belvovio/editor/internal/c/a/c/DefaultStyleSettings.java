/*
 * Holds default font and alignment values for styles, plus a flags word that records which of them
 * were set explicitly. The font name, font size and alignment setters each set one bit: 1 for the
 * name, 2 for the size, 0x8000 for horizontal alignment and 0x10000 for vertical alignment.
 * copyFrom copies everything when creating, and otherwise merges only flagged values. isEqualTo
 * likewise compares only flagged values. Font size is kept in twentieths of a point, and both
 * alignments are packed into one byte.
 */
package com.belvovio.editor.internal.c.a.c;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.office.spreadsheet.cells.system.core.model.StyleSource;

public class DefaultStyleSettings {

    private String fontName;
    private int fontSize;
    // Horizontal alignment in bits 0-2, vertical alignment in bits 3-5.
    private byte alignment;
    // Marks which values were set explicitly.
    private int flags;
    private boolean builtInPreference;

    /**
     * Starts from fixed defaults: size 200 twentieths is 10 points, and alignment 8 (binary
     * 001000) puts 1 in the vertical bits 3-5 and 0 in the horizontal bits.
     */
    DefaultStyleSettings(StyleSource source) {
        fontName = "Arial";
        fontSize = 200;
        alignment = 8;
        flags = 0;
        builtInPreference = false;
    }

    DefaultStyleSettings(DefaultStyleSettings settings) {
        fontName = "Arial";
        fontSize = 200;
        alignment = 8;
        flags = 0;
        builtInPreference = false;
        // Passing true copies every field, flags included, unchanged from the given settings.
        copyFrom(settings, true);
    }

    /**
     * With isCreate the source replaces everything; without it, only values whose flag bit is set
     * in the source are taken, and the rest keep their current values.
     */
    void copyFrom(DefaultStyleSettings settings, boolean isCreate) {
        builtInPreference = settings.builtInPreference;
        if (isCreate) {
            fontName = settings.fontName;
            fontSize = settings.fontSize;
            alignment = settings.alignment;
            flags = settings.flags;
        } else {
            // A source with no explicit values clears this object's flags but leaves its stored
            // values in place.
            if (settings.flags == 0) {
                flags = 0;
                return;
            }
            if ((settings.flags & 1) != 0) {
                fontName = settings.fontName;
            }
            if ((settings.flags & 2) != 0) {
                fontSize = settings.fontSize;
            }
            if ((settings.flags & 0x8000) != 0) {
                // Goes through the setter, which writes only when the value passed carries bit
                // 0x100.
                setHorizontalAlignment(settings.getHorizontalAlignment());
            }
            if ((settings.flags & 0x10000) != 0) {
                setVerticalAlignment(settings.getVerticalAlignment());
            }
            // The source flags then replace the bits that the setters above added.
            flags = settings.flags;
        }
    }

    /**
     * Preference and flags must match exactly, then each value is compared only if its flag is
     * set, so unset values never affect the result.
     */
    boolean isEqualTo(DefaultStyleSettings settings) {
        return settings.builtInPreference == builtInPreference
            && settings.flags == flags
            && ((settings.flags & 1) == 0 || StringUtil.areEqual(fontName, settings.fontName))
            && ((settings.flags & 2) == 0 || fontSize == settings.fontSize)
            && ((settings.flags & 0x8000) == 0 || getHorizontalAlignment() == settings.getHorizontalAlignment())
            && ((settings.flags & 0x10000) == 0 || getVerticalAlignment() == settings.getVerticalAlignment());
    }

    void initFrom(StyleSource styleSource) {
    }

    int getRawFontSize() {
        return fontSize;
    }

    byte getRawAlignment() {
        return alignment;
    }

    public boolean getBuiltInPreference() {
        return builtInPreference;
    }

    public void setBuiltInPreference(boolean e) {
        builtInPreference = e;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String a) {
        fontName = a;
        flags |= 1;
    }

    public double getFontSize() {
        // Stored in twentieths of a point.
        return (fontSize & 0xFFFF) / 20F;
    }

    public void setFontSize(double d) {
        // Converts to twentieths and rounds with +0.5 before truncating, e.g. 10.53 becomes 210.6
        // + 0.5 = 211.1, stored as 211.
        fontSize = (int)((d * 20D) + 0.5D);
        flags |= 2;
    }

    public int getHorizontalAlignment() {
        return Style.horizontalAlignmentOf(alignment);
    }

    public void setHorizontalAlignment(int value) {
        int bits = value;
        // The value must carry bit 0x100, or the call changes nothing; only its low three bits are
        // stored.
        if ((bits & 0x100) == 0) {
            return;
        } else {
            // For example, value 0x102 on alignment 8 gives (8 & 0xf8) | 2 = 10, which keeps the
            // vertical bits.
            alignment = (byte)((alignment & 0xff & 0xf8) | bits & 7);
            flags |= 0x8000;
            return;
        }
    }

    public int getVerticalAlignment() {
        return Style.verticalAlignmentOf(alignment);
    }

    public void setVerticalAlignment(int value) {
        int bits = value;
        // The value must carry bit 0x200; its bits 3-5 (mask 0x38) are stored in place.
        if ((bits & 0x200) == 0) {
            return;
        } else {
            // For example, value 0x210 on alignment 8 gives (8 & 0xc7) | 0x10 = 16, which replaces
            // the vertical field and keeps the horizontal bits.
            alignment = (byte)((alignment & 0xff & 0xc7) | bits & 0x38);
            flags |= 0x10000;
            return;
        }
    }
}
