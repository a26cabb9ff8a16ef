/*
 * Resolves a family name to an array of AWT fonts from a font source's registry, retrying with
 * names from FontFallbackResolver.substitute until one resolves or the substitute stops changing.
 * It then answers per-style metrics: ascent, descent, line spacing and units per em come from the
 * registry's glyph info when there is some, otherwise from AWT FontMetrics taken from one shared
 * Container. Glyph info and FontMetrics are each cached per style value in a HashMap owned by the
 * instance. Equality and hashing go by family name. The static initializer resolves three generic
 * families, and getDefaultFamily hands out a copy of the one for 1.
 */
package com.belvovio.editor.internal.c.a.e.internal.rendering;

import com.belvovio.editor.internal.c.a.e.internal.fontregistry.PlatformEncodingMap;
import com.belvovio.editor.internal.fonts4.FontFactory;
import com.belvovio.editor.internal.fonts4.FontFallbackResolver;
import com.belvovio.editor.internal.fonts4.StandardFamilies;
import com.belvovio.editor.internal.core.shared.platform.internal.fontsource.DefaultFontSource;
import com.belvovio.editor.internal.core.shared.platform.internal.fontsource.FontSource2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

public final class FontFamily implements Cloneable {
    private static final FontFamily GENERIC_FAMILY_2;
    private static final FontFamily GENERIC_FAMILY_1;
    private static final FontFamily GENERIC_FAMILY_0;
    private static final DefaultFontSource defaultSource = new DefaultFontSource();
    /**
     * One Container shared by all instances serves as the factory for FontMetrics.
     */
    private static final Container metricsContainer = new Container();
    private FontSource2 fontSource;
    private String familyName;
    /**
     * Keyed by the style int as passed in, so styles that differ only in bits above the bold and
     * italic ones get separate entries.
     */
    private Map<Integer, FontMetrics> metricsCache = new HashMap<>();
    private Map<Integer, com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2> glyphInfoCache = new HashMap<>();
    /**
     * getAwtFont indexes this with style & 3 and falls back to slot 0, which initialize requires
     * to be non-null.
     */
    private Font[] fonts;
    private boolean isGenericFamily;

    public FontFamily(String familyName) {
        this(familyName, null);
    }

    public FontFamily(String familyName, FontSource2 fontSource) {
        this.initialize(familyName, fontSource);
    }

    public static FontFamily getDefaultFamily() {
        // The copy is shallow, so it shares the font array and both caches with the static
        // instance.
        return (FontFamily)GENERIC_FAMILY_1.cloneFamily();
    }

    public String getFamilyName() {
        return this.familyName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FontFamily)) {
            return false;
        } else {
            return StringHelper.compare(this.getFamilyName(), ((FontFamily)o).getFamilyName(), true) == 0;
        }
    }

    @Override
    public int hashCode() {
        // The name is lowercased, so names that differ only in case hash alike.
        return this.getFamilyName().toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.format("[{0}: Name={1}]", new Object[]{this.getClass().getName(), this.getFamilyName()});
    }

    private void initialize(String familyName, FontSource2 fontSource) {
        if (familyName == null) {
            throw new ArgumentNullException("name");
        } else {
            if (fontSource == null) {
                // With no source given, FontFactory's source is used, or the shared default source
                // when that gives none.
                this.fontSource = TypeHelper.coalesce(FontFactory.getFontSource(), defaultSource);
            } else {
                this.fontSource = fontSource;
            }

            Font[] fonts = null;

            // try fallback names until one resolves or no other name is left
            while(true) {
                // For example, if name A is not registered and substitute(A) returns B, B is
                // looked up next. If substitute returns its input unchanged, the loop ends and the
                // constructor throws "not found" with the last name tried, because familyName is
                // reassigned on each pass.
                fonts = this.fontSource.getRegistry().getFontsForName(familyName);
                if (fonts != null) {
                    break;
                }

                String converted = FontFallbackResolver.substitute(familyName);
                if (familyName.equals(converted)) {
                    fonts = null;
                    break;
                }

                familyName = converted;
            }

            if (fonts == null) {
                throw new ArgumentException(StringHelper.format("FontFamily '{0}' not found", new Object[]{familyName}), familyName);
            } else if (fonts[0] == null) {
                throw new ArgumentException(StringHelper.format("FontFamily '{0}' not supported", new Object[]{familyName}), familyName);
            } else {
                this.fonts = fonts;
                // The stored name is the AWT font's own family, which may differ from both the
                // requested and the substituted name.
                this.familyName = this.fonts[0].getFamily();
                String lower = this.familyName.toLowerCase();
                // Java's logical font families
                this.isGenericFamily = "sansserif".equals(lower) || "serif".equals(lower) || "monospaced".equals(lower) || "dialog".equals(lower) || "dialoginput".equals(lower);
            }
        }
    }

    // metrics are measured at twice the units-per-em size and halved by the callers
    private FontMetrics getMetrics(int style) {
        // The first call for a style measures it and stores the result; later calls reuse it.
        FontMetrics metrics = this.metricsCache.get(style);
        if (metrics == null) {
            Font nfont = this.getAwtFont(style);
            Map attrs = com.belvovio.editor.internal.drawing5.FontUtils.applyStyleFlags(nfont.getAttributes(), style, true);
            // With the default 2048 units per em the font is derived at size 4096, so an AWT
            // ascent of 3691 becomes 1845 after the callers' shift, which truncates.
            attrs.put(TextAttribute.SIZE, (float)(this.getUnitsPerEm(style) << 1));
            metrics = metricsContainer.getFontMetrics(nfont.deriveFont(attrs));
            this.metricsCache.put(style, metrics);
        }

        return metrics;
    }

    /**
     * A null result means the metric getters fall back to AWT metrics.
     */
    public com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2 getGlyphInfo(int style) {
        com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2 fi = this.glyphInfoCache.get(style);
        if (fi == null) {
            fi = this.fontSource.getRegistry().lookupFont(this.getFamilyName(), style);
            this.glyphInfoCache.put(style, fi);
        }

        return fi;
    }

    private PlatformEncodingMap getFamilyInfo() {
        return this.fontSource.getRegistry().lookupFontInfo(this.getFamilyName());
    }

    public int getAscent2(int style) {
        com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2 gi = this.getGlyphInfo(style);
        // Registry values are preferred; the fallback is the halved AWT measurement.
        return gi == null ? this.getMetricAscent(style) : gi.getAscent();
    }

    public int getMetricAscent(int style) {
        return this.getMetrics(style).getAscent() >> 1;
    }

    public int getDescent2(int style) {
        com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2 gi = this.getGlyphInfo(style);
        return gi == null ? this.getMetricDescent(style) : gi.getDescent();
    }

    private int getMetricDescent(int style) {
        return this.getMetrics(style).getDescent() >> 1;
    }

    public int getUnitsPerEm(int style) {
        com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2 gi = this.getGlyphInfo(style);
        // With no glyph info this is 2048, which also sets the size getMetrics measures at.
        return gi == null ? this.getDefaultUnitsPerEm(style) : gi.getUnitsPerEm();
    }

    private int getDefaultUnitsPerEm(int style) {
        // The style is ignored; every style gets the same value.
        return 2048;
    }

    public int getLineSpacing(int style) {
        com.belvovio.editor.internal.c.a.e.internal.fontregistry.FontInfo2 gi = this.getGlyphInfo(style);
        return gi == null ? this.getMetricLineSpacing(style) : gi.getLineSpacing();
    }

    private int getMetricLineSpacing(int style) {
        return this.getMetrics(style).getHeight() >> 1;
    }

    public boolean supportsStyle(int style) {
        // For the Java logical families only an AWT font is needed. getAwtFont falls back to slot
        // 0, which initialize guarantees, so this branch returns true for any style.
        if (this.isGenericFamily) {
            return this.hasFontForStyle(style);
        } else {
            boolean result = this.getGlyphInfo(style) != null;
            if (!result) {
                PlatformEncodingMap enc = this.getFamilyInfo();
                // When the registry knows nothing about the family, the answer falls back to the
                // AWT font check.
                if (enc == null || enc.size() == 0) {
                    return this.hasFontForStyle(style);
                }

                // When glyph info is missing, the style still counts as supported if the family
                // info flags are 0; any other flags value gives false.
                if (enc.getFlags() == 0) {
                    result = true;
                }
            }

            return result;
        }
    }

    public boolean hasFontForStyle(int style) {
        return this.getAwtFont(style) != null;
    }

    Font getAwtFont(int style) {
        // style & 3 keeps only the bold and italic bits: style 6 (italic plus underline) selects
        // slot 2, and an empty slot falls back to slot 0.
        Font font = this.fonts[style & 3];
        if (font == null) {
            font = this.fonts[0];
        }

        return font;
    }

    /**
     * Object.clone is shallow; Cloneable is implemented, so the exception is not expected and is
     * only rethrown as unchecked.
     */
    protected Object cloneFamily() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static {
        FontFamily placeholder0 = null;
        FontFamily placeholder1 = null;
        FontFamily placeholder2 = null;
        // The three generic families are resolved through StandardFamilies in the order 2, 1, 0.
        FontFamily family2 = StandardFamilies.resolveGenericFamily(2);
        FontFamily family1 = StandardFamilies.resolveGenericFamily(1);
        FontFamily family0 = StandardFamilies.resolveGenericFamily(0);
        GENERIC_FAMILY_2 = family2;
        GENERIC_FAMILY_1 = family1;
        GENERIC_FAMILY_0 = family0;
    }
}
