/*
 * Recomputes OS/2 metrics of a TrueType font from its cmap, maxp and hmtx data. updateMetrics
 * takes the cmap subtable and OS/2 table from the font program and, only when both exist, passes
 * them with maxp to fillOs2Metrics. That method sets the first and last character index and the
 * average advance width, fills cap height and break character when they are zero, and sets the
 * context depth from the presence of a kern table. The contour helpers reverse point order in
 * place for instruction-free outlines whose contour scanner reports non-convex, then merge those
 * glyphs back into the glyf table.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;

import java.util.ArrayList;

class MetricsCalculator implements MetricsUpdater {
    private TrueTypeFont2 font;

    public MetricsCalculator(TrueTypeFont2 font) {
        this.font = font;
    }

    @Override
    public void updateMetrics() {
        // A missing cmap subtable or OS/2 table turns the whole update into a no-op.
        CmapSubtable subtable = font.getFontProgram().getCmap().getOffset();
        OS2Table os2Table = font.getFontProgram().getOs2();

        if (subtable != null && os2Table != null) {
            fillOs2Metrics(os2Table, subtable, font.getFontProgram().getMaxp());
        }
    }

    public void fillOs2Metrics(OS2Table os2Table, CmapSubtable cmap, MaxpTable2 maxp) {
        // The table is flagged as modified before any field is written, even if later steps leave
        // some fields as they were.
        os2Table.setModified(true);

        ArrayList codePoints = cmap.getCodePoints();
        // The minimum starts at 0xFFFF and the maximum at 0, so the first code point replaces
        // both; code points 32, 65 and 0x20AC give first 32 and last 0x20AC. With no code points
        // the pair stays 0xFFFF and 0.
        char minChar = 0xFFFF;
        char maxChar = 0;
        for (Long codePoint2 : (ArrayList<Long>) codePoints) {
            long codePoint = codePoint2;
            if (minChar > codePoint) {
                minChar = TypeHelper.toChar(codePoint, 10);
            }
            if (maxChar < codePoint) {
                maxChar = TypeHelper.toChar(codePoint, 10);
            }
        }

        os2Table.setFirstCharIndex(minChar);
        os2Table.setLastCharIndex(maxChar);

        // Replaces avgCharWidth with the mean hmtx advance width over all glyphs.
        setAverageGlyphWidth(os2Table, maxp);

        // Cap height is filled only when unset: the glyph mapped to code 72 ('H') supplies it,
        // taken as the yMax of its bounds. Nothing changes if 'H' is unmapped.
        if (os2Table.getCapHeight() == 0) {
            LongObject capHChar = new LongObject(cmap.getGlyphIndex(72L));
            if (!ValueComparer.isDefaultKey(capHChar))
                os2Table.setCapHeight((short) (int) font.getMetrics().getBoundsAt(capHChar).getYMax());
        }

        // Code 32 is the space character, so the break char becomes 32 only when space has a
        // glyph.
        if (os2Table.getBreakChar() == 0) {
            LongObject spaceChar = new LongObject(cmap.getGlyphIndex(32L));
            if (!ValueComparer.isDefaultKey(spaceChar))
                os2Table.setBreakChar(32);
        }

        // A kern table means pair context, so the depth is 2; otherwise 0.
        os2Table.setMaxContext(font.getFontProgram().getKern() != null ? 2 : 0);
    }

    /**
     * Averages advance distances of the given characters via the char map, leaving unmapped
     * characters out of both sum and count. Widths 500 and 600 plus one unmapped character give
     * 550. The result is truncated to short, and nothing is written if every character fails.
     */
    private void setAverageCharWidth(char[] charSet, OS2Table os2, MaxpTable2 maxp) {
        if (maxp == null)
            return;
        double avgWidth = 0;

        int failedChars = 0;
        for (char ch : charSet) {
            CoverageTable key = font.getCharMap().lookup(ch);
            if (ValueComparer.isDefaultKey(key)) {
                failedChars++;
                continue;
            }

            avgWidth += font.getMetrics().distanceTo(key);
        }

        if ((charSet.length - failedChars) != 0) {
            avgWidth /= charSet.length - failedChars;
            os2.setAvgCharWidth((short) (int) avgWidth);
        }
    }

    /**
     * Requires both maxp and hmtx. Zero advance widths are excluded from sum and count: widths 0,
     * 500, 600, 700 give 1800 / 3 = 600, with integer division truncating.
     */
    private void setAverageGlyphWidth(OS2Table os2, MaxpTable2 maxp) {
        if (maxp == null)
            return;

        if (font.getFontProgram().getHmtx() == null)
            return;

        int avgWidth = 0;

        int failedChars = 0;
        for (int i = 0; i < font.getGlyphCount(); i++) {
            int width = FontHelper2.getAdvanceWidth(font, i);
            if (width == 0) {
                failedChars++;
                continue;
            }

            avgWidth += width;
        }

        // Prevents division by zero when there are no glyphs or all widths are zero; avgCharWidth
        // then keeps its old value.
        if ((font.getGlyphCount() - failedChars) != 0) {
            avgWidth /= font.getGlyphCount() - failedChars;
            os2.setAvgCharWidth((short) avgWidth);
        }
    }

    /**
     * Glyph 0 is always kept as regular and never scanned. Null glyphs are skipped. The merge runs
     * only if at least one glyph had a contour reversed.
     */
    private void reorderReversedGlyphs(GlyfTable glyf) {
        SortedDictionary regular = new SortedDictionary();
        SortedDictionary reversed = new SortedDictionary();

        PathObject glyph0 = glyf.getGlyph(0L);
        if (glyph0 != null) regular.addItem(0, glyph0);

        for (int i = 1; i < font.getGlyphCount(); i++) {
            PathObject g = glyf.getGlyph((long) i);
            if (g == null) continue;
            boolean reverseNeeded = reverseContourIfNeeded(g);
            if (!reverseNeeded) {
                regular.addItem(i, g);
            } else {
                reversed.addItem(i, g);
            }
        }

        if (reversed.size() != 0)
            glyf.mergeGlyphs(regular, reversed);
    }

    /**
     * Returns true if any contour was reversed. Sources that are not GlyphOutline, or that carry
     * instructions, return false unchanged.
     */
    private boolean reverseContourIfNeeded(PathObject glyph) {
        boolean hasErrors = false;

        GlyphOutline outlinePathSource = TypeHelper.asType(glyph.getSource(), GlyphOutline.class);
        if (outlinePathSource == null)
            return hasErrors;

        // outlines with instructions are left untouched
        if (outlinePathSource.instructions.length != 0)
            return hasErrors;

        for (int i = 0; i < outlinePathSource.count; i++) {
            HullScanner scanner = new HullScanner(outlinePathSource, i);
            if (!scanner.isConvex()) {
                // Reversal begins one past scanner.start, so the point at scanner.start keeps its
                // place.
                reverseContour(outlinePathSource, scanner.start + 1, scanner.end);
                glyph.setSource(outlinePathSource);
                hasErrors = true;
            }
        }

        return hasErrors;
    }

    /**
     * Swaps x/y pairs inward over the inclusive range: start 1, end 4 swaps (1,4) then (2,3).
     * start >= end does nothing.
     */
    private void reverseContour(GlyphOutline outlinePathSource, int start, int end) {
        int i = start, j = end;
        while (i < j) {
            double t = outlinePathSource.xCoords[i];
            double t2 = outlinePathSource.yCoords[i];
            outlinePathSource.xCoords[i] = outlinePathSource.xCoords[j];
            outlinePathSource.yCoords[i] = outlinePathSource.yCoords[j];
            outlinePathSource.xCoords[j] = t;
            outlinePathSource.yCoords[j] = t2;
            i++;
            j--;
        }
    }
}
