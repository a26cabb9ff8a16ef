/*
 * Hands out font encodings through two caches. getFontByCode keeps a dictionary per thread, keyed
 * by EncodingKind code. It builds a supported encoding on its first request and afterwards serves
 * it from that dictionary, mostly as a copy. getFontFor uses the document context's font encoding
 * cache instead: on a miss it picks a glyph mapper from the font dictionary's concrete class and
 * stores it, so later calls for the same dictionary get that mapper back. clearCache affects only
 * the calling thread's dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.MultipleMasterFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type1Font;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.AbstractFontMapper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.CharCodeMapper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.CompositeFontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.GlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.NamedGlyphEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fontmapping.Type1FontEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.encoding2.UnicodeGlyphMapper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;

public class FontCache {

    @ThreadStatic
    private static ThreadLocal<ObjectDictionary<Integer, BaseEncoding>> cache =
            new ThreadLocal<ObjectDictionary<Integer, BaseEncoding>>();

    public static void clearCache() {
        // After removal, the next getCache call on this thread starts an empty dictionary, so
        // encodings are rebuilt on demand.
        cache.remove();
    }

    public synchronized static ObjectDictionary<Integer, BaseEncoding> getCache() {
        if (cache.get() == null) {
            cache.set(new ObjectDictionary<Integer, BaseEncoding>());
        }
        return cache.get();
    }

    public static synchronized BaseEncoding getFontByCode(int code) {
        switch (code) {
            // These four kinds share one construction path through EncodingRegistry.getTable; the
            // later cases repeat the same pattern with a fixed class.
            case EncodingKind.STANDARD:
            case EncodingKind.MAC_ROMAN:
            case EncodingKind.WIN_ANSI:
            case EncodingKind.PDF_DOC:
                if (getCache().containsKey(code)) {
                    return getCache().getValue(code).copyEncoding();
                }
                // On a miss the new table is stored first and then read back through copyEncoding,
                // so the first caller also gets a copy: two WIN_ANSI calls build one table and
                // return two separate copies.
                getCache().addItem(code, EncodingRegistry.getTable(code));
                return getCache().getValue(code).copyEncoding();
            case EncodingKind.MAC_EXPERT:
                if (getCache().containsKey(code)) {
                    return getCache().getValue(code).copyEncoding();
                }
                getCache().addItem(code, new MacExpertEncoding());
                return getCache().getValue(code).copyEncoding();
            case EncodingKind.MAC_OS_ROMAN:
                if (getCache().containsKey(code)) {
                    return getCache().getValue(code).copyEncoding();
                }
                getCache().addItem(code, new MacOsRomanEncoding());
                return getCache().getValue(code).copyEncoding();
            case EncodingKind.SYMBOL:
                if (getCache().containsKey(code)) {
                    return getCache().getValue(code).copyEncoding();
                }
                getCache().addItem(code, new SymbolEncoding());
                return getCache().getValue(code).copyEncoding();
            case EncodingKind.ZAPF_DINGBATS:
                // The cached instance itself is returned, not a copy
                if (getCache().containsKey(code)) {
                    return getCache().getValue(code);
                }
                getCache().addItem(code, new ZapfDingbatsEncoding());
                return getCache().getValue(code);
            // BIG_ENDIAN, BIG_ENDIAN_WO_BOM, DIFFERENCES, CMAP, NONE and any unknown int return
            // null and cache nothing.
            default:
                return null;
        }
    }

    public static GlyphEncoding getFontFor(DocumentHost fontDict) {
        // One-element array acting as an out parameter, filled by tryGetEncoding when it reports a
        // hit.
        GlyphEncoding[] result = new GlyphEncoding[1];
        boolean hasMapper = fontDict.getDocument().getContext().getFontEncodingCache().tryGetEncoding(fontDict, result);

        // Return the mapper already cached for this font dictionary
        if (hasMapper) {
            return result[0];
        }

        AbstractFontMapper mapper = null;

        // Extracting mapper for all supported types of fonts and
        // characters code to glyph mapping
        if (fontDict instanceof TrueTypeFont) {
            mapper = new CompositeFontEncoding(fontDict);
        } else if (fontDict instanceof Type1Font
                || fontDict instanceof MultipleMasterFont) {
            mapper = new Type1FontEncoding(fontDict);
        } else if (fontDict instanceof Type3Font) {
            // Type3 fonts return before the store below, so each call builds a new
            // NamedGlyphEncoding and none is cached.
            return new NamedGlyphEncoding(fontDict);
        } else if (fontDict instanceof Type0Font || fontDict instanceof CidFont) {
            Type0Font type0 = TypeHelper.safeCast(fontDict, Type0Font.class);
            CidFont descendant = null;
            // A failed cast means the dictionary is a CidFont, whose getEncoding result must be a
            // Type0Font or the cast throws; both branches end with a Type0 parent and its CID
            // descendant.
            if (type0 == null) {
                descendant = (CidFont) fontDict;
                type0 = (Type0Font) descendant.getEncoding();
            } else {
                descendant = (CidFont) type0.getDescendantFont();
            }

            // Only the subtype name CIDFontType2 selects UnicodeGlyphMapper; any other value,
            // including null because the literal is the receiver of equals, selects
            // CharCodeMapper.
            mapper = ("CIDFontType2").equals(descendant.getSubtype().toName().getValue())
                    ? new UnicodeGlyphMapper(type0)
                    : new CharCodeMapper(type0);
        }
        // Unmatched font classes reach here with no mapper and are not cached, so every call for
        // them repeats the lookup.
        if (mapper == null) {
            return null;
        }

        fontDict.getDocument().getContext().getFontEncodingCache().addEncoding(fontDict, mapper);
        return mapper;
    }
}
