/*
 * Static helpers that read and adjust a TrueTypeFont2 through the tables of its FontFile
 * (getFontProgram()). They cover advance widths from hmtx, flags from OS/2, names from the name
 * table, and Unicode coverage taken from OS/2, then cmap, then post. They also build placeholder
 * glyph outlines as two nested rectangles, pack tag strings into ints, derive table-directory
 * fields, choose a cmap subtable and write a font to a stream through FontWriter. No state is kept
 * between calls, and methods that return several values write each into element 0 of an array
 * argument.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.system.io.StreamWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FontHelper2 {
    /**
     * Falls back in stages. Without hmtx the result is 0. A one-entry hmtx gives that entry's
     * width for any glyph. An index inside the entries reads its own entry. An index past the
     * entries but below maxp's glyph count gets hmtx's advanceWidthMax. Anything else gets hhea's
     * advanceWidthMax, or 0 when there is no hhea. Example: with 3 entries and 10 glyphs, index 2
     * reads entry 2, index 5 gets the hmtx maximum and index 12 falls through to hhea.
     */
    static int getAdvanceWidth(TrueTypeFont2 font, int character) {
        if (font.getFontProgram().getHmtx() == null) {
            return 0;
        }
        if (font.getFontProgram().getHmtx().getOffset().getCount() == 1) {
            return font.getFontProgram().getHmtx().getOffset().get(0).getAdvanceWidth();
        }
        if (character <= font.getFontProgram().getHmtx().getOffset().getCount() - 1) {
            return font.getFontProgram().getHmtx().getOffset().get(character).getAdvanceWidth();
        }
        if (character < font.getFontProgram().getMaxp().getNumGlyphs()) {
            return font.getFontProgram().getHmtx().getAdvanceWidthMax();
        }
        if (font.getFontProgram().getHhea() != null) {
            return font.getFontProgram().getHhea().getAdvanceWidthMax();
        }
        return 0;
    }

    /**
     * Only glyphs that already have an hmtx entry can be changed; the method returns false when
     * hmtx is missing or the index is past the last entry, and it never grows the table.
     */
    public static boolean setAdvanceWidth(TrueTypeFont2 font, int character, double width) {
        if (font.getFontProgram().getHmtx() == null) {
            return false;
        }
        if (character > font.getFontProgram().getHmtx().getOffset().getCount() - 1) {
            return false;
        }
        // The new metric keeps the old left side bearing and changes only the converted width; a
        // clone of it replaces the stored entry.
        HmtxTable2.HMetric m = new HmtxTable2.HMetric(TypeHelper.toUInt16(width, 14), font.getFontProgram().getHmtx().getOffset().get(character).getLeftSideBearing());
        font.getFontProgram().getHmtx().getOffset().set(character, m.clone2());
        font.getFontProgram().getHmtx().setRoot(true);
        return true;
    }

    /**
     * Without an OS/2 table the result is a default-constructed EmbeddingPermissions; otherwise it
     * is built from the table's getCharset value.
     */
    public static EmbeddingPermissions getPanose(TrueTypeFont2 font) {
        OS2Table t = font.getFontProgram().getOs2();
        if (t == null) {
            return new EmbeddingPermissions();
        }
        return new EmbeddingPermissions(t.getCharset());
    }

    /**
     * A font with no OS/2 table counts as regular; otherwise the answer depends only on whether
     * the converted getCharset value ends up as 0 or 8.
     */
    public static boolean isRegularWeight(TrueTypeFont2 font) {
        OS2Table t = font.getFontProgram().getOs2();
        if (t == null) {
            return true;
        }
        long flags = TypeHelper.toUInt32(t.getCharset(), 8);
        return TypeHelper.toUInt32(flags, 10) == 0 || TypeHelper.toUInt32(flags, 10) == 8;
    }

    public static int encodeTag(String name) {
        return packTag(StringHelper.toCharArray(name));
    }

    /**
     * Each char is cast to byte before shifting, so only its low 8 bits count, and a char from
     * 0x80 upward becomes negative, letting its sign bits spread into the higher bytes of the
     * result. Example: "cvt" is padded to "cvt " and packs to 0x63767420.
     */
    private static int packTag(char[] chars) {
        if (chars.length == 4) {
            return (byte)chars[0] << 24 | (byte)chars[1] << 16 | (byte)chars[2] << 8 | (byte)chars[3];
        }

        // Names shorter than four chars are copied into a four-char buffer and the rest of it is
        // filled with spaces.
        char[] temp = new char[4];
        int length = chars.length;
        ArrayHelper2.copy(ArrayHelper2.wrap(chars), ArrayHelper2.wrap(temp), length);
        for (int e = length; e < 4; e++) {
            temp[e] = ' ';
        }
        return (byte)temp[0] << 24 | (byte)temp[1] << 16 | (byte)temp[2] << 8 | (byte)temp[3];
    }

    /**
     * The flags go to the FontWriter constructor unchanged, and the output stream is wrapped in a
     * StreamWriter. progress.end is reached only when writing returns normally.
     */
    public static void writeTo(TrueTypeFont2 font, Stream os, int flags, ProgressSink progress) {
        progress.begin(null);
        FontWriter writer = new FontWriter(flags);
        writer.withFont(font).writeTo(new StreamWriter(os));
        progress.end(null);
    }

    /**
     * Builds a placeholder 600 units wide. The outer rectangle spans (0,0) to (600, h), where h is
     * head's getBoundsFlags value, and the inner one is inset by 5 on each side, from (5,5) to
     * (595, h-5). Each contour opens with a DoublePoint, continues with PathPoint corners and ends
     * with a ClosePath2 at its start. The outer contour runs up the left edge first and the inner
     * one runs along the bottom first, so the two are traced in opposite directions.
     */
    public static PathObject createDefaultGlyph(TrueTypeFont2 font) {
        PathObject glyph = new PathObject();
        glyph.setOffsetX(600.0);
        glyph.getSegments().getItems().add(new DoublePoint(0.0, 0.0));
        glyph.getSegments().getItems().add(new PathPoint(0.0, font.getFontProgram().getHead().getBoundsFlags()));
        glyph.getSegments().getItems().add(new PathPoint(glyph.getOffsetX(), font.getFontProgram().getHead().getBoundsFlags()));
        glyph.getSegments().getItems().add(new PathPoint(glyph.getOffsetX(), 0.0));
        glyph.getSegments().getItems().add(new ClosePath2(0.0, 0.0));
        int inset = 5;
        glyph.getSegments().getItems().add(new DoublePoint(inset, inset));
        glyph.getSegments().getItems().add(new PathPoint(glyph.getOffsetX() - inset, inset));
        glyph.getSegments().getItems().add(new PathPoint(glyph.getOffsetX() - inset, font.getFontProgram().getHead().getBoundsFlags() - inset));
        glyph.getSegments().getItems().add(new PathPoint(inset, font.getFontProgram().getHead().getBoundsFlags() - inset));
        glyph.getSegments().getItems().add(new ClosePath2(inset, inset));
        return glyph;
    }

    public static PathObject createGlyph(int width, int height) {
        PathObject glyph = new PathObject();
        glyph.setOffsetX(TypeHelper.toDouble(Integer.valueOf(width), 8));
        glyph.getSegments().getItems().add(new DoublePoint(0.0, 0.0));
        glyph.getSegments().getItems().add(new PathPoint(0.0, TypeHelper.toDouble(Integer.valueOf(height), 8)));
        glyph.getSegments()
             .getItems()
             .add(new PathPoint(TypeHelper.toDouble(Integer.valueOf(width), 8), TypeHelper.toDouble(Integer.valueOf(height), 8)));
        glyph.getSegments().getItems().add(new PathPoint(TypeHelper.toDouble(Integer.valueOf(width), 8), 0.0));
        glyph.getSegments().getItems().add(new ClosePath2(0.0, 0.0));
        int inset = 5;
        glyph.getSegments().getItems().add(new DoublePoint(inset, inset));
        glyph.getSegments().getItems().add(new PathPoint(TypeHelper.toInt32(Integer.valueOf(width), 8) - inset, inset));
        glyph.getSegments()
             .getItems()
             .add(new PathPoint(TypeHelper.toInt32(Integer.valueOf(width), 8) - inset,
                                TypeHelper.toInt32(Integer.valueOf(height), 8) - inset));
        glyph.getSegments().getItems().add(new PathPoint(inset, TypeHelper.toInt32(Integer.valueOf(height), 8) - inset));
        glyph.getSegments().getItems().add(new ClosePath2(inset, inset));
        return glyph;
    }

    /**
     * Replaces characters one for one, so the length never changes. Example: "My Font" becomes
     * "My_Font", because a space falls outside the printable range.
     */
    public static String sanitizeName(String name) {
        TextBuilder2 sb = new TextBuilder2(name);
        int len = sb.getLength();
        for (int i = 0; i < len; i++) {
            if (needsEscape(sb.charAt(i))) {
                sb.setCharAt(i, '_');
            }
        }
        return sb.toString();
    }

    /**
     * A char needs escaping if it lies outside '!'..'~' (which includes space and all non-ASCII)
     * or if it is found in FontConstants.DELIMITERS.
     */
    private static boolean needsEscape(char ch) {
        return !((ch >= '!') && (ch <= '~')) || (Arrays.asList(FontConstants.DELIMITERS).indexOf(ch) != -1);
    }

    /**
     * Indexed by table count in createDirectory, so only counts 0 through 53 have an entry; for
     * example, count 10 reads 3 and count 40 reads 5.
     */
    private static final int[] rangeClasses = new int[]
                {
                        0, 0,

                        1, 1,

                        2, 2,
                        2, 2,

                        3, 3,
                        3, 3,
                        3, 3,
                        3, 3,

                        4, 4, 4, 4,
                        4, 4, 4, 4,
                        4, 4, 4, 4,
                        4, 4, 4, 4,

                        5, 5, 5, 5,
                        5, 5, 5, 5,
                        5, 5, 5, 5,
                        5, 5, 5, 5,
                        5, 5, 5, 5,
                        5, 5
                };

    /**
     * Example: length 10 gives rangeIndex 3, startValue (1 << 3) * 16 = 128, value 10 - 8 = 2 and
     * endValue 32. Length 0 gives rangeIndex 0, startValue 16, value -1 and endValue -16.
     */
    public static TableDirectory3 createDirectory(int length, long fileOffset) {
        int rangeIndex = rangeClasses[length];
        // The 0xFFFF mask leaves the small table values unchanged.
        int startValue = (1 << (rangeIndex & 0xFFFF)) * 16;
        int value = length - (1 << (rangeIndex & 0xFFFF));
        int endValue = value * 16;
        return new TableDirectory3(fileOffset, length, startValue, rangeIndex, endValue);
    }

    private static final KeywordTable weightNames = new KeywordTable("Thin",
                                                                             "Extra-light",
                                                                             "Light",
                                                                             "Regular",
                                                                             "Normal",
                                                                             "Medium",
                                                                             "Semi-bold",
                                                                             "Bold",
                                                                             "Extra-bold",
                                                                             "Black");

    /**
     * Maps a name's index in weightNames to a weight in steps of 100, with "Regular" and "Normal"
     * both giving 400. Any other index gives 0.
     */
    public static int getWeight(String val) {
        switch (weightNames.indexOf(val)) {
            case 0:
                return 100;
            case 1:
                return 200;
            case 2:
                return 300;
            case 3:
            case 4:
                return 400;
            case 5:
                return 500;
            case 6:
                return 600;
            case 7:
                return 700;
            case 8:
                return 800;
            case 9:
                return 900;
            default:
                return 0;
        }
    }

    /**
     * The three arrays are out-parameters, and only element 0 of each is written. If the table
     * already has a subtable from getOffset(), it is returned with match true and both ids left at
     * 0, not read from it. Otherwise match becomes false and the ids report the platform and
     * encoding of the subtable that was found. If every search comes up empty, the result is null
     * with both ids 0.
     */
    public static CmapSubtable selectCmap(CmapTable cmapTable, boolean[] match, int[] platformId, int[] encodingId) {
        match[0] = true;
        platformId[0] = 0;
        encodingId[0] = 0;
        CmapSubtable subtable = cmapTable.getOffset();
        if (subtable == null) {
            match[0] = false;
            // first choice: platform 3, encoding 0
            CmapSubtable[] tables = cmapTable.getSubtables(3, 0);
            if (tables.length != 0) {
                subtable = tables[0];
                platformId[0] = 3;
            } else {
                // second choice: platform 1, encoding 0
                tables = cmapTable.getSubtables(1, 0);
                if (tables.length == 0) {
                    // third choice: the first other subtable that has entries
                    for (CmapTable.SubtableHeader h : cmapTable.getAllSubtables()) {
                        tables = cmapTable.getSubtables(h.getPlatformId(), h.getEncodingId());
                        if (tables.length != 0) {
                            subtable = tables[0];
                            platformId[0] = h.getPlatformId();
                            encodingId[0] = h.getEncodingId();
                            break;
                        }
                    }
                } else {
                    subtable = tables[0];
                    platformId[0] = 1;
                }
            }
        }
        return subtable;
    }

    /**
     * Ascent uses the metrics value if it is positive, then the fallback if positive, else 0.
     * Descent keeps any nonzero value with its sign, since abs is used only for the test. A CFF
     * font then overrides both with its own metrics, even when those are zero.
     */
    public static void getAscentDescent(TrueTypeFont2 font, double[] ascent, double[] descent) {
        ascent[0] = 0.0;
        descent[0] = 0.0;
        if (font.getMetrics().getAscent() > 0.0) {
            ascent[0] = font.getMetrics().getAscent();
        } else if (font.getMetrics().getFallbackAscent() > 0.0) {
            ascent[0] = font.getMetrics().getFallbackAscent();
        }

        if (Math.abs(font.getMetrics().getDescent()) > 0) {
            descent[0] = font.getMetrics().getDescent();
        } else if (Math.abs(font.getMetrics().getFallbackDescent()) > 0) {
            descent[0] = font.getMetrics().getFallbackDescent();
        }

        if (font.getCffFont() != null) {
            ascent[0] = font.getCffFont().getMetrics().getAscent();
            descent[0] = font.getCffFont().getMetrics().getDescent();
        }
    }

    /**
     * A non-empty getSubfamilyName() wins. Without a name table the result is "". Otherwise the
     * ids are tried in the order listed.
     */
    public static String getFullName(TrueTypeFont2 font) {
        if (!StringHelper.isNullOrEmpty(font.getSubfamilyName())) {
            return font.getSubfamilyName();
        }
        NameTable nt = font.getFontProgram().getName();
        if (nt == null) {
            return "";
        }
        return findName(nt,
                        NameId.FullName,
                        NameId.FontFamily,
                        NameId.UniqueFontId,
                        NameId.PostScriptName,
                        NameId.PostScriptCID,
                        NameId.WwsFamilyName);
    }

    public static String getFamilyName(TrueTypeFont2 font) {
        if (!StringHelper.isNullOrEmpty(font.getFamilyName())) {
            return font.getFamilyName();
        }
        NameTable nt = font.getFontProgram().getName();
        if (nt == null) {
            return "";
        }
        return findName(nt, NameId.FontFamily, NameId.PreferredFamily, NameId.WwsFamilyName);
    }

    /**
     * Stops at the first id that has a name map and returns its preferred name, even if that name
     * is empty; later ids are tried only when an earlier map is null.
     */
    private static String findName(NameTable nt, NameId... ids) {
        for (NameId n : ids) {
            final LocaleNameMap namesMap = nt.getNames(n);
            if (namesMap != null) {
                return namesMap.getPreferredName();
            }
        }
        return "";
    }

    /**
     * Tries three sources in order: a nonzero OS/2 getUnicodeRange1, then, when the font has a
     * nonzero weight, the weight looked up from its full name, which is 0 unless that name is one
     * of the weight words; otherwise the weight of "Regular", 400.
     */
    public static String getStyleName(TrueTypeFont2 font) {
        OS2Table table = font.getFontProgram().getOs2();
        if (table != null && table.getUnicodeRange1() != 0) {
            return GroupCodes.format(table.getUnicodeRange1());
        } else if (font.getWeight() != 0) {
            return GroupCodes.format(FontHelper2.getWeight(font.getFullName()));
        } else {
            return GroupCodes.format(FontHelper2.getWeight("Regular"));
        }
    }

    /**
     * Values 1 through 9 name the width classes, and 5 and every value outside that span give
     * "Normal".
     */
    public static String getWidthName(int widthGroupValue) {
        switch (widthGroupValue) {
            case 1:
                return "Ultra-condensed";
            case 2:
                return "Extra-condensed";
            case 3:
                return "Condensed";
            case 4:
                return "Semi-condensed";
            case 5:
                return "Normal";
            case 6:
                return "Semi-expanded";
            case 7:
                return "Expanded";
            case 8:
                return "Extra-expanded";
            case 9:
                return "Ultra-expanded";
            default:
                return "Normal";
        }
    }

    /**
     * Each source is used only if it yields at least one range; the post table's result is
     * returned even when it is empty, and a font with none of the three tables gets an empty
     * array.
     */
    public static UnicodeRange[] getUnicodeRanges(TrueTypeFont2 font) {
        OS2Table os2 = font.getFontProgram().getOs2();
        if (os2 != null) {
            UnicodeRange[] ranges = FontHelper2.rangesFromOs2(os2);
            if (ranges.length != 0) {
                return ranges;
            }
        }

        CmapTable cmapTable = font.getFontProgram().getCmap();
        if (cmapTable != null) {
            UnicodeRange[] ranges = FontHelper2.rangesFromCmap(cmapTable);
            if (ranges.length != 0) {
                return ranges;
            }
        }

        PostTable postTable = font.getFontProgram().getPost();
        if (postTable != null) {
            return rangesFromPost(font, postTable);
        }

        return new UnicodeRange[0];
    }

    /**
     * Walks the OS/2 range bytes bit by bit, treating bit j of byte i as index i * 8 + j, and
     * turns each run of consecutive set bits into one range of those indexes. Example: bits 0 to 2
     * set and bit 3 clear give the range (0, 2).
     */
    private static UnicodeRange[] rangesFromOs2(OS2Table os2) {
        List<UnicodeRange> ranges = new ArrayList<UnicodeRange>();
        int start = -1;
        int end = -1;

        int max = 0x7F;
        for (int i = 0; i < os2.getUnicodeRanges().length; i++) {
            for (int j = 0; j < 8; j++) {
                int rangeIndex = i * 8 + j;
                // Index 127 and above are skipped; the break leaves only the inner loop, so each
                // later byte stops at its first bit.
                if (rangeIndex + 1 > 0x7F) {
                    break;
                }
                boolean bit = ValueComparer.isByteBitSet(os2.getUnicodeRanges()[i], j);
                if (bit) {
                    if (start == -1) {
                        start = rangeIndex;
                    }
                } else {
                    // A range is added only when a clear bit ends the run, so a run that lasts to
                    // the last bit examined produces no range.
                    if (start != -1) {
                        end = rangeIndex - 1;
                        ranges.add(new UnicodeRange(start, end, (byte)123));
                        start = end = -1;
                    }
                }
            }
        }

        return ranges.toArray(new UnicodeRange[0]);
    }

    /**
     * Covers all code points with one span from the smallest to the largest, so gaps are not
     * shown. Example: code points 0x20, 0x41 and 0x7E give (0x20, 0x7E).
     */
    private static UnicodeRange[] rangesFromCmap(CmapTable cmapTable) {
        CmapSubtable subtable = cmapTable.getOffset();
        if (subtable == null) {
            return new UnicodeRange[0];
        }
        List<Long> codePoints = subtable.getCodePoints();
        if (codePoints.size() == 0) {
            return new UnicodeRange[0];
        }

        int min = Integer.MAX_VALUE;
        int max = 0;
        for (long p : codePoints) {
            if (min > p) {
                min = (int)p;
            }
            if (max < p) {
                max = (int)p;
            }
        }

        return new UnicodeRange[] { new UnicodeRange(min, max, (byte)123) };
    }

    /**
     * Skips glyph 0 and needs at least two glyphs. It maps each glyph name through GlyphNames and
     * spans the smallest to the largest code found.
     */
    private static UnicodeRange[] rangesFromPost(TrueTypeFont2 font, PostTable postTable) {
        if (font.getGlyphCount() < 2) {
            return new UnicodeRange[0];
        }
        long min = Long.MAX_VALUE;
        long max = 0;
        for (long i = 1; i < font.getGlyphCount(); i += 1) {
            String name = postTable.getGlyphName(i);
            long code = GlyphNames.getInstance().getCodePoint(name);
            // Code 0 counts as no mapping, so if no name maps the result is empty.
            if (code != 0) {
                if (min > code) {
                    min = code;
                }
                if (max < code) {
                    max = code;
                }
            }
        }
        if (max != 0) {
            return new UnicodeRange[] { new UnicodeRange((int)min, (int)max, (byte)123) };
        }
        return new UnicodeRange[0];
    }
}
