package com.belvovio.editor.internal.support.internal;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A loaded font face: one face of a TrueType/OpenType file (or of a collection), with the names,
 * style and metrics the layout reads from its head, hhea, OS/2, name, cmap and hmtx tables.
 * Metrics are in font units (see getUnitsPerEm); descents are positive.
 */
public class FontEntry3
{
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.getAndIncrement();
    private final byte[] fontData;
    private final int index;
    private final String fileName;
    private int faceOffset;

    private String familyName = "";
    private String fullFontName = "";
    private int style;
    private int unitsPerEm = 1000;
    private int ascent;
    private int descent;
    private int lineGap;
    private int horizAdvance;
    private int capHeight;
    private int xHeight;
    private boolean typoMetricsPreferred;
    private FontLineMetrics typoMetrics;
    private FontLineMetrics winMetrics;
    private int[] unicodeRanges = new int[4];

    private int numberOfHMetrics;
    private int hmtxOffset = -1;
    private int cmapOffset = -1;
    private int cmapFormat;
    private boolean symbolCmap;

    /**
     * Reads the face of the given index (0 for a single font file) from the font file's bytes.
     *
     * @param fontData the whole font file.
     * @param index the face index within a collection (ttcf), 0 otherwise.
     * @param fileName the file the data came from, or null.
     */
    public FontEntry3(byte[] fontData, int index, String fileName)
    {
        if (fontData == null)
        {
            throw new IllegalArgumentException("fontData");
        }

        this.fontData = fontData;
        this.index = index;
        this.fileName = fileName;
        parse();
    }

    /**
     * A number that tells this entry from every other one loaded (the key of per-font caches).
     */
    public final String getId()
    {
        return Integer.toString(id);
    }

    public final byte[] getFontData()
    {
        return fontData;
    }

    /**
     * The face index within the font file (0 unless the file is a collection).
     */
    public final int getIndex()
    {
        return index;
    }

    public final String getFileName()
    {
        return fileName;
    }

    public final String getFamilyName()
    {
        return familyName;
    }

    public final String getFullFontName()
    {
        return fullFontName;
    }

    /**
     * The face's style bits: 1 bold, 2 italic.
     */
    public final int getStyle()
    {
        return style;
    }

    public final int getUnitsPerEm()
    {
        return unitsPerEm;
    }

    public final int getAscent()
    {
        return ascent;
    }

    public final int getDescent()
    {
        return descent;
    }

    public final int getLineGap()
    {
        return lineGap;
    }

    /**
     * The widest advance of the face (hhea advanceWidthMax).
     */
    public final int getHorizAdvance()
    {
        return horizAdvance;
    }

    public final int getCapHeight()
    {
        return capHeight;
    }

    public final int getXHeight()
    {
        return xHeight;
    }

    /**
     * Whether the typographic metrics are to be used for line spacing (OS/2 fsSelection bit 7).
     */
    public final boolean useTypoMetrics()
    {
        return typoMetricsPreferred;
    }

    public final FontLineMetrics getTypoMetrics()
    {
        return typoMetrics;
    }

    public final FontLineMetrics getWinMetrics()
    {
        return winMetrics;
    }

    /**
     * A use of this face for embedding: the whole face, or (subsetting) the glyphs of the characters
     * added to it.
     */
    public final GlyphSource toGlyphSource(boolean subsetting)
    {
        return new GlyphSource(this, !subsetting);
    }

    /**
     * Converts a distance in font units to points at the given em size.
     */
    public final float computeLineSpacing(int fontUnits, float emSize)
    {
        return fontUnits * emSize / unitsPerEm;
    }

    /**
     * True when the face declares the Private Use Area (OS/2 Unicode range bit 60).
     */
    public final boolean hasPrivateUseRange()
    {
        return (unicodeRanges[1] & (1 << (60 - 32))) != 0;
    }

    /**
     * True for a symbol font: its characters are mapped in the symbol range (a Windows symbol cmap).
     */
    public final boolean isSymbolFont()
    {
        return symbolCmap;
    }

    /**
     * The glyph of a Unicode code point, 0 (the missing glyph) when the face has none. A symbol
     * font's characters are also looked up in the symbol range (0xF000 + code).
     */
    public final int getGlyphIndex(int codePoint)
    {
        int glyph = lookupGlyph(codePoint);
        if (glyph == 0 && symbolCmap && codePoint >= 0 && codePoint < 0x100)
        {
            glyph = lookupGlyph(0xF000 + codePoint);
        }

        return glyph;
    }

    public final boolean hasGlyph(int codePoint)
    {
        return getGlyphIndex(codePoint) != 0;
    }

    /**
     * The advance width of a code point's glyph in font units.
     */
    public final int getAdvance(int codePoint)
    {
        return getGlyphAdvance(getGlyphIndex(codePoint));
    }

    /**
     * The advance width of a glyph in font units; glyphs past the last long metric take its advance.
     */
    public final int getGlyphAdvance(int glyph)
    {
        if (hmtxOffset < 0 || numberOfHMetrics <= 0)
        {
            return horizAdvance;
        }

        int i = Math.min(Math.max(glyph, 0), numberOfHMetrics - 1);
        int pos = hmtxOffset + i * 4;
        return pos + 2 <= fontData.length ? u16(pos) : horizAdvance;
    }

    private void parse()
    {
        faceOffset = 0;
        if (fontData.length >= 12 && tag(0).equals("ttcf"))
        {
            int count = (int) u32(8);
            if (index < 0 || index >= count)
            {
                throw new IllegalArgumentException("index");
            }

            faceOffset = (int) u32(12 + index * 4);
        }

        int head = findTable("head");
        if (head >= 0)
        {
            unitsPerEm = u16(head + 18);
            if (unitsPerEm == 0)
            {
                unitsPerEm = 1000;
            }

            int macStyle = u16(head + 44);
            style = (macStyle & 1) | (macStyle & 2);
        }

        int hhea = findTable("hhea");
        if (hhea >= 0)
        {
            ascent = s16(hhea + 4);
            descent = -s16(hhea + 6);
            lineGap = s16(hhea + 8);
            horizAdvance = u16(hhea + 10);
            numberOfHMetrics = u16(hhea + 34);
        }

        hmtxOffset = findTable("hmtx");
        typoMetrics = new FontLineMetrics(ascent, descent, lineGap);
        winMetrics = typoMetrics;

        int os2 = findTable("OS/2");
        if (os2 >= 0)
        {
            int version = u16(os2);
            for (int i = 0; i < 4; i++)
            {
                unicodeRanges[i] = (int) u32(os2 + 42 + i * 4);
            }

            int fsSelection = u16(os2 + 62);
            // fsSelection: bit 0 italic, bit 5 bold, bit 7 use typographic metrics.
            style = ((fsSelection & 0x20) != 0 ? 1 : 0) | ((fsSelection & 1) != 0 ? 2 : 0) | style;
            typoMetricsPreferred = (fsSelection & 0x80) != 0;
            typoMetrics = new FontLineMetrics(s16(os2 + 68), -s16(os2 + 70), s16(os2 + 72));
            int winAscent = u16(os2 + 74);
            int winDescent = u16(os2 + 76);
            // The Windows metrics have no gap of their own: the hhea gap beyond them is kept.
            winMetrics = new FontLineMetrics(winAscent, winDescent,
                    Math.max(0, lineGap - ((winAscent + winDescent) - (ascent + descent))));
            if (version >= 2)
            {
                xHeight = s16(os2 + 86);
                capHeight = s16(os2 + 88);
            }
        }

        if (capHeight == 0)
        {
            capHeight = ascent;
        }

        if (xHeight == 0)
        {
            xHeight = ascent / 2;
        }

        readNames(findTable("name"));
        readCmap(findTable("cmap"));
    }

    private void readNames(int name)
    {
        if (name < 0)
        {
            return;
        }

        int count = u16(name + 2);
        int strings = name + u16(name + 4);
        String family = null, full = null, macFamily = null, macFull = null;
        for (int i = 0; i < count; i++)
        {
            int rec = name + 6 + i * 12;
            int platform = u16(rec);
            int nameId = u16(rec + 6);
            if (nameId != 1 && nameId != 4)
            {
                continue;
            }

            int length = u16(rec + 8);
            int start = strings + u16(rec + 10);
            if (start + length > fontData.length)
            {
                continue;
            }

            if (platform == 3 || platform == 0)
            {
                String value = new String(fontData, start, length, StandardCharsets.UTF_16BE);
                if (nameId == 1 && family == null)
                {
                    family = value;
                }
                else if (nameId == 4 && full == null)
                {
                    full = value;
                }
            }
            else if (platform == 1)
            {
                String value = new String(fontData, start, length, StandardCharsets.ISO_8859_1);
                if (nameId == 1 && macFamily == null)
                {
                    macFamily = value;
                }
                else if (nameId == 4 && macFull == null)
                {
                    macFull = value;
                }
            }
        }

        familyName = family != null ? family : macFamily != null ? macFamily : "";
        fullFontName = full != null ? full : macFull != null ? macFull : familyName;
    }

    private void readCmap(int cmap)
    {
        if (cmap < 0)
        {
            return;
        }

        int count = u16(cmap + 2);
        int best = -1;
        int bestRank = 0;
        for (int i = 0; i < count; i++)
        {
            int rec = cmap + 4 + i * 8;
            int platform = u16(rec);
            int encoding = u16(rec + 2);
            int sub = cmap + (int) u32(rec + 4);
            if (sub + 2 > fontData.length)
            {
                continue;
            }

            int format = u16(sub);
            int rank = 0;
            if (format == 12 && (platform == 3 && encoding == 10 || platform == 0))
            {
                rank = 4;
            }
            else if (format == 4 && (platform == 3 && encoding == 1 || platform == 0))
            {
                rank = 3;
            }
            else if (format == 4 && platform == 3 && encoding == 0)
            {
                rank = 2;
            }

            if (rank > bestRank)
            {
                bestRank = rank;
                best = sub;
                symbolCmap = rank == 2;
            }
        }

        if (best >= 0)
        {
            cmapOffset = best;
            cmapFormat = u16(best);
        }
    }

    private int lookupGlyph(int cp)
    {
        if (cmapOffset < 0 || cp < 0)
        {
            return 0;
        }

        if (cmapFormat == 12)
        {
            long groups = u32(cmapOffset + 12);
            for (long g = 0; g < groups; g++)
            {
                int rec = cmapOffset + 16 + (int) g * 12;
                long startCode = u32(rec);
                long endCode = u32(rec + 4);
                if (cp >= startCode && cp <= endCode)
                {
                    return (int) (u32(rec + 8) + (cp - startCode));
                }
            }

            return 0;
        }

        if (cp > 0xFFFF)
        {
            return 0;
        }

        int segCount = u16(cmapOffset + 6) / 2;
        int endCodes = cmapOffset + 14;
        int startCodes = endCodes + segCount * 2 + 2;
        int deltas = startCodes + segCount * 2;
        int rangeOffsets = deltas + segCount * 2;
        for (int s = 0; s < segCount; s++)
        {
            int end = u16(endCodes + s * 2);
            if (cp > end)
            {
                continue;
            }

            int start = u16(startCodes + s * 2);
            if (cp < start)
            {
                return 0;
            }

            int delta = s16(deltas + s * 2);
            int rangeOffsetPos = rangeOffsets + s * 2;
            int rangeOffset = u16(rangeOffsetPos);
            if (rangeOffset == 0)
            {
                return (cp + delta) & 0xFFFF;
            }

            int glyphPos = rangeOffsetPos + rangeOffset + (cp - start) * 2;
            if (glyphPos + 2 > fontData.length)
            {
                return 0;
            }

            int glyph = u16(glyphPos);
            return glyph == 0 ? 0 : (glyph + delta) & 0xFFFF;
        }

        return 0;
    }

    private int findTable(String name)
    {
        int numTables = u16(faceOffset + 4);
        for (int i = 0; i < numTables; i++)
        {
            int rec = faceOffset + 12 + i * 16;
            if (rec + 16 > fontData.length)
            {
                break;
            }

            if (tag(rec).equals(name))
            {
                int offset = (int) u32(rec + 8);
                return offset < fontData.length ? offset : -1;
            }
        }

        return -1;
    }

    private String tag(int pos)
    {
        return new String(fontData, pos, 4, StandardCharsets.ISO_8859_1);
    }

    private int u16(int pos)
    {
        if (pos < 0 || pos + 2 > fontData.length)
        {
            return 0;
        }

        return ((fontData[pos] & 0xFF) << 8) | (fontData[pos + 1] & 0xFF);
    }

    private int s16(int pos)
    {
        return (short) u16(pos);
    }

    private long u32(int pos)
    {
        return ((long) u16(pos) << 16) | u16(pos + 2);
    }
}
