package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.util.ArrayList;

/**
 Updates font tables for the specified font.
 
 */
class FontTableUpdate implements FontTableUpdater {
    private EditableFont font;

    /**
     Initializes a new instance of {@code FontTableUpdate} class.
     
     @param font The font to be changed
     */
    public FontTableUpdate(EditableFont font) {
        this.font = font;
    }

    /**
     Updates font tables.
     */
    @Override
    public void updateTables() {
        // This works only on a single cmap subtable. When the cmap reports none, or the font has
        // no OS/2 table, nothing is changed.
        CmapSubtable subtable = font.getTables().getCmap().getSubtable();

        OS2Table os2Table = font.getTables().getOs2();
        if (subtable == null || os2Table == null) {
            return;
        }

        fillOs2Table(os2Table, subtable, font.getTables().getHead());
    }

    /**
     Fills OS/2 table with proper font metrics.
     
     @param os2Table Font table OS/2.
     @param cmap     The current font character map.
     @param head     Header table.
     */
    public void fillOs2Table(OS2Table os2Table, CmapSubtable cmap, FontHeader head) {
        os2Table.setModified(true);
        // These start values let any code point lower first and raise last. For example, code
        // points 0x20, 0x41 and 0x7A give 0x20 and 0x7A, while an empty cmap leaves 0xFFFF and 0.
        char first = '\uffff';
        char last = 0;
        ArrayList<Long> codepoints = cmap.getCodePoints();
        for (long codepoint : codepoints) {
            if (first > codepoint) {
                first = TypeHelper.toChar(codepoint, 10);
            }

            if (last < codepoint) {
                last = TypeHelper.toChar(codepoint, 10);
            }
        }

        os2Table.setFirstCharIndex(first);
        os2Table.setLastCharIndex(last);
        computeAvgWidthFromGlyphs(os2Table, head);

        // An existing cap height or default character is kept. Each is filled only when zero: from
        // the height of the glyph for 'H', and with the space character, if the font maps them.
        if (os2Table.getCapHeight() == 0) {
            LongValue glyph = new LongValue(cmap.getGlyphIndex('H'));
            if (!BitUtil.isZero(glyph)) {
                os2Table.setCapHeight((short) font.getMetrics().getGlyphHeight(glyph).getValue());
            }
        }

        if (os2Table.getDefaultChar() == 0 && !BitUtil.isZero(new LongValue(cmap.getGlyphIndex(' ')))) {
            os2Table.setDefaultChar(' ');
        }

        // The version is 2 when the font has a CFF table and 0 otherwise.
        os2Table.setTableVersion(font.getTables().getCff() == null ? (short)0 : (short)2);
    }

    /**
     Computes OS/2 avgCharWidth field from charvalues.
     
     @param charCodes Array of character codes.
     @param os2Table  Font table OS/2.
     @param head      Header table.
     */
    private void computeAvgCharWidth(char[] charCodes, OS2Table os2Table, FontHeader head) {
        if (head == null) {
            return;
        }

        double sum = 0;
        int count = 0;
        // Characters whose glyph is zero are skipped, so only mapped characters count towards the
        // average.
        for (char currentChar : charCodes) {
            GlyphKey glyph = font.getGlyphMap().toGlyph(currentChar);
            if (!BitUtil.isZero(glyph)) {
                double width = font.getMetrics().getAdvanceWidth(glyph);
                sum += width;
                ++count;
            }
        }

        if (count != 0) {
            os2Table.setAvgCharWidth((short) (sum / count));
        }
    }

    /**
     Computes OS/2 avgCharWidth from glyph widths of the font.
     
     @param os2Table Font table OS/2
     @param head     Header table.
     */
    private void computeAvgWidthFromGlyphs(OS2Table os2Table, FontHeader head) {
        if (head == null) {
            return;
        }

        // Without a post table the average width is left as it is.
        if (font.getTables().getPost() == null) {
            return;
        }

        int sum = 0;
        int count = 0;
        for (int glyphIndex = 0; glyphIndex < font.getGlyphCount(); glyphIndex++) {
            int width = FontUtils.getGlyphAdvance(font, glyphIndex);

            // Zero-width glyphs are left out. For example, widths 500, 600 and 0 give 1100 / 2 =
            // 550, and the integer division truncates.
            if (width != 0) {
                sum += width;
                count++;
            }
        }

        if (count != 0) {
            os2Table.setAvgCharWidth((short) (sum / count));
        }
    }

    /**
     If glyph table has composite glyphs this method restores these.
     
     @param table Glyph table.
     */
    private void partitionComposites(FontTable table) {
        GenericDictionary<Integer, PageContent> parts = new GenericDictionary<Integer, PageContent>();
        GenericDictionary<Integer, PageContent> composites = new GenericDictionary<Integer, PageContent>();

        {
            // Glyph 0 is always kept as a part, without a contour check.
            PageContent content = table.getGlyph(0);
            if (content != null) {
                parts.addItem(0, content);
            }
        }

        int index = 1;
        while (index < font.getGlyphCount()) {
            PageContent content = table.getGlyph(index);
            if (content != null) {
                // A glyph whose contours were reversed is treated as composite.
                // reverseContoursIfNeeded changes its data in place.
                if (!reverseContoursIfNeeded(content)) {
                    parts.addItem(index, content);
                } else {
                    composites.addItem(index, content);
                }
            }

            index += 1;
        }

        if (composites.size() != 0) {
            table.splitComposites(parts, composites);
        }
    }

    /**
     Reverses glyph contours if they are concave..
     
     @param glyph A glyph to examine.
     @return A value indicating whether contours has been reversed.
     */
    private boolean reverseContoursIfNeeded(PageContent glyph) {
        boolean reversed = false;
        GlyphData data = TypeHelper.cast(glyph.getSource(), GlyphData.class);
        // Glyphs that carry instructions are left untouched and count as not reversed.
        if (data == null || data.instructions.length != 0) {
            return reversed;
        } else {
            for (int i = 0; i < data.contourCount; i++) {
                ContourConvexity analyser = new ContourConvexity(data, i);
                if (!analyser.isConvex()) {
                    // The reversal starts one past the contour start, so the first point stays in
                    // place. For example, points 3 to 7 become 3, 7, 6, 5, 4.
                    reversePoints(data, analyser.startPoint + 1, analyser.endPoint);
                    glyph.setSource(data);
                    reversed = true;
                }
            }
        }

        return reversed;
    }

    /**
     Reverses points in glyph information objects from i-th to j-th.
     
     @param data Glyph data.
     @param i    The number of starting point.
     @param j    The number of ending point (inclusive).
     */
    private void reversePoints(GlyphData data, int i, int j) {
        while (i < j) {
            double tempX = data.xCoords[i];
            double tempY = data.yCoords[i];
            data.xCoords[i] = data.xCoords[j];
            data.yCoords[i] = data.yCoords[j];
            data.xCoords[j] = tempX;
            data.yCoords[j] = tempY;
            ++i;
            --j;
        }
    }
}
