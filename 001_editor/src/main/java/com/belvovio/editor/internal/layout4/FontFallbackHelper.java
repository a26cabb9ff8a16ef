/*
 * Assigns fallback fonts to runs whose text falls in fixed Unicode ranges, using two static tables
 * built once at class load: one for single chars and one for supplementary code points.
 * applyFontFallback walks the run and splits it wherever the matched range changes. Each split-off
 * piece that has a range goes to applyFallbackFont, which may set attribute 268, a charset and the
 * font name. Lookups are linear and stop at the first matching range.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.FontCoverageKind;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;

final class FontFallbackHelper
{
    private static ArrayList<FontRange> bmpRanges;

    private static ArrayList<FontRange> supplementaryRanges;

    static
    {
        bmpRanges = createBmpRanges();
        supplementaryRanges = createSupplementaryRanges();
    }

    /**
     Applies fallback font for special Unicode Ranges.
    */
    static void applyFontFallback(Run ewRun)
    {
        Run run = ewRun;
        FontRange lastRange = null;
        int index = 0;

        // Text and length are read again on each pass because splitAt shortens run. Example with
        // "ab", U+0E01, "c": at index 2 "ab" is split off and left untouched because it has no
        // range; U+0E01 is split off at the next change and gets the 0xE00–0xE7F font; the
        // trailing "c" has no range.
        while (index < run.getTextLength())
        {
            String runText = run.getText();
            char curChar = runText.charAt(index);

            // try to find supplementary range
            FontRange currentRange;
            boolean isSurrogatePair = false;
            // A high/low surrogate pair is matched only against the supplementary table; a pair
            // outside it falls through, and its two halves are looked up one at a time in the
            // single-char table.
            if ((currentRange = findSurrogateRange(run, index)) != null)
                isSurrogatePair = true;

            // find regular range
            if (!isSurrogatePair)
                currentRange = findRangeForChar(curChar);

            // split off the preceding part when the range changes and apply its font
            if (lastRange != currentRange)
            {
                Run prevRun = run.splitAt(index);
                // The remainder now begins at the character that changed range, so scanning
                // restarts at 0. At the first character lastRange is null, so a split there
                // applies no font.
                index = 0;
                if (lastRange != null)
                    applyFallbackFont(prevRun, lastRange);
            }

            // skip the low surrogate
            if (isSurrogatePair)
                index++;

            index++;
            lastRange = currentRange;
        }

        // apply also for last run
        if (lastRange != null)
            applyFallbackFont(run, lastRange);
    }

    private static void applyFallbackFont(Run run, FontRange range)
    {
        // Read before attribute 268 is changed below, so the font-name choice later still uses the
        // run's original state.
        boolean isBi = AttributeResolver.isOn(run, 268);

        if (range.isBold())
        {
            // Attributes 350, 250 and 260 are synced from 190, 60 and 70 only when 268 was off,
            // and this happens before 268 is switched on.
            if (!isBi)
                syncBidiFlags(run);

            run.getRunProperties().setAttr(268, AttributeResolver.ON);
        }

        if (range.getCharset() != 0)
            run.getRunProperties().setAttr(340, range.getCharset());

        // The font is considered only when the range's font differs from the run's main font name
        // and the run has text; only the first character is tested for coverage.
        if (!StringFormatter.areEqual(range.getFontName(), run.getFont().getName()) &&
                run.getTextLength() != 0)
            {
                // change the font only if the current one does not cover the first character

                char curChar = run.getText().charAt(0);
                String fName = isBi ? run.getFont().getNameBi() : run.getFont().getName();

                boolean changeFont;

                FontInfo info;
                // Coverage from the document's font info is used unless the font is absent there
                // or its coverage is UNSPECIFIED; otherwise the text measurer is asked, and a font
                // it cannot find also forces the change.
                if ((info = run.getDocument().getFontInfos().get(fName)) != null && !info.getCoverage().equals(FontCoverageKind.UNSPECIFIED))
                {
                    changeFont = !info.getFallback().getCoverage().containsChar(curChar);
                }
                else
                {
                    FontEntry3 entry = run.getDocument().getTextMeasurer().findFont(fName, 0);
                    changeFont = entry == null || !entry.hasGlyph(curChar);
                }

                if (changeFont)
                    run.getFont().setName(range.getFontName());
            }
    }

    private static void syncBidiFlags(Run run)
    {
        // Each pair is written only when the values differ, so attributes that already match are
        // left untouched.
        int newSize = (Integer)run.fetchInheritedRunAttr(190);
        if (newSize != (Integer)run.fetchInheritedRunAttr(350))
            run.getRunProperties().set(350, newSize);

        boolean itFl = AttributeResolver.isOn(run, 60);
        if (itFl != AttributeResolver.isOn(run, 250))
            run.getRunProperties().set(250, AttributeResolver.fromBool(itFl));

        boolean boldFl = AttributeResolver.isOn(run, 70);
        if (boldFl != AttributeResolver.isOn(run, 260))
            run.getRunProperties().set(260, AttributeResolver.fromBool(boldFl));
    }

    private static FontRange findRangeForChar(char c)
    {
        FontRange result = null;

        // The first range that contains the char wins, so table order decides overlaps: for
        // 0x1200–0x137F the earlier entry, with charset 1118, is returned.
        for (FontRange r : bmpRanges)
        {
            if (r.getFirst() <= c && c <= r.getLast())
            {
                result = r;
                break;
            }
        }
        return result;
    }

    private static FontRange findSurrogateRange(Run run, int index)
    {
        String text = run.getText();

        // check surrogate-pair
        if (index + 1 < run.getTextLength() && Character.isHighSurrogate(text.charAt(index)) &&
            Character.isLowSurrogate(text.charAt(index + 1)))
        {
            // The pair is looked up only in the supplementary table; the check index + 1 < length
            // keeps the low-surrogate read in bounds.
            int code = MapUtil.toCodePoint(text.charAt(index), text.charAt(index + 1));

            return findSupplementaryRange(code);
        }

        return null;
    }

    private static FontRange findSupplementaryRange(int code)
    {
        FontRange result = null;

        for (FontRange r : supplementaryRanges)
        {
            if (r.getFirst() <= code && code <= r.getLast())
            {
                result = r;
                break;
            }
        }
        return result;
    }

    private static ArrayList<FontRange> createBmpRanges()
    {
        ArrayList<FontRange> result = new ArrayList<FontRange>();

        // for these fonts we need to explicitly set charset
        result.add(new FontRange(0xD80, 0xDFF, 1115, "Iskoola Pota", true));
        result.add(new FontRange(0xE00, 0xE7F, 1054, "Angsana New", true));
        result.add(new FontRange(0x1200, 0x137F, 1118, "Nyala", true));
        result.add(new FontRange(0x1800, 0x18FF, 2128, "Mongolian Baiti", true));

        // no explicit charsets

        // Ethiopic
        result.add(new FontRange(0x1200, 0x137F, 0, "Nyala", false));
        result.add(new FontRange(0x16A0, 0x16FF, 0, "Segoe UI Historic", false)); // Runic
        result.add(new FontRange(0x1780, 0x17FF, 0, "DaunPenh", false)); // Khmer
        result.add(new FontRange(0x2060, 0x2060, 0, "Segoe UI Symbol", false)); // word joiner

        return result;
    }

    private static ArrayList<FontRange> createSupplementaryRanges()
    {
        ArrayList<FontRange> result = new ArrayList<FontRange>();

        result.add(new FontRange(0x1F600, 0x1F64F, 0, "Segoe UI Emoji", false));

        return result;
    }

    /**
     Defines fonts to be used for special characters from specific Unicode Range.
    */
    static final class FontRange
    {
        /**
         First character in the range.
        */
        private int first;

        public final int getFirst()
        {
            return first;
        }

        /**
         Last character in the range.
        */
        private int last;

        public final int getLast()
        {
            return last;
        }

        /**
         Charset to set on the run (0 for none).
        */
        private int charset;

        public final int getCharset()
        {
            return charset;
        }

        /**
         Font name.
        */
        private String fontName;

        public final String getFontName()
        {
            return fontName;
        }

        /**
         Whether attribute 268 should be set on the run.
        */
        private boolean bold;

        public final boolean isBold()
        {
            return bold;
        }

        /**
         Initializes a new instance of <see cref="FontRange"/> class.
        */
        public FontRange(int first, int last, int charset, String fontName, boolean bold)
        {
            this.first = first;
            this.last = last;
            this.charset = charset;
            this.fontName = fontName;
            this.bold = bold;
        }
    }
}
