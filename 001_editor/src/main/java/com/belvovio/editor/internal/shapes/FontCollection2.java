/*
 * Stores fonts in a list but hands out font indices that skip 4: list positions 0 to 3 keep their
 * number, and later positions report position + 1. The lookup-or-append methods return such
 * indices, registerFont writes one onto the font, and fontAt maps one back. syncFontSettings uses
 * them to index each font setting's assigned font.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.HashMap;

/**
 * Represents a font collection.
 */
class FontCollection2 extends CollectionBase {
    public void addFont(Font font) {
        ListUtil.add(InnerList, font);
    }

    public Font getFont(int index) {
        return this.InnerList.get(index);
    }

    public void setFont(int index, Font value) {
        this.InnerList.set(index, value);
    }


    /**
     * Indices above 4 step down by one, so index 6 reads list position 5; negative indices and
     * indices past the count return null.
     */
    Font fontAt(int index) {
        if (index < 0 || index > getCount()) {
            return null;
        }
        if (index > 4) {
            index--;
        }

        return getFont(index);
    }


    void applyStyleFont(Style style) {
        this.registerFont(style.getFont());
    }


    void registerFont(Font font) {
        int i = this.indexOfOrAdd(font, null);
        font.setFontIndex(i);
    }


    /**
     * Font index 4 is reserved, so stored positions from 4 on map to position + 1.
     */
    int indexOfOrAdd(Font font, CopyOptions options) {
        for (int i = 0; i < getCount(); i++) {
            if (font.isSameAs(getFont(i))) {
                return i < 4 ? i : i + 1;
            }
        }

        // For example, with 6 fonts stored the new font goes to position 6 and index 7 is
        // returned; with 3 stored, index 3 is returned.
        int index = getCount();
        index = index >= 4 ? index + 1 : index;
        // With no options, or when objects are shared, the font itself is appended; otherwise a
        // copy for the destination workbook is appended and given its index up front.
        if (options == null || options.shareObjects()) {
            ListUtil.add(InnerList, font);
        } else {
            Font copy = new Font(options.destinationWorkbook.getWorksheets(),
                    null, false);
            copy.copyFrom(font, options);
            copy.setFontIndex(index);
            ListUtil.add(InnerList, copy);
        }

        return index;
    }


    int indexOfOrAddCopy(Font font, Workbook workbook, HashMap map) {
        // Positions below 4 are compared with isSameAs and later positions with matchesInWorkbook
        // against the workbook and map; a miss appends the font itself.
        int i = getCount() > 4 ? 4 : getCount();
        for (int i2 = 0; i2 < i; i2++) {
            if (font.isSameAs(getFont(i2))) {
                return i2;
            }
        }

        for (int i3 = 4; i3 < getCount(); i3++) {
            if (font.matchesInWorkbook(getFont(i3), workbook, map)) {
                return i3 + 1;
            }
        }

        int count = getCount();
        ListUtil.add(InnerList, font);
        return count < 4 ? count : count + 1;
    }


    void copyFonts(WorksheetCollection worksheets, FontCollection2 source,
                   CopyOptions options) {
        for (int i = 0; i < source.getCount(); i++) {
            Font font = source.getFont(i);
            // Copies keep the TextOptions subtype and the source font index, and are appended in
            // source order without any duplicate check.
            Font copy = font instanceof
                    TextOptions
                    ? new TextOptions(worksheets, null) :
                    new Font(worksheets, null, false);
            copy.copyFrom(font, null);
            copy.setFontIndex(font.getFontIndex());
            this.addFont(copy);
        }
    }


    static void syncFontSettings(WorksheetCollection worksheets,
                                 FontSettingCollection settings, int fontIndex) {
        if (settings == null) {
            return;
        }

        settings.refresh();
        for (FontSetting fontSetting : (Iterable<FontSetting>) settings) {
            if (fontSetting.getAssignedFont() != null) {
                Font font = fontSetting.getAssignedFont();
                boolean mustRegister = true;
                int i = fontSetting.fontIndex;
                // A font equal to the one already at the setting's index reuses that index;
                // otherwise registerFont finds or appends a match and writes its index onto the
                // font.
                Font existing = worksheets.getFonts().fontAt(i);
                if (existing != null && font.isSameAs(existing)) {
                    mustRegister = false;
                    font.setFontIndex(fontSetting.fontIndex);
                }

                if (mustRegister) {

                    worksheets.getFonts().registerFont(font);
                }
            } else {

                // Settings without an assigned font take the fontIndex passed in.
                fontSetting.fontIndex = fontIndex;
            }
        }
    }

    @Override
    public Object get(int index) {
        return getFont(index);
    }
}
