/*
 * Resolves a font for one CSS font-face rule, which holds stretch, style and weight values and a
 * list of composite face parts. Each part has its own source list, unicode-range value and cache
 * of scaled fonts. tryGetFont walks the parts from the last one added to the first. It loads each
 * part's TrueType font lazily from its sources and takes the first part whose font contains the
 * requested character. It then returns that part's cached scaled font, or creates one through the
 * font factory and caches it. Parts must be added with addFacePart before lookups can succeed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontfaces;

import com.belvovio.editor.internal.c.a.pd.internal.common.FontUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.streams.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFontProperties;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFaceRule;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner;
import com.belvovio.editor.internal.c.a.pd.internal.fontsources.CssFontFaceRuleSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@DocReference(value="T:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace")
@ApiType
public class CssRuleFontFace implements FontFaceRule {
    /**
     * Passed unchanged to every part's loadFont, which hands it to each source's load call.
     */
    @ApiField
    @FieldMarker
    @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.context")
    private final BrowsingContext context;
    /**
     * Kept in insertion order; tryGetFont scans it from the end, so a part added later is checked
     * before parts added earlier.
     */
    @ApiField
    @FieldMarker
    @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.faceParts")
    private final List2<CompositeFacePart> faceParts = new List2();
    /**
     * These three values are fixed at construction and are only read back through the FontFaceRule
     * getters; the lookup in tryGetFont does not use them.
     */
    @ApiField
    @FieldMarker
    @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.stretch")
    private final int stretch;
    @ApiField
    @FieldMarker
    @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.style")
    private final byte style;
    @ApiField
    @FieldMarker
    @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.weight")
    private final int weight;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.Stretch")
    public final int getStretch() {
        return this.stretch;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.Style")
    public final byte getStyle() {
        return this.style;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.Weight")
    public final int getWeight() {
        return this.weight;
    }

    @ApiMember
    @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.#ctor(FontStretch,FontStyle,FontWeight,BrowsingContext)")
    public CssRuleFontFace(int stretch, byte style, int weight, BrowsingContext context) {
        this.stretch = stretch;
        this.style = style;
        this.weight = weight;
        this.context = context;
    }

    @ApiMember
    @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.AddFacePart(IList<CssFontFaceRuleSource>,CSSValue)")
    public final void addFacePart(IGenericList<CssFontFaceRuleSource> sources, CSSValue unicodeRange) {
        this.faceParts.addItem(new CompositeFacePart(sources, unicodeRange));
    }

    /**
     * The result goes out through font[0]. With parts [A, B] where both fonts contain the
     * character, B is returned and A is never loaded on that call. If no part matches, font[0] is
     * nulled and false comes back. An empty part list skips the loop and gives the same result.
     */
    @Override
    @ApiMember
    @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.TryGetFont(IZipFactory,IFontFactory,char,IDrFontProperties,IDrFont)")
    public final boolean tryGetFont(StreamProvider streamProvider, FontFactory fontFactory, char c, DrFontProperties properties, DrFont[] font) {
        int i = this.faceParts.size() - 1;
        while (i > -1) {
            CompositeFacePart facePart = this.faceParts.get_Item(i);
            // Loading happens even for parts whose font lacks the character, but each part loads
            // only once, so later calls reuse the stored font or the stored null.
            TrueTypeFont ttFont = facePart.loadFont(streamProvider, fontFactory, this.context);
            if (ttFont != null && FontUtil.isCharPresent(ttFont, c)) {
                // The key copies style, weight, variant caps and size from the request. Two
                // requests at size 16 with equal other values share one DrFont, while a request at
                // size 17 creates and caches a second one.
                ScaledFontCacheKey key = new ScaledFontCacheKey(properties);
                // On a hit, tryGetValue has already written the cached font into font[0].
                if (!facePart.getScaledFontCache().tryGetValue(key, font)) {
                    font[0] = fontFactory.createFont(properties, ttFont);
                    facePart.getScaledFontCache().addItem(key, font[0]);
                }
                return true;
            }
            --i;
        }
        // Clears any value a caller left in the out slot so that a false return never carries a
        // stale font.
        font[0] = null;
        return false;
    }

    /**
     * Value key over four requested properties; equals and hashCode cover the same four fields, so
     * equal keys always land on the same dictionary entry.
     */
    @ApiField
    @DocReference(value="T:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey")
    private static class ScaledFontCacheKey
    implements IEquatable<ScaledFontCacheKey> {
        @ApiField
        @FieldMarker
        @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey.size")
        private final int size;
        @ApiField
        @FieldMarker
        @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey.style")
        private final byte style;
        @ApiField
        @FieldMarker
        @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey.variantCaps")
        private final int variantCaps;
        @ApiField
        @FieldMarker
        @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey.weight")
        private final int weight;

        @ApiMember
        @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey.#ctor(IDrFontProperties)")
        public ScaledFontCacheKey(DrFontProperties properties) {
            this.style = properties.getStyle();
            this.weight = properties.getWeight();
            this.variantCaps = properties.getVariantCaps();
            this.size = properties.getSize();
        }

        @ApiMember
        @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey.Equals(ScaledFontCacheKey)")
        public final boolean isEqualTo(ScaledFontCacheKey other) {
            // Returns false for null before any field access, so comparing against a null key
            // cannot throw.
            if (Equality.referenceEquals(null, other)) {
                return false;
            }
            if (Equality.referenceEquals(this, other)) {
                return true;
            }
            return this.size == other.size && this.variantCaps == other.variantCaps && this.weight == other.weight && this.style == other.style;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey.Equals(object)")
        public boolean equals(Object obj2) {
            if (Equality.referenceEquals(null, obj2)) {
                return false;
            }
            if (Equality.referenceEquals(this, obj2)) {
                return true;
            }
            // Requires the exact same runtime type, so an instance of a subclass never equals a
            // plain key even when all fields match.
            if (Equality.getType(obj2) != Equality.getType(this)) {
                return false;
            }
            return this.isEqualTo((ScaledFontCacheKey)obj2);
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.ScaledFontCacheKey.GetHashCode()")
        public int hashCode() {
            // Combines every field that isEqualTo compares, which keeps hashCode consistent with
            // equals.
            return HashCodeCombiner.combineHashCodes(Int32Helper.hashCode(this.size), EnumHelper.hash(this.variantCaps), EnumHelper.hash(this.weight), EnumHelper.hashByte(this.style));
        }
    }

    /**
     * One group of alternative sources for the rule. Its font is resolved at most once per
     * successful load, and scaled fonts built from it are kept per part.
     */
    @ApiField
    @DocReference(value="T:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart")
    private static class CompositeFacePart {
        /**
         * A separate flag is needed because ttFont may legitimately stay null when every source
         * fails. Without the flag, each lookup would retry all sources again.
         */
        @ApiField
        @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart.isFontLoaded")
        private boolean isFontLoaded;
        @ApiField
        @FieldMarker
        @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart.sources")
        private final IGenericList<CssFontFaceRuleSource> sources;
        @ApiField
        @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart.ttFont")
        private TrueTypeFont ttFont;
        @ApiField
        @FieldMarker
        @DocReference(value="F:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart.unicodeRange")
        private final CSSValue unicodeRange;
        /**
         * Held per part, so equal properties requested against two different parts yield two
         * distinct DrFont instances.
         */
        private Dictionary2<ScaledFontCacheKey, DrFont> scaledFontCache;

        @ApiOverride
        @ApiType
        @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart.ScaledFontCache")
        public final Dictionary2<ScaledFontCacheKey, DrFont> getScaledFontCache() {
            return this.scaledFontCache;
        }

        @ApiOverride
        @ApiType
        @DocReference(value="P:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart.ScaledFontCache")
        private void setScaledFontCache(Dictionary2<ScaledFontCacheKey, DrFont> value) {
            this.scaledFontCache = value;
        }

        @ApiType
        @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart.#ctor(IList<CssFontFaceRuleSource>,CSSValue)")
        public CompositeFacePart(IGenericList<CssFontFaceRuleSource> sources, CSSValue unicodeRange) {
            this.sources = sources;
            this.unicodeRange = unicodeRange;
            // Created here so getScaledFontCache never returns null to tryGetFont.
            this.setScaledFontCache(new Dictionary2());
        }

        @ApiType
        @DocReference(value="M:Aspose.Html.Rendering.Fonts.FontFaces.CssRuleFontFace.CompositeFacePart.LoadFont(IZipFactory,IFontFactory,BrowsingContext)")
        public final TrueTypeFont loadFont(StreamProvider streamProvider, FontFactory fontFactory, BrowsingContext context) {
            if (this.isFontLoaded) {
                return this.ttFont;
            }
            Iterator iterator = this.sources.iterator();
            try {
                // The first source that yields a font wins
                while (iterator.hasNext()) {
                    CssFontFaceRuleSource source = (CssFontFaceRuleSource)iterator.next();
                    this.ttFont = source.load(streamProvider, fontFactory, context);
                    // When every source returns null, ttFont ends as null. An empty source list
                    // leaves it at its default null.
                    if (this.ttFont == null) continue;
                    break;
                }
            }
            finally {
                // Runs even if a source's load throws, so a disposable iterator is always
                // released.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
            // Only reached when the loop finishes normally. If a source throws, the flag stays
            // false and the next call tries the sources again.
            this.isFontLoaded = true;
            return this.ttFont;
        }
    }
}
