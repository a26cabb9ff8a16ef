/*
 * Static factory that hands out glyph-mapping helpers: a ToUnicode builder, a lookup cache, a
 * named symbolic resolver and font subsetters. createTable picks the subsetter class from
 * isTypeOne and passes it one of two pair arrays, each built on first use and then reused by all
 * later calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphs;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.MappingContext;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.GlyphResolver;
import com.belvovio.editor.internal.c.a.pd.internal.fontsubset.ToUnicodeProvider;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Factory class for getting subsetter objects.
 */
public class ToUnicodeFactory {
    public static ToUnicodeProvider createBuilder(MappingContext context) {
        return new ToUnicodeBuilder(context);
    }

    public static FontLookup createNullBuilder() {
        return new FontLookupCache();
    }

    public static GlyphResolver createNamedResolver(MappingContext context, String fontName) {
        return new SymbolicFontSubsetter(context, fontName);
    }

    /**
     * When isTypeOne is true the result is an ExtendedToUnicodeBuilder, whose isGlyphMapped only
     * tests FontHelper.isEmptyOrUndefined on the glyph; otherwise it is a plain TrueTypeSubsetter.
     */
    public static GlyphRemover createTable(TrueTypeFont font, MappingContext context,
            int version, String name, boolean isTypeOne) {
        if (isTypeOne) {
            // The array is built once and kept in a static field, so every Type One subsetter
            // receives the same array instance, and changing its entries affects all of them.
            if (rangesCompressed == null) {
                rangesCompressed = (KeyValuePair<Integer, Integer>[])
                        Array.getDataOf(
                                Array.createOneDim(
                                        TypeHelper.typeOf(KeyValuePair.class),
                                        2));
                rangesCompressed[0] = new KeyValuePair<>(3, 0);
                rangesCompressed[1] = new KeyValuePair<>(1, 0);
            }
            return new ExtendedToUnicodeBuilder(font, context, version, name, rangesCompressed);
        }

        // These pairs differ from the Type One pairs only in the first entry's value, 1 instead of
        // 0, and are shared the same way by every plain subsetter.
        if (rangesPlain == null) {
            rangesPlain = (KeyValuePair<Integer, Integer>[])
                    Array.getDataOf(
                            Array.createOneDim(
                                    TypeHelper.typeOf(KeyValuePair.class),
                                    2));
            rangesPlain[0] = new KeyValuePair<>(3, 1);
            rangesPlain[1] = new KeyValuePair<>(1, 0);
        }
        return new TrueTypeSubsetter(font, context, version, name, rangesPlain);
    }

    private static KeyValuePair<Integer, Integer>[] rangesPlain = null;
    private static KeyValuePair<Integer, Integer>[] rangesCompressed = null;
}
