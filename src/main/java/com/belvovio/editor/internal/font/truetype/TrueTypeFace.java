/*
 * Wraps a face parsed by Apache FontBox as a Font2. The constructor copies names from the naming
 * table and metrics from the head, hhea, OS/2 and post tables into final fields, and keeps the
 * Unicode cmap lookup. Widths are not cached: getCharWidth maps a character to a glyph id through
 * glyphOf, asks the font for that glyph's advance in font units, and scale converts units to the
 * requested size. getStringWidth sums these per-character widths, and the anonymous CharMap uses
 * the same glyphOf lookup.
 */
package com.belvovio.editor.internal.font.truetype;

import org.apache.fontbox.ttf.CmapLookup;
import org.apache.fontbox.ttf.HeaderTable;
import org.apache.fontbox.ttf.HorizontalHeaderTable;
import org.apache.fontbox.ttf.NamingTable;
import org.apache.fontbox.ttf.OS2WindowsMetricsTable;
import org.apache.fontbox.ttf.PostScriptTable;
import org.apache.fontbox.ttf.TrueTypeFont;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A TrueType/OpenType face loaded by FontLoader: the names and metrics are read from the face's
 * tables (parsed by Apache FontBox) when it is built; advance widths are read from its hmtx table
 * on request.
 */
public class TrueTypeFace implements Font2 {
    private final TrueTypeFont font;
    private final CmapLookup cmap;
    private final String familyName;
    private final String fullFontName;
    private final String postScriptName;
    private final int checksum;
    private final int unitsPerEm;
    private final int flags;
    private final int weight;
    private final int width;
    private final int ascender;
    private final int descender;
    private final int capHeight;
    private final int maxHeightUnits;
    private final int bboxLeft;
    private final int bboxBottom;
    private final int bboxRight;
    private final int bboxTop;
    private final float italicAngle;
    private final CharMap charMap;

    /**
     * Reads the face's tables; the font stays open for its widths.
     */
    public TrueTypeFace(TrueTypeFont font) throws IOException {
        this.font = font;
        this.cmap = font.getUnicodeCmapLookup(false);
        NamingTable naming = font.getNaming();
        this.familyName = naming == null ? null : naming.getFontFamily();
        this.postScriptName = naming == null ? null : naming.getPostScriptName();
        // The full name is tried first as the Windows record (platform 3, Unicode BMP encoding 1,
        // US English 0x409), then as the Macintosh Roman English record (1, 0, 0). If both are
        // absent it falls back to the family name, which may itself be null.
        String fullName = naming == null ? null : naming.getName(NameRecordIds.FULL_NAME, 3, 1, 0x409);
        if (fullName == null && naming != null) {
            fullName = naming.getName(NameRecordIds.FULL_NAME, 1, 0, 0);
        }
        this.fullFontName = fullName != null ? fullName : this.familyName;

        HeaderTable head = font.getHeader();
        // The int cast keeps the low 32 bits of the adjustment value.
        this.checksum = (int) head.getCheckSumAdjustment();
        this.unitsPerEm = head.getUnitsPerEm();
        // macStyle: bit 0 bold, bit 1 italic, the same bits as the face's style flags.
        this.flags = head.getMacStyle() & 3;
        this.bboxLeft = head.getXMin();
        this.bboxBottom = head.getYMin();
        this.bboxRight = head.getXMax();
        this.bboxTop = head.getYMax();

        HorizontalHeaderTable hhea = font.getHorizontalHeader();
        this.ascender = hhea.getAscender();
        this.descender = hhea.getDescender();
        // The hhea descender is negative, so subtracting it adds its size: ascender 800, descender
        // -200 and line gap 90 give 1090.
        this.maxHeightUnits = hhea.getAscender() - hhea.getDescender() + hhea.getLineGap();

        OS2WindowsMetricsTable os2 = font.getOS2Windows();
        // With no OS/2 table, the weight comes from the bold bit (700 or 400) and the width class
        // defaults to 5, the medium class.
        this.weight = os2 != null ? os2.getWeightClass() : ((this.flags & 1) != 0 ? 700 : 400);
        this.width = os2 != null ? os2.getWidthClass() : 5;
        // sCapHeight is present from OS/2 version 2 on; older tables give the ascender.
        this.capHeight = os2 != null && os2.getVersion() >= 2 && os2.getCapHeight() != 0 ? os2.getCapHeight() : this.ascender;

        PostScriptTable post = font.getPostScript();
        this.italicAngle = post == null ? 0f : post.getItalicAngle();

        this.charMap = new CharMap() {
            @Override
            public Object findGlyph(char c) {
                // Glyph 0 is the missing glyph, so it is reported as null, meaning not found,
                // rather than as a match.
                int glyph = glyphOf(c);
                return glyph == 0 ? null : Integer.valueOf(glyph);
            }
        };
    }

    /**
     * The face as FontBox parsed it.
     */
    public TrueTypeFont getTrueTypeFont() {
        return this.font;
    }

    @Override
    public Object getKey() {
        // The key prefers the PostScript name and otherwise uses the full name, so it is null only
        // when neither name was found.
        return this.postScriptName != null ? this.postScriptName : this.fullFontName;
    }

    @Override
    public String getFamilyName() {
        return this.familyName;
    }

    @Override
    public String getFullFontName() {
        return this.fullFontName;
    }

    @Override
    public String getPostScriptName() {
        return this.postScriptName;
    }

    @Override
    public int getChecksum() {
        return this.checksum;
    }

    @Override
    public int getUnitsPerEm() {
        return this.unitsPerEm;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    @Override
    public int getWeight() {
        return this.weight;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getAscender() {
        return this.ascender;
    }

    @Override
    public int getDescender() {
        return this.descender;
    }

    @Override
    public int getCapHeight() {
        return this.capHeight;
    }

    @Override
    public int getMaxHeightUnits() {
        return this.maxHeightUnits;
    }

    @Override
    public int getBBoxLeft() {
        return this.bboxLeft;
    }

    @Override
    public int getBBoxBottom() {
        return this.bboxBottom;
    }

    @Override
    public int getBBoxRight() {
        return this.bboxRight;
    }

    @Override
    public int getBBoxTop() {
        return this.bboxTop;
    }

    @Override
    public float getItalicAngle() {
        return this.italicAngle;
    }

    @Override
    public float scale(int units, float size) {
        // Converts font units to the given size: 1024 units at size 12 with 2048 units per em
        // gives 6.0.
        return units * size / this.unitsPerEm;
    }

    /**
     * The advance width of the character's glyph (glyph 0, the missing glyph, when the font has none).
     */
    @Override
    public float getCharWidth(int ch, float size) {
        try {
            // The font reads the advance from its hmtx table here. The IOException is wrapped
            // because this interface method declares no checked exception.
            return scale(this.font.getAdvanceWidth(glyphOf(ch)), size);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public float getStringWidth(String text, float size) {
        return getStringWidth(text, 0, text.length(), size);
    }

    @Override
    public float getStringWidth(String text, int start, int length, float size) {
        float result = 0f;
        // Covers the range from start up to but not including start + length. Each UTF-16 char is
        // looked up on its own, and an index past the text makes charAt throw.
        for (int i = start; i < start + length; i++) {
            result += getCharWidth(text.charAt(i), size);
        }

        return result;
    }

    @Override
    public CharMap getCharMap() {
        return this.charMap;
    }

    private int glyphOf(int ch) {
        // Without a cmap every character maps to glyph 0, so widths fall back to the missing
        // glyph's advance.
        return this.cmap == null ? 0 : this.cmap.getGlyphId(ch);
    }

    /**
     * Name ids of the naming table.
     */
    static final class NameRecordIds {
        static final int FAMILY = 1;
        static final int FULL_NAME = 4;

        private NameRecordIds() {
        }
    }
}
