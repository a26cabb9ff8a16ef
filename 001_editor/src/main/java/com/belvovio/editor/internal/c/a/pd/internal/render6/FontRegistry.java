/*
 * Picks the font name that page output uses for a font's metrics, and collects the data of fonts
 * that have to be embedded. resolveFontName tries, in order, the previous call's result, an
 * earlier choice for the same metrics, a registered face with the same base name and matching
 * glyph widths, and a system font from SystemFontManager. If all of these fail, it hashes the
 * font's own data, rewrites it into memory with FontWriter and lists its name in getFontNames and
 * getStreams. Each step records its result in the shared maps and in the lastFamily, lastName and
 * lastStyle fields, which resolveFamily also reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render6;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.DigestBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.truetype.writer.FontTableData;
import com.belvovio.editor.internal.c.a.pd.internal.truetypewriter.FontWriter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class FontRegistry {
    /**
     * Rewritten font programs of embedded fonts, in the order they were added; addStream returns
     * the index of each.
     */
    private List<Stream> streams = new LinkedList<Stream>();
    /**
     * Names of embedded fonts only; resolveFamily matches nothing else.
     */
    private List<String> fontNames = new LinkedList<String>();
    /**
     * Keys (font name plus numeric style) of fonts accepted as system fonts; when a key is
     * present, the caller's combined style bits are ORed into the returned flags.
     */
    private List<String> usedKeys = new LinkedList<String>();
    private Map<FontMetrics2, FontFace> fontByKey = new HashMap<FontMetrics2, FontFace>();
    /**
     * Output name per face; its keys are the candidates findMatchingFont searches.
     */
    private Map<FontFace, String> familyNames = new HashMap<FontFace, String>();
    private Map<String, String> resourceNames = new HashMap<String, String>();
    /**
     * Style flags already returned, keyed by output name plus the weight string.
     */
    private Map<String, Integer> styleFlags = new HashMap<String, Integer>();
    /**
     * Space widths by cache name, then by point size.
     */
    private Map<String, Map<Float, Float>> widthCache = new HashMap<String, Map<Float, Float>>();
    private int lastStyle = 0;
    private String lastFamily = StringUtil.EMPTY;
    private String lastName = null;

    /**
     * Returns the family itself if it is an embedded font name, otherwise null; a hit is
     * remembered so a repeat call skips the list search.
     */
    public String resolveFamily(String family) {
        if (StringUtil.areEqual(lastFamily, family)) {
            return lastName;
        }

        String match = fontNames.contains(family) ? family : null;

        if (match != null) {
            lastFamily = family;
            lastName = match;
        }

        return match;
    }

    public List<String> getFontNames() {
        return fontNames;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    /**
     * Strips a subset tag and style words from the face name and reports bold (1) and italic (2)
     * in outFontStyle[0]. For example, "ABCDEF+ArialBold" becomes "ArialBold", then "Arial" with
     * style 1. Untagged names come back unchanged with style 0.
     */
    private static String baseFontName(FontFace face, int[] outFontStyle)
    {
        String name = face.getFontName();

        outFontStyle[0] = 0; // regular

        // a subset font name carries a six-letter tag followed by '+'
        if (name.length() > 7 && name.charAt(6) == '+')
        {
            name = StringUtil.substring(name, 7);
            int pos = -1;

            pos = StringUtil.indexOf(StringUtil.toLower(name), "bold");
            if (pos != -1)
            {
                outFontStyle[0] |= 1; // bold
                name = StringUtil.remove(name, pos, 4);
            }

            pos = StringUtil.indexOf(StringUtil.toLower(name), "italic");
            if (pos != -1)
            {
                outFontStyle[0] |= 2; // italic
                name = StringUtil.remove(name, pos, 6);
            }

            pos = StringUtil.indexOf(StringUtil.toLower(name), "underline");
            if (pos != -1)
            {
                name = StringUtil.remove(name, pos, 9);
            }

            // "dstrikeout" is removed before "strikeout" so that a double-strikeout suffix leaves
            // no stray "d".
            pos = StringUtil.indexOf(StringUtil.toLower(name), "dstrikeout");
            if (pos != -1)
            {
                name = StringUtil.remove(name, pos, 10);
            }

            pos = StringUtil.indexOf(StringUtil.toLower(name), "strikeout");
            if (pos != -1)
            {
                name = StringUtil.remove(name, pos, 9);
            }
        }

        // Separator trimming is applied only to tagged names.
        if (face.getFontName().length() > 7 && face.getFontName().charAt(6) == '+')
        {
            name = StringUtil.trim(name, ' ', '+', '-', ':', ';', ',');
        }

        return name;
    }

    /**
     * Formats each digest byte as two lowercase hex digits, then rewinds the stream so the caller
     * can read it again from the start.
     */
    private static String computeHexHash(Stream stream) {
        byte[] hashBytes = new DigestBuffer().computeHash(stream);
        // rewind after hashing
        stream.seek(0L, 0);
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (int i = 0; i < hashBytes.length; i++) {
            sb.append(ByteHelper.formatByte(hashBytes[i], "x2"));
        }
        return sb.toString();
    }

    /**
     * Width of a space in the given font at the given size, measured once per name and size. Later
     * calls return the stored value even if other metrics are passed.
     */
    private float measureCharWidth(String name, float size, FontMetrics2 fontMetrics) {
        boolean cached = true;

        Map<Float, Float> cacheTable = widthCache.get(name);

        if (cacheTable == null) {
            cached = false;
            cacheTable = new HashMap<Float, Float>();

            widthCache.put(name, cacheTable);
        }

        if (!cached || !cacheTable.containsKey(size)) {
            cacheTable.put(size, fontMetrics.getFont().getCharWidth(' ', size));
        }

        return cacheTable.get(size);
    }

    /**
     * Copies the font data through FontWriter into a new memory stream, rewinds the copy for later
     * readers, stores it and returns its index in streams.
     */
    private int addStream(Stream oldValue)
    {

        FontTableData data = null;
        Stream stream = new MemoryStream2();
        FontWriter.write(oldValue, stream, true, new FontTableData[] { data });

        // rewind the written copy
        stream.seek(0L, 0);

        streams.add(stream);

        return streams.size() - 1;
    }

    /**
     * Bit values for font styles. Registering them lets EnumBase.getName turn a style value into
     * the text that resolveFontName appends to build its weight key.
     */
    static final class FontStyle2 extends EnumBase {
        public static final int REGULAR = 0;
        public static final int BOLD = 1;
        public static final int ITALIC = 2;
        public static final int UNDERLINE = 4;
        public static final int STRIKEOUT = 8;
        public static final int DOUBLE_STRIKEOUT = 16;

        private FontStyle2() {
        }

        static {
            register(new EnumRegistration(FontStyle2.class, Integer.class) {
                {
                    addValue("Regular", REGULAR);
                    addValue("Bold", BOLD);
                    addValue("Italic", ITALIC);
                    addValue("Underline", UNDERLINE);
                    addValue("Strikeout", STRIKEOUT);
                    addValue("DoubleStrikeout", DOUBLE_STRIKEOUT);
                }
            });
        }
    }

    /**
     * Walks every glyph of fontFace2 except its missing glyph and compares it with fontFace at
     * size v. Stops with false at the first failed lookup or unequal width, and returns true if
     * none fails.
     */
    private static boolean glyphsMatch(FontFace fontFace, FontFace fontFace2, float v)
    {
        for(Map.Entry glyph : fontFace2.getGlyphTable().getGlyphs().entrySet())
        {
            if(glyph.getValue() == fontFace2.getGlyphTable().getMissingGlyph()) continue;

            Glyph2 value = (Glyph2) glyph.getValue();
            char ch = value.getCharCode();
            Glyph2 g = fontFace.getGlyphTable().getGlyph(ch);
            if(g == null || g.getCharCode() != ch || g.getCharCode() == value.getCharCode())
                return false;
            if(!Single.isEqual(fontFace.getCharWidth(ch, v), fontFace2.getCharWidth(ch, v)))
                return false;
        }

        return true;
    }

    /**
     * Returns the first registered face whose base name equals name, whose parsed style or own
     * style fits, which has at least as many glyphs, and whose widths match. HashMap order decides
     * which face is first if several qualify.
     */
    private FontFace findMatchingFont(FontMetrics2 pmfm, String name, int style) {
        for(FontFace face : familyNames.keySet())
        {
            int[] styleArray = new int[1];
            String key = baseFontName(face, styleArray);
            int val = styleArray[0];
            if(key.equals(name) && (val == style || face.getStyle() == (style & 0b1111)))
            {
                if(face.getGlyphTable().getGlyphCount() < pmfm.getFont().getGlyphTable().getGlyphCount())
                    continue;
                if(glyphsMatch(face, pmfm.getFont(), pmfm.getSize()))
                    return face;
            }
        }

        return null;
    }

    /**
     * fontStyle[0] and glyphWidth[0] are in/out values. The returned style flags go into
     * fontStyle[0]. For a single-space glyph, glyphWidth[0] is reduced by the cached space width,
     * so 5.0 minus 2.5 gives 2.5; for any other glyph it is reduced by itself and becomes 0.
     */
    public String resolveFontName(final FontMetrics2 fontMetrics, int[] fontStyle, String glyph, float[] glyphWidth, float textSize) {
        int style = fontMetrics.getWeight() | fontMetrics.getStyle();
        int[] styleArray = new int[1];
        String name = baseFontName(fontMetrics.getFont(), styleArray);
        int combinedStyle = styleArray[0] | fontStyle[0];
        String weight = fontMetrics.getFont().getFontName() + EnumBase.getName(FontStyle2.class, style);
        String key = fontMetrics.getFont().getFontName() + fontMetrics.getStyle();
        FontMetrics2 fallback = null;

        // A fallback is looked up early only for a space, because only the space case needs its
        // width.
        if (" ".equals(glyph)) {
            fallback = SystemFontManager.getInstance().findFont(name, fontMetrics.getSize(), combinedStyle & 0b1111);
        }

        // Fast path when the same font name and style come in as on the previous call.
        if (StringUtil.areEqual(lastFamily, fontMetrics.getFont().getFontName()) && style == lastStyle) {
            fontStyle[0] = style | (usedKeys.contains(key) ? combinedStyle : 0);
            glyphWidth[0] -= " ".equals(glyph) && fallback != null && StringUtil.areEqual(fallback.getFont().getFamilyName(), name) ? measureCharWidth(lastName + weight, fontMetrics.getSize(), fallback) : glyphWidth[0];
            return lastName;
        }

        // The same metrics were resolved before. Flags stored under the name and weight are
        // reused, otherwise they are computed once and stored.
        if (fontByKey.containsKey(fontMetrics)) {
            String fontName = familyNames.get(fontByKey.get(fontMetrics));

            if (styleFlags.containsKey(StringUtil.concat(new String[] { fontName, weight }))) {
                fontStyle[0] =  styleFlags.get(StringUtil.concat(new String[] { fontName, weight }));
            } else {
                fontStyle[0] = style | (usedKeys.contains(key) ? combinedStyle : 0);
                styleFlags.put(StringUtil.concat(new String[] { fontName, weight }), fontStyle[0]);
            }

            glyphWidth[0] -= " ".equals(glyph) ? measureCharWidth(StringUtil.concat(new String[] { fontName, weight }), fontMetrics.getSize(), fallback) : glyphWidth[0];
            lastFamily = fontMetrics.getFont().getFontName();
            lastName = fontName;
            lastStyle = combinedStyle;
            return fontName;
        }

        // Tries to share a face already registered under another metrics object with the same base
        // name.
        FontFace match = findMatchingFont(fontMetrics, name, combinedStyle);

        if (match != null) {
            String fontName = familyNames.get(match);

            fontStyle[0] = style | (usedKeys.contains(key) ? combinedStyle : 0);
            glyphWidth[0] -= " ".equals(glyph) ? measureCharWidth(fontName + weight, fontMetrics.getSize(), fallback) : glyphWidth[0];
            fontByKey.put(fontMetrics, match);
            styleFlags.put(StringUtil.concat(new String[] { fontName, weight }), fontStyle[0]);
            lastFamily = fontMetrics.getFont().getFontName();
            lastName = fontName;
            lastStyle = combinedStyle;
            return fontName;
        }

        // Searches at textSize instead of the metrics' size when no fallback was found for a
        // space.
        if (fallback == null)
            fallback = SystemFontManager.getInstance().findFont(name, textSize, combinedStyle & 0b1111);

        // A system font is accepted only if it is not "symbol" in any case, its family equals the
        // base name, it has at least as many glyphs and its widths match at textSize.
        if (!StringUtil.areEqual(StringUtil.toLower(name), "symbol") && StringUtil.areEqual(fallback.getFont().getFamilyName(), name) && fallback.getFont().getGlyphTable().getGlyphCount() >= fontMetrics.getFont().getGlyphTable().getGlyphCount() && glyphsMatch(fallback.getFont(), fontMetrics.getFont(), textSize)) {
            String fontName = name;

            fontStyle[0] = style | combinedStyle;
            glyphWidth[0] -= " ".equals(glyph) ? measureCharWidth(fontName + weight, textSize, fallback) : glyphWidth[0];
            familyNames.put(fontMetrics.getFont(), fontName);
            fontByKey.put(fontMetrics, fontMetrics.getFont());
            styleFlags.put(fontName + weight, style | combinedStyle);
            // Marks this key so that later hits OR the combined style into the flags.
            usedKeys.add(key);
            lastFamily = fontMetrics.getFont().getFontName();
            lastName = fontName;
            lastStyle = combinedStyle;
            return fontName;
        } else {
            // no usable system font: embed the font's own data
            Stream stream = fontMetrics.getFont().getFontData().openStream();
            String fontName;

            try {
                // The hash is taken first; the rewind inside computeHexHash lets addStream read
                // the same stream from the start.
                String s = computeHexHash(stream) + weight;

                addStream(stream);

                fontStyle[0] =  style;
                // Embedded fonts report no remaining width, whatever the glyph.
                glyphWidth[0] = 0;
                fontName = fontMetrics.getFont().getFontName();
                fontNames.add(fontName);
                resourceNames.put(s, fontName);
                familyNames.put(fontMetrics.getFont(), fontName);
                fontByKey.put(fontMetrics, fontMetrics.getFont());
                styleFlags.put(fontName + weight, style);
            } finally {
                // The source stream is disposed even if hashing or writing throws, in which case
                // nothing after the try runs.
                if (stream != null) {
                    stream.dispose();
                }
            }

            lastFamily = fontMetrics.getFont().getFontName();
            lastName = fontName;

            lastStyle = combinedStyle;

            return fontName;
        }

    }

}
