/*
 * Exposes fonts from a CustomFontSource as ByteReader arrays. createLoader builds a FontSupplier
 * whose callback runs getFonts, and it hands the supplier the args given to the constructor.
 * getFonts asks the source for font data and wraps each entry's bytes in a ByteReader. A missing
 * source or a null or empty result yields a shared empty array. A RuntimeException from the source
 * or the conversion is written to the trace and rethrown as FontLoadException.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts4;

import com.belvovio.editor.internal.c.a.i.CustomFontSource;
import com.belvovio.editor.internal.c.a.i.customfonthandler.CustomFontData;
import com.belvovio.editor.internal.c.a.i.internal.fonterrors.FontLoadException;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.Func;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.ByteReader;
import com.belvovio.editor.internal.c.a.i.internal.fontsupply.FontSupplier;

public class FontLoader {
    private final CustomFontSource fontSource;
    private final Object[] args;

    /**
     * Zero-length result shared by every call that finds no fonts, so callers get an empty array
     * and never null.
     */
    private static final ByteReader[] noFonts = new ByteReader[0];

    public FontLoader(CustomFontSource fontSource, Object... args) {
        this.fontSource = fontSource;
        this.args = args;
    }

    /**
     * The args that the supplier later passes to load go straight to getFonts; the stored args
     * field only reaches the supplier through its constructor.
     */
    public final FontSupplier createLoader() {
        return new FontSupplier(new FontSupplier.Source() {
            @Override
            public ByteReader[] load(Object... args) {
                return FontLoader.this.getFonts(args);
            }
        }, args);
    }

    final ByteReader[] getFonts(Object... args) {
        if (fontSource != null) {
            try {
                CustomFontData[] customFonts = fontSource.get(args);
                if (customFonts != null && customFonts.length > 0) {
                    // Each CustomFontData entry becomes one ByteReader built over the bytes from
                    // getFontData.
                    return ArrayHelper2.convert(ByteReader.class, customFonts, new Func<CustomFontData, ByteReader>() {
                        @Override
                        public ByteReader invoke(CustomFontData opt) {
                            return new ByteReader(opt.getFontData(), true);
                        }
                    });
                }
            } catch (RuntimeException exc) {
                // The trace gets the full exception text, while the thrown FontLoadException
                // carries only the message text.
                Trace.writeTraceLine(StringHelper.concat(new String[]{ "Internal Get fonts exception : ", exc.toString() }));
                throw new FontLoadException(StringHelper.concat(new String[]{ "Get Fonts error : ", exc.getMessage() }));
            }
        }
        return noFonts;
    }
}
