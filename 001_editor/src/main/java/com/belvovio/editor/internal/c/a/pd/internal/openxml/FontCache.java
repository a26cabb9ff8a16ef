/*
 * Maps the fonts used by document text onto entries of a font table, which it reads from and
 * writes back to a document source. resolveFont is the main path: it tries the last resolved font
 * first, then fonts it has already seen, then a registered face with the same style name and
 * matching glyphs, then a system font that can stand in. If none fits, it embeds the font's own
 * data through addFontStream. Each path also adjusts the caller's text width and style flags
 * through one-element arrays. Several maps share state between calls and act as caches, keyed by
 * the font, the table index and a style-and-weight string.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.Glyph2;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.crypto.DigestBuffer;
import com.belvovio.editor.internal.truetype.writer.FontTableData;
import com.belvovio.editor.internal.vendor.lib.pd.internal.ms.System.ByteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.records2.PictureRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.records2.FontRecord;
import com.belvovio.editor.internal.vendor.lib.pd.internal.records2.FontInfoTable;
import com.belvovio.editor.internal.vendor.lib.pd.internal.records2.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.vendor.lib.pd.internal.fontconversion.TableConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Font data management.
 */
public class FontCache {
    private final String defaultFontName = "Times New Roman";
    public FontTable fontTable;
    private FontInfoTable fontInfo;
    /**
     * Shared with addFont: addFont stores the family name it looked up here, while resolveFont
     * stores the full name of the last resolved face.
     */
    private String lastFontName;
    private int lastFontIndex;
    private int lastFontFlags;
    /**
     * Holds full name plus style for fonts that were replaced by a compatible system font; only
     * these keep their parsed style flags in the returned flags.
     */
    private List<String> fontNames;
    private Map<FontMetrics2, FontFace> fontKeyMap;
    private Map<FontFace, Integer> indexByFont;
    /**
     * One entry per distinct embedded font (hash plus key); once it reaches 64 entries,
     * resolveFont falls back to the default font.
     */
    private Map<String, Integer> hashIndex;
    /**
     * Key is table index plus font key, for example "2Arial5"; the value is the flags cached for
     * that pair.
     */
    private Map<String, Integer> indexByKey;
    /**
     * Cached space widths: the outer key is a font key string, the inner key is the point size.
     */
    private Map<String, Map<Float, Float>> sizeCache;
    private Map<Float, FontMetrics2> sizeFontCache;

    public FontInfoTable getFontInfo() {
        return fontInfo;
    }

    public FontCache() {
        this.fontTable = new FontTable();
        this.fontInfo = new FontInfoTable();
        this.lastFontName = "";
        this.lastFontIndex = -1;
        this.lastFontFlags = 0;
        this.fontNames = new ArrayList<String>();
        this.fontKeyMap = new HashMap<FontMetrics2, FontFace>();
        this.indexByFont = new HashMap<FontFace, Integer>();
        this.hashIndex = new HashMap<String, Integer>();
        this.indexByKey = new HashMap<String, Integer>();
        this.sizeCache = new HashMap<String, Map<Float, Float>>();
        this.sizeFontCache = new HashMap<Float, FontMetrics2>();
    }

    /**
     * The font table is always read; the font info block is read only when the header gives it a
     * non-zero length.
     */
    public void read(DocumentSource ds) {
        ds.getStream().getBaseStream().seek(ds.getHeader().fontTableOffset, 0);
        fontTable.read(ds.getStream());
        if (ds.getHeader().fontInfoLength == 0) {
            return;
        }
        ds.getStream().getBaseStream().seek(ds.getHeader().fontInfoOffset, 0);
        fontInfo.read(ds.getStream());
    }

    /**
     * Returns the cached index when the name matches the last lookup. Otherwise it appends a
     * default record named after the font, so the new index equals the old record count: with 3
     * records, the new font gets 2.
     */
    public int addFont(String name, String dir) {
        if (StringUtil.areEqual(lastFontName, name))
            return lastFontIndex;

        int idx = fontTable.indexOf(name);
        if (idx == -1) {
            FontRecord font = FontRecord.createDefault();
            font.updateUnicodeRanges(dir);
            font.setFamilyName(name);
            idx = fontTable.getRecords().size();
            fontTable.getRecords().add(font);
        } else {
            lastFontName = name;
            lastFontIndex = idx;
        }
        return idx;
    }

    /**
     * The stream is rewound after hashing so that a later reader starts at byte 0; resolveFont
     * relies on this before addFontStream. Each hash byte becomes two hex digits.
     */
    protected static String hashToHex(Stream stream) {
        byte[] bytes = new DigestBuffer().computeHash(stream);
        stream.seek(0L, 0);
        ManagedStringBuilder res = new ManagedStringBuilder();
        for (int i = 0; i < bytes.length; ++i)
            res.append(ByteHelper.formatByte(bytes[i], "x2"));
        return res.toString();
    }

    /**
     * Removes style words from the full name and reports bold (bit 1) and italic (bit 2) in
     * flags[0]. Subset names have six characters and then '+': "ABCDEF+Arial-Bold" becomes
     * "Arial-", then "Arial" after trimming, with flags 1. Only the first occurrence of each word
     * is removed. "dstrikeout" is tried before "strikeout" so the longer word is removed whole.
     */
    private static String fontStyleName(FontFace font, int[] flags) {
        String retVal = font.getFullName();
        flags[0] = 0;
        // check if font subset
        if (retVal.length() > 7 && retVal.charAt(6) == '+') {
            retVal = StringUtil.substring(retVal, 7);
            int i = StringUtil.indexOf(StringUtil.toLowerCase(retVal), "bold");
            if (i != -1) {
                flags[0] |= 0x1;
                retVal = StringUtil.remove(retVal, i, 4);
            }
            i = StringUtil.indexOf(StringUtil.toLowerCase(retVal), "italic");
            if (i != -1) {
                flags[0] |= 2;
                retVal = StringUtil.remove(retVal, i, 6);
            }
            i = StringUtil.indexOf(StringUtil.toLowerCase(retVal), "underline");
            if (i != -1) {
                retVal = StringUtil.remove(retVal, i, 9);
            }
            i = StringUtil.indexOf(StringUtil.toLowerCase(retVal), "dstrikeout");
            if (i != -1) {
                retVal = StringUtil.remove(retVal, i, 10);
            }
            i = StringUtil.indexOf(StringUtil.toLowerCase(retVal), "strikeout");
            if (i != -1) {
                retVal = StringUtil.remove(retVal, i, 9);
            }
            i = StringUtil.indexOf(StringUtil.toLowerCase(retVal), "light");
            if (i != -1) {
                retVal = StringUtil.remove(retVal, i, 5);
            }
            return StringUtil.trimChars(retVal, ' ', '+', '-', ':', ';', ',');
        } else {
            // Plain names are trimmed after each removal: "Arial Bold Italic" gives "Arial" with
            // flags 3.
            int i = StringUtil.indexOf(StringUtil.toLowerCase(retVal), "bold");
            if (i != -1) {
                flags[0] |= 0x1;
                retVal = StringUtil.remove(retVal, i, 4).trim();
            }
            i = StringUtil.indexOf(StringUtil.toLowerCase(retVal), "italic");
            if (i != -1) {
                flags[0] |= 0x2;
                retVal = StringUtil.remove(retVal, i, 6).trim();
            }
            return retVal;
        }
    }

    /**
     * The width of ' ' is measured at most once per name and size, and later calls return the
     * cached value.
     */
    private float spaceWidth(String name, float size, FontMetrics2 font) {
        Map<Float, Float> sizes;
        boolean rec = false;
        if ((rec = sizeCache.containsKey(name)) != false)
            sizes = sizeCache.get(name);
        else {
            sizes = new HashMap<Float, Float>();
            sizeCache.put(name, sizes);
        }

        if (!rec || !sizes.containsKey(size)) {
            sizes.put(size, font.getFont().getCharWidth(' ', size));
        }
        return sizes.get(size);
    }

    private void cacheFontSize(float size) {
        if (!sizeFontCache.containsKey(size)) {
            sizeFontCache.put(size, SystemFontManager.getInstance().createFont(defaultFontName, size, 0));
        }
    }

    /**
     * Encrypted data goes through TableConverter, which returns the table data through a
     * one-element array. Plain data is parsed, its table data written first, then the original
     * bytes copied after rewinding. The record's flags carry the table index found for the parsed
     * data.
     */
    private int addFontStream(Stream stream, boolean isEncrypted) {
        FontTableData td = null;
        Stream outStream = new MemoryStream2();
        if (isEncrypted) {
            FontTableData[] tableRef = {td};
            TableConverter.convert(stream, outStream, true, tableRef);
            td = tableRef[0];
        } else {
            td = TrueTypeFontReader.parseFont(stream, stream.getLength());
            td.writeTo(new BinaryWriter(outStream));
            stream.seek(0L, 0);
            ConversionUtils2.copy(stream, outStream);
        }
        int index = fontTable.indexOf(td);
        // store font info
        PictureRecord2 pr = new PictureRecord2();
        pr.setHasShadow(td.layout == 1);
        // The mask reads modified as unsigned 32-bit before comparing.
        pr.setHasBorder((td.modified & 0xffffffffL) > 500L);
        pr.setOffset(0xFFFFFFFFL);
        pr.setFlags((short) index);
        // The output stream is rewound so the record's stream is read from its start.
        outStream.seek(0L, 0);
        pr.stream = outStream;
        fontInfo.getPictures().add(pr);
        return index;
    }

    /**
     * Every non-default glyph of right must map to the same character in left with an equal width
     * at this size. An empty cmap therefore matches.
     */
    private static boolean fontsMatch(FontFace left, FontFace right, float size) {
        // check if font contains all glyphs from embedding
        for (Map.Entry boo : right.getCmap().getGlyphs().entrySet()) {
            Glyph2 glyphValue = (Glyph2) ((Map.Entry) boo).getValue();
            if (glyphValue == right.getCmap().getDefaultGlyph())
                continue;
            char code = glyphValue.getCharCode();
            Glyph2 defillength = left.getCmap().getGlyph(code);
            if (defillength == null || defillength.getCharCode() != code)
                return false;
            // check symbol widths
            float lval = left.getCharWidth(code, size);
            float rval = right.getCharWidth(code, size);
            if (!Single.isEqual(lval, rval))
                return false;
        }
        return true;
    }

    /**
     * Scans registered faces in HashMap order, so the first match found is returned. A face
     * matches on the cleaned name plus either equal parsed flags or equal low four bits of its own
     * font flags; it must also have at least as many glyphs.
     */
    private FontFace findFont(FontMetrics2 font, String name, int styleAndWeight) {
        for (FontFace value : indexByFont.keySet()) {
            // check style and weight
            int flags;
            int[] tempVar = new int[]{0};
            String valueName = fontStyleName(value, tempVar);
            flags = tempVar[0];
            if (valueName.equals(name) && (flags == styleAndWeight || (value.getFontFlags() == (styleAndWeight & 0x0F)))) {
                // check if font contains all glyphs from embedding
                if (value.getCmap().getGlyphCount() >= font.getFont().getCmap().getGlyphCount()
                        && fontsMatch(value, font.getFont(), font.getSize()))
                    return value;
            }
        }
        return null;
    }

    /**
     * flags and textWidth are in/out one-element arrays. When text is not a single space,
     * textWidth[0] minus itself yields 0, for example 12 becomes 0. For a space, the cached space
     * width is subtracted.
     */
    public int resolveFont(FontMetrics2 font, boolean isEncrypted, int[] flags, String text, float[] textWidth, float size) {
        String key, normalizedStr;
        String romanStyle;
        int newFlags, streamIndex;
        FontMetrics2 fontCopy;
        FontFace matchedFont;
        Stream stream;
        int result;
        // parse font additional attributes
        int styleAndWeight = font.getWeight() | font.getStyle();
        int flags2;
        int[] tempVar = new int[]{0};
        normalizedStr = fontStyleName(font.getFont(), tempVar);
        flags2 = tempVar[0];
        newFlags = flags2 | flags[0];
        // Key is full name followed by weight|style in decimal, for example "Arial" and 5 give
        // "Arial5".
        key = font.getFont().getFullName() + (int) styleAndWeight;
        romanStyle = font.getFont().getFullName() + font.getStyle();
        fontCopy = null;
        // create the normalized font when a space character is processed
        if (text != null && text.equals(" "))
            fontCopy = SystemFontManager.getInstance().createFont(normalizedStr, font.getSize(), newFlags & 0x0F);
        // Fast path: the same face and flags as the previous call reuse the last index without
        // touching the maps.
        if (lastFontName.equals(font.getFont().getFullName()) && newFlags == lastFontFlags) {
            // Parsed flags are added only for fonts recorded in fontNames: with weight|style 4,
            // newFlags 3 and the name recorded, the result is 7; otherwise it is 4.
            flags[0] = styleAndWeight | (!fontNames.contains(romanStyle) ? 0 : newFlags);
            textWidth[0] -= text != null && text.equals(" ") && fontCopy != null
                    && fontCopy.getFont().getFamilyName().equals(normalizedStr)
                    ? spaceWidth(lastFontIndex + key, font.getSize(), fontCopy) : textWidth[0];
            return lastFontIndex;
        }
        // A font seen before reuses its index, and its flags come from indexByKey when cached.
        if (fontKeyMap.containsKey(font)) {
            streamIndex = indexByFont.get(fontKeyMap.get(font));
            if (indexByKey.containsKey(streamIndex + key)) {
                flags[0] = indexByKey.get(streamIndex + key);
            } else {
                // recover font flags
                flags[0] = styleAndWeight | (!fontNames.contains(romanStyle) ? 0 : newFlags);
                indexByKey.put(streamIndex + key, flags[0]);
            }
            textWidth[0] -= text != null && text.equals(" ")
                    ? spaceWidth(streamIndex + key, font.getSize(), fontCopy) : textWidth[0];
            lastFontName = font.getFont().getFullName();
            lastFontIndex = streamIndex;
            lastFontFlags = newFlags;
            result = streamIndex;
        } else {
            matchedFont = findFont(font, normalizedStr, newFlags);
            if (matchedFont != null) {
                streamIndex = indexByFont.get(matchedFont);
                flags[0] = styleAndWeight | (!fontNames.contains(romanStyle) ? 0 : newFlags);
                textWidth[0] -= text != null && text.equals(" ")
                        ? spaceWidth(streamIndex + key, font.getSize(), fontCopy) : textWidth[0];
                fontKeyMap.put(font, matchedFont);
                indexByKey.put(streamIndex + key, flags[0]);
                lastFontName = font.getFont().getFullName();
                lastFontIndex = streamIndex;
                lastFontFlags = newFlags;
                result = streamIndex;
            } else {
                // After 64 embedded fonts no more are embedded. The default font is added instead,
                // and widths come from the default font at the requested size. The last-font
                // fields and flags are not updated on this path.
                if (hashIndex.size() >= 64) {
                    // add font default to track the current size
                    streamIndex = addFont(defaultFontName, StringUtil.EMPTY);
                    cacheFontSize(size);
                    if (text != null && text.equals(" "))
                        textWidth[0] -= spaceWidth(streamIndex + defaultFontName + newFlags, size, sizeFontCache.get(size));
                    else
                        textWidth[0] -= text != null ? sizeFontCache.get(size).getFont().getStringWidth(text, size) : textWidth[0];
                    return streamIndex;
                }
                // Non-space text reaches here without a system font, so one is created now.
                if (fontCopy == null)
                    fontCopy = SystemFontManager.getInstance().createFont(normalizedStr, size, newFlags & 0x0F);
                // A system font may stand in only if it is not "symbol", its family name passes
                // isCompatible, and it covers the glyphs and widths of the original.
                Boolean canUpdate = !normalizedStr.toLowerCase().equals("symbol")
                        && isCompatible(fontCopy.getFont().getFamilyName(), normalizedStr)
                        && fontCopy.getFont().getCmap().getGlyphCount() >= font.getFont().getCmap().getGlyphCount()
                        && fontsMatch(fontCopy.getFont(), font.getFont(), size);
                if (canUpdate) {
                    //update fields
                    streamIndex = addFont(fontCopy.getFont().getFamilyName(), StringUtil.EMPTY);
                    flags[0] = styleAndWeight | newFlags;
                    textWidth[0] -= text != null && text.equals(" ")
                            ? spaceWidth(streamIndex + key, size, fontCopy) : textWidth[0];
                    indexByFont.put(font.getFont(), streamIndex);
                    fontKeyMap.put(font, font.getFont());
                    indexByKey.put(streamIndex + key, styleAndWeight | newFlags);
                    fontNames.add(romanStyle);
                    // store current font
                    lastFontName = font.getFont().getFullName();
                    lastFontIndex = streamIndex;
                    lastFontFlags = newFlags;
                    result = streamIndex;
                } else {
                    // Embedding path: the hash key must be computed before addFontStream because
                    // hashToHex rewinds the stream that addFontStream then reads. The stream is
                    // disposed even if either step throws.
                    stream = font.getFont().getFontData().getStream();
                    try {
                        String hashKey = hashToHex(stream) + key;
                        streamIndex = addFontStream(stream, isEncrypted);
                        flags[0] = styleAndWeight;
                        // The embedded font keeps its own metrics, so the whole width is cleared.
                        textWidth[0] = 0;
                        hashIndex.put(hashKey, streamIndex);
                        indexByFont.put(font.getFont(), streamIndex);
                        fontKeyMap.put(font, font.getFont());
                        indexByKey.put(streamIndex + key, styleAndWeight);
                    } finally {
                        if (stream != null)
                            stream.dispose();
                    }
                    // store current font
                    lastFontName = font.getFont().getFullName();
                    lastFontIndex = streamIndex;
                    lastFontFlags = newFlags;
                    result = streamIndex;
                }
            }
        }
        return result;
    }

    /**
     * Equal names match directly. Otherwise spaces are dropped from the full name and it is
     * compared with each '-' or space separated token of the general name; it fails if it sorts
     * before any token.
     */
    private boolean isCompatible(String fullName, String generalName) {
        if (fullName.equals(generalName)) return true;
        if (fullName.contains(" ")) fullName = fullName.replace(" ", StringUtil.EMPTY);
        String[] tokens = generalName.contains("-") ? StringUtil.split(generalName, '-') : StringUtil.split(generalName, ' ');
        for (String entry : tokens) {
            if (CultureInfo2.getCurrent().getCompareInfo().compare(fullName, entry, 268435456L) < 0)
                return false;
        }
        return true;
    }

    /**
     * The font table is handed over unchanged, while the font info is first written to the output
     * stream and then handed over.
     */
    public void write(DocumentSource ds) {
        ds.setFontTable(fontTable);
        fontInfo.write(ds.getOutputStream());
        ds.setFontInfo(fontInfo);
    }
}
