/*
 * Decides whether two font objects can be treated as the same font, returning one of three byte
 * codes. compareFontRefs is the entry point: it accepts only a pair of TrueType fonts, checks
 * their base font names and font contexts, then hands off to compareFonts. compareFonts then
 * checks encodings, CMap resources, descriptor data and width metrics in that order, stopping at
 * the first mismatch. The helpers share one null convention through bothNullOrBothSet. No state is
 * kept between calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CMapFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.EncodedFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.GlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.UnicodeCMap;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.EncodingBase;
import com.belvovio.editor.internal.c.a.pd.internal.fontencoding.EncodingTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontContext;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

class FontComparer {
    /**
     * Byte codes returned by the comparison, registered with EnumBase under their display names.
     * FONT_WIDTHS_NOT_THE_SAME is returned only when every check passes except the final metrics
     * comparison.
     */
    public static final class ComparisonResult extends EnumBase {
        public static final byte FONTS_ARE_EQUAL = 0;
        public static final byte FONTS_ARE_NOT_EQUAL = 1;
        public static final byte FONT_WIDTHS_NOT_THE_SAME = 2;

        private ComparisonResult() {}

        static {
            EnumBase.register(new EnumBase.EnumRegistration(ComparisonResult.class, Byte.class) {
                {
                    add("FontsAreEqual", FONTS_ARE_EQUAL);
                    add("FontsAreNotEqual", FONTS_ARE_NOT_EQUAL);
                    add("FontWidthsNotTheSame", FONT_WIDTHS_NOT_THE_SAME);
                }
            });
        }
    }

    /**
     * Any pair that is not two TrueType fonts is unequal, including a null on either side or a
     * Type3 font on either side. For a TrueType pair, both base font names must be present and
     * equal and both font contexts must be non-null and match before the deeper comparison runs.
     */
    public static byte compareFontRefs(DocumentHost context_first, DocumentHost context_second) {
        if (context_first == null || context_second == null) return ComparisonResult.FONTS_ARE_NOT_EQUAL;
        if (TypeHelper.isInstance(context_first, Type3Font.class) || TypeHelper.isInstance(context_second, Type3Font.class))
            return ComparisonResult.FONTS_ARE_NOT_EQUAL;
        if (TypeHelper.isInstance(context_first, TrueTypeFont.class) && TypeHelper.isInstance(context_second, TrueTypeFont.class)) {
            if (context_first.isDetached() || context_second.isDetached()) return ComparisonResult.FONTS_ARE_NOT_EQUAL;
            if (context_first.getBaseFont() == null || context_second.getBaseFont() == null || StringUtil.isNullOrEmpty(context_first.getBaseFont().getName()) || StringUtil.isNullOrEmpty(context_second.getBaseFont().getName()))
                return ComparisonResult.FONTS_ARE_NOT_EQUAL;
            if (StringUtil.compare(context_first.getBaseFont().getName(), context_second.getBaseFont().getName()) != 0)
                return ComparisonResult.FONTS_ARE_NOT_EQUAL;
            if (context_first.getFontContext() == null || context_second.getFontContext() == null)
                return ComparisonResult.FONTS_ARE_NOT_EQUAL;
            if (!fontDescriptorsMatch(context_first.getFontContext(), context_second.getFontContext()))
                return ComparisonResult.FONTS_ARE_NOT_EQUAL;
            return compareFonts(TypeHelper.<TrueTypeFont>cast(context_first, TrueTypeFont.class), TypeHelper.<TrueTypeFont>cast(context_second, TrueTypeFont.class));
        }
        return ComparisonResult.FONTS_ARE_NOT_EQUAL;
    }

    /**
     * The checks run from cheapest to most detailed, and the first failure returns
     * FONTS_ARE_NOT_EQUAL.
     */
    public static byte compareFonts(TrueTypeFont font1, TrueTypeFont font2) {
        if (!fontsHaveSameWidths(font1, font2)) return ComparisonResult.FONTS_ARE_NOT_EQUAL;
        if (!compareFontResources(font1, font2))
            return ComparisonResult.FONTS_ARE_NOT_EQUAL;

        if (!sameFontData(font1.getFontDescriptor(), font2.getFontDescriptor()))
            return ComparisonResult.FONTS_ARE_NOT_EQUAL;

        // Reaching this point means encodings, resources and descriptor data all agree, so a
        // metrics mismatch gets its own code that callers can tell apart from a general mismatch.
        return sameFontMetrics(font1, font2) ? ComparisonResult.FONTS_ARE_EQUAL : ComparisonResult.FONT_WIDTHS_NOT_THE_SAME;
    }

    /**
     * Both contexts must be non-null, so two null contexts do not match. Their names and styles
     * must then agree, and their chunk arrays must be non-null and the same length. Each pair of
     * chunks is turned into bytes and compared byte by byte.
     */
    private static boolean fontDescriptorsMatch(FontContext d1, FontContext d2) {
        byte same;
        boolean[] isnull = {false};

        // bothNullOrBothSet returns true for two nulls, so isnull must also be checked here to
        // reject that case. For example, (null, null) gives true with isnull set, and same becomes
        // 1.
        same = bothNullOrBothSet(d1, d2, isnull) == true && isnull[0] == false ? (byte) 0 : (byte) 1;
        if (same == (byte) 1) return false;
        if (!StringUtil.equals(d1.getName(), d2.getName()))
            return false;
        if (d1.getStyle() != d2.getStyle()) return false;
        same = bothNullOrBothSet(d1.getChunks(), d2.getChunks(), isnull) == true && isnull[0] == false ? (byte) 0 : (byte) 1;
        if (same == (byte) 1) return false;
        if (d1.getChunks().length != d2.getChunks().length) return false;

        for (int i = 0; i < d1.getChunks().length; i++) {
            byte[] b1 = DoubleUtil.toBytes(d1.getChunks()[i]);
            byte[] b2 = DoubleUtil.toBytes(d2.getChunks()[i]);
            same = bothNullOrBothSet(b1, b2, isnull) == true && isnull[0] == false ? (byte) 0 : (byte) 1;
            if (same == (byte) 1) return false;
            if (b1.length != b2.length) return false;

            for (int j = 0; j < b1.length; j++) {
                if (TypeHelper.toInt(Byte.valueOf(b1[j]), 6) != TypeHelper.toInt(Byte.valueOf(b2[j]), 6))
                    return false;
            }
        }
        return true;
    }

    /**
     * Each side's CMap is used only when the font is a CMapFont with a non-null CMap. If neither
     * side has one, the fonts match on this check. If only one side has one, that CMap is checked
     * against the other font's encoding.
     */
    private static boolean compareFontResources(DocumentHost f1, DocumentHost f2) {
        EmbeddedCMap map1 = null;
        EmbeddedCMap map2 = null;

        if (TypeHelper.isInstance(f1, CMapFont.class) && ((CMapFont) f1).getCMap() != null) {
            map1 = ((CMapFont) f1).getCMap();
        }

        if (TypeHelper.isInstance(f2, CMapFont.class) && ((CMapFont) f2).getCMap() != null) {
            map2 = ((CMapFont) f2).getCMap();
        }

        boolean[] isNull = {false};
        byte same = bothNullOrBothSet(map1, map2, isNull) == true ? (byte) 0 : (byte) 1;
        boolean bothNull = isNull[0];
        if (same == (byte) 1) {
            // only one font has a CMap: compare it against the other font's encoding
            if (map1 == null) {
                return widthsMatch(TypeHelper.<FontEncoding>cast(f1, FontEncoding.class), map2);
            } else {
                return widthsMatch(TypeHelper.<FontEncoding>cast(f2, FontEncoding.class), map1);
            }
        }

        // Two missing CMaps count as a match; otherwise both maps are non-null here and are
        // compared entry by entry.
        return bothNull || sameCMap(map1, map2);
    }

    /**
     * Succeeds only when the font's encoding type parses to 2 and it has an encoding with a font
     * encoding table. Every code in the CMap must map to exactly one character, and the encoding's
     * entry for that code must resolve to that same character. A CMap with no codes passes.
     */
    private static boolean widthsMatch(FontEncoding font, EmbeddedCMap map) {
        if (font == null) return false;
        if (parseFontType(font) != 2) return false;

        EncodingBase encoding = TypeHelper.<EncodingBase>cast(font.getEncoding(), EncodingBase.class);
        if (encoding != null && encoding.getFontEncoding() != null) {
            Iterator iterator = map.getUnicodeMap().getAllCodes().iterator();
            while (iterator.hasNext()) {
                long code = TypeHelper.unbox(iterator.next(), long.class).longValue();
                GenericList chars = map.getUnicodeMap().getChars(code);
                if (chars.size() != 1) return false;
                if (EncodingTable.getCode(encoding.getFontEncoding().getEntry(TypeHelper.toInt(Long.valueOf(code), 10)))
                        != ((Integer) chars.get_Item(0)).intValue())
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * readEncoding fills both out-arrays. The differences array is dropped here and only the
     * parsed encoding type is returned.
     */
    private static int parseFontType(EncodedFont font) {
        PdfArray2[] differences = {null};
        String[] encodingType = {null};

        EncodingBase.readEncoding(font, encodingType, differences);

        return NumberFormatter.parseInt(encodingType[0]);
    }

    /**
     * Reads each font's encoding type and differences array.
     */
    private static boolean fontsHaveSameWidths(TrueTypeFont font1, TrueTypeFont font2) {
        PdfArray2[] diff = {null};
        String[] encoding1 = {null};
        EncodingBase.readEncoding(font1, encoding1, diff);

        PdfArray2[] diff2 = {null};
        String[] encoding2 = {null};
        EncodingBase.readEncoding(font2, encoding2, diff2);

        int code = NumberFormatter.parseInt(encoding1[0]);
        int code2 = NumberFormatter.parseInt(encoding2[0]);


        // With no differences array on either side, the fonts agree exactly when their parsed
        // encoding types are equal.
        if (diff[0] == null && diff2[0] == null)
            return code == code2;

        // When either side has differences, glyph keys for codes 0 through 254 are compared
        // pairwise. The encoding type numbers are not used on this path.
        for (int i = 0; i < 255; i++) {

            GlyphKey tt = font1.getEncoding().getGlyph(i);

            GlyphKey tt2 = font2.getEncoding().getGlyph(i);

            if (!sameFontSource(tt, tt2)) return false;

        }

        return true;
    }

    /**
     * Kind and flag must be equal, and both widths lists must have the same length. Each pair of
     * widths must then agree within 0.1.
     */
    private static boolean sameFontMetrics(FontEncoding m1, FontEncoding m2) {
        if (m1.getKind() != m2.getKind() ||
                m1.getFlag() != m2.getFlag()) return false;


        int count = m1.getWidths().size();
        if (count != m2.getWidths().size()) return false;
        for (int i = 0; i < count; i++) {
            if (!DoubleUtil.equalsWithin(((PdfObject) m1.getWidths().get_Item(i)).asNumber().toDouble(),
                    ((PdfObject) m2.getWidths().get_Item(i)).asNumber().toDouble(), 0.1))
                return false;
        }
        return true;
    }

    /**
     * The checks run in a fixed order: flags, font matrix, text matrix, font context, font type,
     * CMap, metrics, descriptor glyph key, font number, and finally the bounding box edges. The
     * first check that fails returns false.
     */
    private static boolean sameFontData(GlyphMap d1, GlyphMap d2) {
        if (d1.getFlags() != d2.getFlags()) return false;

        boolean same = DoubleUtil.equalsWithin(d1.getFontMatrix().getValue(), d2.getFontMatrix().getValue(),
                0.1);

        if (!same) return false;

        same = DoubleUtil.equalsWithin(d1.getTextMatrix().getValue(), d2.getTextMatrix().getValue(),
                0.1);
        if (!same) return false;

        same = fontDescriptorsMatch(d1.getFontContext(), d2.getFontContext());
        if (!same) return false;

        if (d1.getFontType().getValue() != d2.getFontType().getValue()) return false;

        same = sameCMap(d1.getCMap(), d2.getCMap());
        if (!same) return false;

        same = sameFontMetrics(d1.getFontEncoding(), d2.getFontEncoding());
        if (!same) return false;

        same = sameFontSource(d1.getFontDescriptor(), d2.getFontDescriptor());
        if (!same) return false;


        if (TypeHelper.convertToLong(Long.valueOf(d1.getFontNumber().getValue()), 10)
                != TypeHelper.convertToLong(Long.valueOf(d2.getFontNumber().getValue()), 10)) return false;

        return sameMatrix(d1.getBoundingBox(), d2.getBoundingBox());
    }

    /**
     * All four edges of the bounding box must agree within 0.1.
     */
    private static boolean sameMatrix(BoundingBox m1, BoundingBox m2) {
        return DoubleUtil.equalsWithin(m1.getLeft(), m2.getLeft(), 0.1) &&
                DoubleUtil.equalsWithin(m1.getBottom(), m2.getBottom(), 0.1) &&
                DoubleUtil.equalsWithin(m1.getRight(), m2.getRight(), 0.1) &&
                DoubleUtil.equalsWithin(m1.getTop(), m2.getTop(), 0.1);
    }

    /**
     * Returns true when both values are null or both are non-null, and false when exactly one is
     * null. isNull[0] is set to true only in the both-null case, so callers can tell that case
     * apart from two present values.
     */
    private static boolean bothNullOrBothSet(Object o1, Object o2, boolean[] isNull) {
        if (o1 == null && o2 == null) {
            {
                isNull[0] = true;
                return true;
            }
        }

        isNull[0] = false;

        if (o1 == null || o2 == null) return false;

        return true;
    }

    /**
     * Two nulls match and a single null does not. Otherwise the two IDs are converted to long and
     * compared.
     */
    private static boolean sameIdentity(GlyphProperty f1, GlyphProperty f2) {
        boolean[] isNull = {false};
        byte same = bothNullOrBothSet(f1, f2, isNull) == true ? (byte) 0 : (byte) 1;
        if (same == (byte) 1) return false;
        return isNull[0] || TypeHelper.convertToLong(Long.valueOf(f1.getId()), 10) == TypeHelper.convertToLong(Long.valueOf(f2.getId()), 10);
    }

    /**
     * Uses the same null rule as sameIdentity, then compares the flag values.
     */
    private static boolean sameFlags(GlyphProperty f1, GlyphProperty f2) {
        boolean[] isNull = {false};
        byte same = bothNullOrBothSet(f1, f2, isNull) == true ? (byte) 0 : (byte) 1;
        if (same == (byte) 1) return false;
        return isNull[0] || f1.getFlags() == f2.getFlags();
    }

    /**
     * Uses the same null rule as sameIdentity, then compares widths within 0.1.
     */
    private static boolean sameWidthVector(GlyphProperty f1, GlyphProperty f2) {
        boolean[] isNull = {false};
        byte same = bothNullOrBothSet(f1, f2, isNull) == true ? (byte) 0 : (byte) 1;
        if (same == (byte) 1) return false;
        return isNull[0] || DoubleUtil.equalsWithin(f1.getWidth(), f2.getWidth(), 0.1);
    }

    /**
     * Keys of the same kind are compared by value: numeric keys by their long value and named keys
     * by their name. A numeric key paired with a named key, or any other mix, is unequal.
     */
    private static boolean sameFontSource(GlyphKey g1, GlyphKey g2) {
        if (g1 == null && g2 == null) return true;
        if (g1 == null || g2 == null) return false;

        LongValue funit1 = TypeHelper.<LongValue>cast(g1, LongValue.class);
        LongValue funit2 = TypeHelper.<LongValue>cast(g2, LongValue.class);
        if (funit1 != null && funit2 != null) {
            return funit1.getValue() == funit2.getValue();
        }

        GlyphName name1 = TypeHelper.<GlyphName>cast(g1, GlyphName.class);
        GlyphName name2 = TypeHelper.<GlyphName>cast(g2, GlyphName.class);
        if (name1 != null && name2 != null) {
            return StringUtil.equals(name1.getName(), name2.getName());
        }

        return false;
    }

    /**
     * Key order does not matter. Both dictionaries must have the same number of keys, and every
     * key of d1 must be present in d2 with an equal value (d2's value is boxed before the equals
     * call).
     */
    private static <TKey, TValue> boolean sameDictionary(Dictionary2<TKey, TValue> d1, Dictionary2<TKey, TValue> d2) {
        if (d1.getKeys().size() != d2.getKeys().size()) return false;

        Iterator iterator = d1.getKeys().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            if (!d2.containsKey((TKey) key)) return false;
            if (!d1.get_Item((TKey) key).equals(TypeHelper.box(d2.get_Item((TKey) key))))
                return false;
        }
        return true;
    }

    /**
     * Both maps must have the same number of codes in codeToChars. Each code of the first map must
     * also appear in the second, and its character list must be equal according to
     * IntListComparer.
     */
    private static boolean sameCMap(EmbeddedCMap map1, EmbeddedCMap map2) {
        UnicodeCMap cmap1 = TypeHelper.<UnicodeCMap>cast(map1.getUnicodeMap(), UnicodeCMap.class);
        UnicodeCMap cmap2 = TypeHelper.<UnicodeCMap>cast(map2.getUnicodeMap(), UnicodeCMap.class);
        if (cmap1.codeToChars.getKeys().size() != cmap2.codeToChars.getKeys().size()) return false;
        UnicodeCMap.IntListComparer comparer = new UnicodeCMap.IntListComparer();
        Iterator iterator = cmap1.codeToChars.getKeys().iterator();
        while (iterator.hasNext()) {
            long key = TypeHelper.unbox(iterator.next(), long.class).longValue();
            if (!cmap2.codeToChars.containsKey(key)) return false;
            boolean same = comparer.areEqual(cmap1.codeToChars.get_Item(Long.valueOf(key)), cmap2.codeToChars.get_Item(Long.valueOf(key)));
            if (!same) return false;
        }
        return true;
    }
}
