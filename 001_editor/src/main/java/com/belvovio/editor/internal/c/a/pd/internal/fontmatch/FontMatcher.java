/*
 * Picks a font face and text measurer for a CSS font declaration and a single character. Each
 * declared family is tried in order through a style-matching lookup that narrows a family's faces
 * by stretch, style and weight, caching each non-null result. If no family can render the
 * character, a wider search follows: installed fonts whose Unicode-range bits cover the
 * character's block, then a per-script fallback family, then generic and fixed families, and
 * finally the font cache's default typeface. Faces registered by applyStyle are visible to later
 * lookups. Matches cached before that call are kept, because the cache is never cleared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontmatch;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;
import com.belvovio.editor.internal.c.a.pd.internal.util.FontNames;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HashCodes;
import com.belvovio.editor.internal.font.truetype.FontCache;
import com.belvovio.editor.internal.font.truetype.FontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.propertydefinitions.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.fonts5.FontCandidate;
import com.belvovio.editor.internal.c.a.pd.internal.fonts5.FontFaceCache;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontStretch2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts6.FontWeight2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.cssnames.CssPropertyIds;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout8.TextMeasurer2;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.ImageResourceHandler;
import com.belvovio.editor.internal.c.a.pd.internal.unicode.CharacterBlocks;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

import java.util.Iterator;

/**
 * Holds per-document matching state: the browsing context, a cache of resolved faces keyed by
 * request, the faces loaded from style rules, and a default declaration built from the initial
 * property values.
 */
public class FontMatcher implements ImageResourceHandler {
    private final DocumentBrowsingContext context;
    /**
     * Maps a family plus stretch, style, weight, the two declaration flags and the face-rule
     * switch to the chosen candidate; only successful lookups are stored.
     */
    private final Dictionary2<FontCacheKey, FontCandidate> fontCache;
    /**
     * Faces registered from the document's style rules; lookupFont checks these first when asked
     * to honour face rules.
     */
    private final FontFaceCache fontFaceLoader;
    /**
     * Built once from the context's initial values and used as a second try when a family has no
     * face for the requested style or weight.
     */
    private final FontDeclaration defaultSpec;
    
    public FontMatcher(DocumentBrowsingContext context) {
        this.context = context;
        this.fontCache = new Dictionary2<FontCacheKey, FontCandidate>();
        this.fontFaceLoader = new FontFaceCache();
        // Needs the context's resource loader to be ready, because the default declaration reads
        // every font property's initial value here.
        this.defaultSpec = DefaultFontSpec.fromStyle(context);
    }
    
    @Override
    public void applyStyle(final IDocumentStyle style) {
        // Registers the style's face rules so later lookups by family name can return them before
        // the system font cache.
        this.fontFaceLoader.loadFontFaces(style, this.context);
    }
    
    @Override
    public TextMeasurer2 createImage(final FontDeclaration desiredFont) {
        // Uses a space as the probe character, so the result depends only on the font declaration
        // and not on a particular glyph.
        return this.createImageWithChar(desiredFont, ' ');
    }
    
    @Override
    public TextMeasurer2 createImageWithChar(final FontDeclaration desiredFont, final char activeCharacter) {
        // One resolved name per declared family, kept in declaration order so the later fallback
        // scan can reuse them; an empty list skips straight to that scan.
        final String[] fontFamilies = new String[desiredFont.values.getLength()];
        TextMeasurer2 textMeasurer = null;
        for (int i = 0; i < desiredFont.values.getLength(); ++i) {
            CSSPrimitiveValue fontFamily = (CSSPrimitiveValue) desiredFont.values.get_Item(i);
            // Single-element arrays act as out-parameters here and for every resolve call: the
            // callee writes into slot 0 and the caller reads it back.
            boolean[] hasDefaultFamily = {false};
            fontFamilies[i] = this.resolveFamily(fontFamily, hasDefaultFamily);
            boolean defaultFamily = hasDefaultFamily[0];

            // Generic keywords have already been mapped to a concrete family, so for them the face
            // rules are bypassed and only the system font cache is asked.
            FontCandidate fontInfo = this.lookupFont(desiredFont, fontFamilies[i], !defaultFamily);
            TextMeasurer2[] familyRef = {textMeasurer};
            // resolve reports whether the candidate can render the character and fills the
            // measurer slot; a measurer left from a failed try is carried into the next attempt.
            boolean textMeasurer2Resolved = fontInfo != null && fontInfo.resolve(activeCharacter, desiredFont, this.context, familyRef);
            textMeasurer = familyRef[0];
            if (textMeasurer2Resolved) {
                return textMeasurer;
            }
            // Skips the retry with the default style and weight when the style differs and the
            // first flag is off, or the weight differs and the second flag is off. For example, an
            // italic request without the first flag goes straight to the next family.
            if (!CSSValue.op_Equality(desiredFont.styleValue, this.defaultSpec.styleValue) && !desiredFont.hasKeyword || desiredFont.weight != this.defaultSpec.weight && !desiredFont.hasOtherValue) {
                continue;
            }
            // Looks up with the default declaration's stretch, style and weight, but resolve still
            // receives the requested declaration.
            fontInfo = this.lookupFont(this.defaultSpec, fontFamilies[i], !defaultFamily);
            TextMeasurer2[] defaultRef = {textMeasurer};
            boolean textMeasurer3Resolved = fontInfo != null && fontInfo.resolve(activeCharacter, desiredFont, this.context, defaultRef);
            textMeasurer = defaultRef[0];
            if (textMeasurer3Resolved) {
                return textMeasurer;
            }
        }
        // Reached only when no declared family, even with default style and weight, could render
        // the character.
        TextMeasurer2 result = findFontForCharInFamilies(desiredFont, activeCharacter, fontFamilies);
        if (result != null) {
            return result;
        }
        // Last resort: the cache-wide default typeface. Its result is returned whether or not
        // resolve succeeded, so it can be null.
        FontCandidate defaultTypeface = FontCache.getInstance().getDefaultTypeface();
        TextMeasurer2[] resultRef = {result};
        defaultTypeface.resolve(activeCharacter, desiredFont, this.context, resultRef);
        return resultRef[0];
    }

    /**
     * Holds nothing to release; both caches live as long as the matcher.
     */
    @Override
    public void dispose() {
    }

    /**
     * Searches ever wider for any font able to draw the character and returns the first measurer
     * found, or null. Only its first stage, the Unicode-range scan, needs a known character block.
     * The stages are: the declared families by exact and then normalized name, two fixed families,
     * and every installed font. After that come a script-based fallback family, generic names,
     * then two fixed families.
     */
    private TextMeasurer2 findFontForCharInFamilies(final FontDeclaration desiredFont, final char activeCharacter,
            final String[] fontFamilies) {
        TextMeasurer2 textMeasurer = null;

        // A null block means the character is outside every known block, so the range-bit scan is
        // skipped entirely.
        final Byte characterBlock = CharacterBlocks.blockOf(activeCharacter);
        if (characterBlock != null) {
            // Pick the unicode range word (32 blocks each) and the bit inside it for the character's block
            int rangeIndex = 0;
            // Blocks 0–31 stay in word 0; each further run of 32 moves to the next word, and
            // anything from 96 upward lands in word 3.
            if (TypeHelper.toInt(characterBlock.byteValue(), 6) >= 32 && TypeHelper.toInt(characterBlock.byteValue(), 6) < 64) {
                rangeIndex = 1;
            }
            if (TypeHelper.toInt(characterBlock.byteValue(), 6) >= 64 && TypeHelper.toInt(characterBlock.byteValue(), 6) < 96) {
                rangeIndex = 2;
            }
            if (TypeHelper.toInt(characterBlock.byteValue(), 6) >= 96) {
                rangeIndex = 3;
            }
            // Bit position inside the chosen word. For example, block 70 gives word 2 and bit 70 −
            // 64 = 6.
            final Byte bitIndex = TypeHelper.toByte(Integer.valueOf(TypeHelper.toInt(Byte.valueOf(characterBlock.byteValue()), 6) - 32 * rangeIndex), 9);
            // Declared names are tried exactly as written before their normalized forms.
            for (final String fontFamily : fontFamilies) {
                textMeasurer = this.matchFontFace(FontCache.getInstance().getFontInfo(fontFamily), desiredFont, activeCharacter, rangeIndex, bitIndex.byteValue());
                if (textMeasurer != null) {
                    return textMeasurer;
                }
            }
            // Second pass with normalized names; names that normalize to null or empty are skipped
            // rather than looked up.
            final String[] families = fontFamilies;
            for (int count = families.length, j = 0; j < count; ++j) {
                final String normalizeFontFamily = FontNames.normalize(families[j]);
                if (!StringUtil.isNullOrEmpty(normalizeFontFamily)) {
                    textMeasurer = this.matchFontFace(FontCache.getInstance().getFontInfo(normalizeFontFamily), desiredFont, activeCharacter, rangeIndex, bitIndex.byteValue());
                    if (textMeasurer != null) {
                        return textMeasurer;
                    }
                }
            }
            // Two fixed families are checked before the costly walk over every installed font.
            textMeasurer = this.matchFontFace(FontCache.getInstance().getFontInfo("Times New Roman"), desiredFont, activeCharacter, rangeIndex, bitIndex.byteValue());
            if (textMeasurer != null) {
                return textMeasurer;
            }
            textMeasurer = this.matchFontFace(FontCache.getInstance().getFontInfo("Segoe UI Symbol"), desiredFont, activeCharacter, rangeIndex, bitIndex.byteValue());
            if (textMeasurer != null) {
                return textMeasurer;
            }
            // Walks every installed font in cache order and stops at the first whose range bits
            // cover the block and whose matched face resolves the character.
            final Iterator enumerator = FontCache.getInstance().getAllFonts()
                    .iterator();
            try {
                while (enumerator.hasNext()) {
                    final FontSource2 font = (FontSource2) enumerator.next();
                    textMeasurer = this.matchFontFace(font, desiredFont, activeCharacter, rangeIndex, bitIndex.byteValue());
                    if (textMeasurer != null) {
                        return textMeasurer;
                    }
                }
            }
            finally {
                // The iterator is disposed only if it implements the disposable interface; plain
                // Java iterators skip this step.
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable)enumerator).dispose();
                }
            }
        }
        // Script-based fallback. It runs even when the block was unknown, and uses the cache only,
        // not face rules.
        final String fallbackFontForChar = this.fallbackFontForChar(activeCharacter);
        if (fallbackFontForChar != null) {
            final FontCandidate fallbackCandidate = this.lookupFont(desiredFont, fallbackFontForChar, false);
            final TextMeasurer2[] fallbackRef = { textMeasurer };
            final boolean resolved = fallbackCandidate != null && fallbackCandidate.resolve(activeCharacter, desiredFont, this.context, fallbackRef);
            textMeasurer = fallbackRef[0];
            if (resolved) {
                return textMeasurer;
            }
        }
        // Only the keywords at indexes 0 and 1 of the generic table map to a family here; other
        // names yield null and are skipped.
        for (final String family : fontFamilies) {
            final String genericFamily = this.mapGenericFamily(family);
            if (genericFamily == null) {
                continue;
            }
            final FontCandidate genericCandidate = this.lookupFont(desiredFont, genericFamily, false);
            final TextMeasurer2[] genericRef = { textMeasurer };
            final boolean genericResolved = genericCandidate != null && genericCandidate.resolve(activeCharacter, desiredFont, this.context, genericRef);
            textMeasurer = genericRef[0];
            if (genericResolved) {
                return textMeasurer;
            }
        }
        // Fixed serif-style family tried before the final fixed family.
        final FontCandidate typefaceCandidate = this
                .lookupFont(desiredFont, "Times New Roman", false);
        final TextMeasurer2[] timesRef = { textMeasurer };
        final boolean timesResolved = typefaceCandidate != null && typefaceCandidate.resolve(activeCharacter, desiredFont, this.context, timesRef);
        final TextMeasurer2 typeface = timesRef[0];
        if (timesResolved) {
            return typeface;
        }
        // The last family's measurer is returned even if resolve fails, so the caller may receive
        // whatever resolve left in the slot.
        final FontCandidate arialCandidate = this.lookupFont(desiredFont, "Arial", false);
        if (arialCandidate != null) {
            final TextMeasurer2[] arialRef = { typeface };
            arialCandidate.resolve(activeCharacter, desiredFont, this.context, arialRef);
            return arialRef[0];
        }
        // Reached only when the final fixed family has no typefaces in the cache at all.
        return null;
    }

    /**
     * Checks whether a cached font's Unicode-range table covers the given word and bit. If it
     * does, the font's full name is used as a family for a normal style-matched lookup.
     */
    private TextMeasurer2 matchFontFace(final FontSource2 fontInfo, final FontDeclaration property,
            final char activeCharacter, final int unicodeRangeIndex, final byte bitIndex) {
        TextMeasurer2 textMeasurer = null;
        // Fonts without range data, with too few range words for the index, or without full names
        // cannot be tested and are rejected.
        if (fontInfo == null || fontInfo.getUnicodeRanges() == null
                || fontInfo.getUnicodeRanges().length < unicodeRangeIndex + 1
                || fontInfo.getFullNames().size() == 0) {
            return null;
        } else {
            final String[] fullName = { null };
            // The full name stored under key 0 serves as the family name; without one the font is
            // rejected.
            boolean tryGetValue = fontInfo.getFullNames().tryGetValue(Integer.valueOf(0), fullName);
            String fontFamily = fullName[0];
            if (tryGetValue) {
                final long unicodeRange = fontInfo.getUnicodeRanges()[unicodeRangeIndex];
                // The low part of the range word, taken with the helper's fixed width, must be
                // non-zero or the font is rejected before any bit test.
                if (TypeHelper.lowBits(Long.valueOf(unicodeRange), 10) == 0L) {
                    return null;
                } else {
                    // Turns the shifted range word into base-2 text; positions are then read from
                    // the start of that text.
                    final String rangeBits = Convert2.toString(TypeHelper.shiftRight(Long.valueOf(unicodeRange), 10), 2);
                    // The text must be long enough to hold the bit position, and the digit there
                    // must be '1'.
                    if (rangeBits.length() < TypeHelper.toInt(bitIndex, 6) + 1 || rangeBits.charAt(TypeHelper.toInt(Byte.valueOf(bitIndex), 6)) != '1') {
                        return null;
                    }
                    // Face rules are ignored; the family is looked up only in the system font
                    // cache.
                    final FontCandidate candidate = this.lookupFont(property, fontFamily, false);
                    final TextMeasurer2[] measurerRef = { textMeasurer };
                    final boolean resolved = candidate != null && candidate.resolve(activeCharacter, property, this.context, measurerRef);
                    textMeasurer = measurerRef[0];
                    if (resolved) {
                        return textMeasurer;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Maps only the two named keywords at table indexes 0 and 1, case-insensitively, to a concrete
     * family; everything else returns null.
     */
    private String mapGenericFamily(final String fontFamily) {
        final String toLower = StringUtil.toLower(fontFamily, CultureInfo2.getInvariantCulture());
        switch (FontMatcher.genericFamilies.indexOf(toLower)) {
            case 0: {
                return "Arial";
            }
            case 1: {
                return "Courier New";
            }
            default: {
                return null;
            }
        }
    }

    // Narrows the family's typefaces by stretch, then style, then weight
    private FontCandidate lookupFont(final FontDeclaration spec, final String family, final boolean tryFontFace) {
        // The key copies every input that can change the outcome, so the same family asked with a
        // different weight or flags gets its own entry.
        final FontCacheKey key = new FontCacheKey(spec, family, tryFontFace);
        final FontCandidate[] cached = { null };
        // On a hit the cached candidate is returned as is; misses that end in null are not stored
        // and are recomputed each time.
        final boolean tryGetValue = this.fontCache.tryGetValue(key, cached);
        FontCandidate candidate = cached[0];
        if (tryGetValue) {
            return candidate;
        }
        // Faces from style rules take precedence; the system cache is used when the rules define
        // nothing for this family.
        IReadOnlyList<FontCandidate> fontFaces = this.fontFaceLoader
                .getFonts(family);
        if (fontFaces == null) {
            fontFaces = FontCache.getInstance().getFontTypefaces(family);
        }
        // With tryFontFace off, any face-rule result is discarded and only the system cache's
        // typefaces are used.
        final IReadOnlyList<FontCandidate> typefaces = tryFontFace ? fontFaces
                : FontCache.getInstance().getFontTypefaces(family);
        if (typefaces == null) {
            return null;
        }
        final GenericList<FontCandidate> stretchMatches = new GenericList<FontCandidate>();
        final Iterator enumerator = typefaces.iterator();
        try {
            while (enumerator.hasNext()) {
                final FontCandidate typeface = (FontCandidate) enumerator.next();
                // The candidate's size value is compared with the declaration's stretch; only
                // exact matches are kept in this first pass.
                if (typeface.getSize() != spec.stretch) {
                    continue;
                }
                stretchMatches.addItem(typeface);
            }
        }
        finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        // With no exact stretch, the nearest available stretch on one side is collected. If that
        // side is empty, the other side is tried, and the lookup fails if neither has faces.
        if (stretchMatches.size() == 0) {
            // Stretches below 6 try narrower first. For example, stretch 4 over faces at 3 and 7
            // keeps those at 3, and stretch 7 over the same faces keeps those at 3 only because
            // none are wider.
            if (spec.stretch < 6) {
                if (!this.collectNarrowerStretch(spec.stretch, typefaces, stretchMatches) && !this.collectWiderStretch(spec.stretch, typefaces, stretchMatches)) {
                    return null;
                }
            }
            else if (!this.collectWiderStretch(spec.stretch, typefaces, stretchMatches) && !this.collectNarrowerStretch(spec.stretch, typefaces, stretchMatches)) {
                return null;
            }
        }
        // filterByStyle appends to styleMatches. The second call runs only after the first added
        // nothing, so the list never mixes styles.
        GenericList<FontCandidate> styleMatches = new GenericList<FontCandidate>();
        // Italic falls back to oblique. When neither exists, all stretch matches are used only if
        // the first flag is on; otherwise the lookup fails.
        if (CSSValue.op_Equality(spec.styleValue, CssValueConstants.ITALIC)) {
            if (!this.filterByStyle(spec.styleValue, stretchMatches, styleMatches) && !this.filterByStyle(CssValueConstants.OBLIQUE, stretchMatches, styleMatches)) {
                if (!spec.hasKeyword) {
                    return null;
                }
                styleMatches = stretchMatches;
            }
        }
        else if (CSSValue.op_Equality(spec.styleValue, CssValueConstants.OBLIQUE)) {
            if (!this.filterByStyle(spec.styleValue, stretchMatches, styleMatches) && !this.filterByStyle(CssValueConstants.ITALIC, stretchMatches, styleMatches)) {
                if (!spec.hasKeyword) {
                    return null;
                }
                styleMatches = stretchMatches;
            }
        }
        else if (!this.filterByStyle(spec.styleValue, stretchMatches, styleMatches) && !this.filterByStyle(CssValueConstants.OBLIQUE, stretchMatches, styleMatches)) {
            // Any other style tries its exact value, then oblique, and otherwise keeps every
            // stretch match without failing.
            styleMatches = stretchMatches;
        }
        // Exact weight wins; the first face in list order with that weight is taken.
        final Iterator enumerator2 = styleMatches.iterator();
        try {
            while (enumerator2.hasNext()) {
                final FontCandidate styleMatch = (FontCandidate) enumerator2.next();
                if (styleMatch.getWeight() != spec.weight) {
                    continue;
                }
                candidate = styleMatch;
                break;
            }
        }
        finally {
            if (TypeHelper.isInstance(enumerator2, Disposable.class)) {
                ((Disposable)enumerator2).dispose();
            }
        }
        // Without an exact weight, the search direction depends on the requested weight, with 400
        // to 500 as the middle band.
        if (candidate == null) {
            // Light requests look for the heaviest face below, then the lightest face above. For
            // example, 300 over faces at 100, 200 and 500 picks 200.
            if (spec.weight < 400) {
                FontCandidate byWeight = this.findLighterWeight(spec.weight, styleMatches);
                if (byWeight == null) {
                    byWeight = this.findHeavierWeight(spec.weight, styleMatches);
                }
                candidate = byWeight;
            }
            else if (spec.weight > 500) {
                FontCandidate byWeight = this.findHeavierWeight(spec.weight, styleMatches);
                if (byWeight == null) {
                    byWeight = this.findLighterWeight(spec.weight, styleMatches);
                }
                candidate = byWeight;
            }
            else {
                // In the middle band the other of 400 and 500 is tried first; any weight in the
                // band other than 400, such as 450, tries 400.
                final int alternateWeight = (spec.weight == 400) ? 500 : 400;
                final Iterator enumerator3 = styleMatches.iterator();
                try {
                    while (enumerator3.hasNext()) {
                        final FontCandidate alternate = (FontCandidate) enumerator3.next();
                        if (alternate.getWeight() != alternateWeight) {
                            continue;
                        }
                        candidate = alternate;
                        break;
                    }
                }
                finally {
                    if (TypeHelper.isInstance(enumerator3, Disposable.class)) {
                        ((Disposable)enumerator3).dispose();
                    }
                }
                // Then the heaviest face below 400, then the lightest above 500. For example, 400
                // over faces at 300 and 700 picks 300.
                if (candidate == null) {
                    FontCandidate fallback = this.findLighterWeight(400, styleMatches);
                    if (fallback == null) {
                        fallback = this.findHeavierWeight(500, styleMatches);
                    }
                    candidate = fallback;
                }
            }
        }
        // No face fits, so nothing is cached and the caller moves to its next fallback.
        if (candidate == null) {
            return null;
        }
        // Stored under the full key, so repeated requests skip the stretch, style and weight
        // passes.
        this.fontCache.addItem(key, candidate);
        return candidate;
    }

    /**
     * Appends every source face whose style equals the given value and reports whether target
     * holds anything afterwards. Items already in target count too.
     */
    private boolean filterByStyle(final CSSValue style, final GenericList<FontCandidate> source,
            final GenericList<FontCandidate> target) {
        final Iterator enumerator = source.iterator();
        try {
            while (enumerator.hasNext()) {
                final FontCandidate fontInfo = (FontCandidate) enumerator.next();
                if (!CSSValue.op_Equality(fontInfo.getStyle(), style)) {
                    continue;
                }
                target.addItem(fontInfo);
            }
        }
        finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        return target.size() != 0;
    }

    /**
     * Turns one font-family entry into a family name. Primitive type 23 names a keyword, so
     * generic keywords map to fixed families and set the flag. Any other entry, including the
     * table's first two keywords, is returned as its CSS text.
     */
    private String resolveFamily(final CSSPrimitiveValue family, final boolean[] hasDefaultFamily) {
        if (family.getPrimitiveType() == 23) {
            // Lookup is case-insensitive via invariant lower case. Table indexes 2 to 6 are
            // mapped; indexes 0, 1 and unknown words fall through unchanged.
            switch (FontMatcher.genericFamilies.indexOf(StringUtil.toLower(family.getCSSText(), CultureInfo2.getInvariantCulture()))) {
                case 6: {
                    hasDefaultFamily[0] = true;
                    return "Courier New";
                }
                case 3: {
                    hasDefaultFamily[0] = true;
                    return "Arial";
                }
                case 2: {
                    hasDefaultFamily[0] = true;
                    return "Times New Roman";
                }
                case 5: {
                    hasDefaultFamily[0] = true;
                    return "Arial";
                }
                case 4: {
                    hasDefaultFamily[0] = true;
                    return "Comic Sans MS";
                }
            }
        }
        return family.getCSSText();
    }

    /**
     * Returns the heaviest face strictly lighter than weight, or null; a request of 100 returns
     * null at once.
     */
    private FontCandidate findLighterWeight(final int weight, final IReadOnlyList<FontCandidate> source) {
        if (weight == 100) {
            return null;
        }
        FontCandidate best = null;
        // Starting at 0 means faces with weight 0 or less are never chosen. Since only strictly
        // heavier faces replace the best, the first face of a tied weight is kept.
        int bestWeigth = 0;
        final Iterator enumerator = source.iterator();
        try {
            while (enumerator.hasNext()) {
                final FontCandidate fontInfo = (FontCandidate) enumerator.next();
                if (fontInfo.getWeight() >= weight) {
                    continue;
                }
                if (fontInfo.getWeight() <= bestWeigth) {
                    continue;
                }
                best = fontInfo;
                bestWeigth = fontInfo.getWeight();
            }
        }
        finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        return best;
    }

    /**
     * Returns the lightest face strictly heavier than weight, or null; a request of 900 returns
     * null at once.
     */
    private FontCandidate findHeavierWeight(final int weight, final IReadOnlyList<FontCandidate> source) {
        if (weight == 900) {
            return null;
        }
        FontCandidate best = null;
        // Starting at 1000 excludes faces weighing 1000 or more. Ties keep the first face seen.
        int bestWeight = 1000;
        final Iterator enumerator = source.iterator();
        try {
            while (enumerator.hasNext()) {
                final FontCandidate fontInfo = (FontCandidate) enumerator.next();
                if (fontInfo.getWeight() <= weight) {
                    continue;
                }
                if (fontInfo.getWeight() >= bestWeight) {
                    continue;
                }
                best = fontInfo;
                bestWeight = fontInfo.getWeight();
            }
        }
        finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        return best;
    }

    /**
     * Fills target with every face at the smallest stretch above the given one and reports whether
     * any was found. Stretch 9 has nothing wider.
     */
    private boolean collectWiderStretch(final int stretch, final IReadOnlyList<FontCandidate> source,
            final GenericList<FontCandidate> target) {
        if (stretch == 9) {
            return false;
        }
        // The limit 9 is also a valid match: faces at 9 are added until a narrower
        // wider-than-requested face appears and clears them.
        int bestStretch = 9;
        final Iterator enumerator = source.iterator();
        try {
            while (enumerator.hasNext()) {
                final FontCandidate fontInfo = (FontCandidate) enumerator.next();
                if (fontInfo.getSize() > stretch) {
                    // Example: stretch 5 over faces at 7, 6, 6 and 8 clears and keeps 7, then
                    // clears for 6, adds the second 6 and skips 8, leaving two faces.
                    if (fontInfo.getSize() == bestStretch) {
                        target.addItem(fontInfo);
                    }
                    else {
                        if (fontInfo.getSize() >= bestStretch) {
                            continue;
                        }
                        // Clears whatever target held, so callers must pass a list whose contents
                        // may be discarded.
                        target.clear();
                        bestStretch = fontInfo.getSize();
                        target.addItem(fontInfo);
                    }
                }
            }
        }
        finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        return target.size() != 0;
    }

    /**
     * Mirror of the wider search: every face at the largest stretch below the given one, and
     * stretch 1 has nothing narrower.
     */
    private boolean collectNarrowerStretch(final int stretch, final IReadOnlyList<FontCandidate> source,
            final GenericList<FontCandidate> target) {
        if (stretch == 1) {
            return false;
        }
        // Faces at stretch 1 are collected until a wider face below the request replaces them.
        int bestStretch = 1;
        final Iterator enumerator = source.iterator();
        try {
            while (enumerator.hasNext()) {
            	final FontCandidate fontInfo = (FontCandidate) enumerator.next();
                if (fontInfo.getSize() < stretch) {
                    if (fontInfo.getSize() == bestStretch) {
                        target.addItem(fontInfo);
                    }
                    else {
                        if (fontInfo.getSize() <= bestStretch) {
                            continue;
                        }
                        target.clear();
                        bestStretch = fontInfo.getSize();
                        target.addItem(fontInfo);
                    }
                }
            }
        }
        finally {
            if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        return target.size() != 0;
    }

    /**
     * Maps a character to a fixed family name by Unicode range, testing branches in order so the
     * first matching range wins. Characters in no listed range return null.
     */
    private String fallbackFontForChar(final char activeCharacter) {
        String fallbackFont = null;
        // A few punctuation marks are checked first, so they never reach the broader ranges that
        // also contain them.
        if (activeCharacter == '\u201c' || activeCharacter == '\u201d' || activeCharacter == '\u2026'
                || activeCharacter == '\u2022') {
            fallbackFont = "Times New Roman";
        }
        else if (activeCharacter >= '\u4e00' && activeCharacter <= '\u9fa5') {
            fallbackFont = "SimSun";
        }
        else if (activeCharacter >= '\u3041' && activeCharacter <= '\u30ff') {
            fallbackFont = "Yu Gothic";
        }
        else if (activeCharacter >= '\u4e00' && activeCharacter <= '\u9fa5' || activeCharacter == '\ufe45'
                || activeCharacter == '\ufe46') {
            fallbackFont = "ms pgothic";
        }
        else if (activeCharacter >= '\u3041' && activeCharacter <= '\u33dd' && activeCharacter != '\u30fb') {
            fallbackFont = "Gulim";
        }
        else if (activeCharacter >= '\u0530' && activeCharacter <= '\u058f' || activeCharacter >= '\u10a0' && activeCharacter <= '\u10ff') {
            fallbackFont = "Sylfaen";
        }
        else if (activeCharacter >= '\uac00' && activeCharacter <= '\ud7af') {
            fallbackFont = "Malgun Gothic";
        }
        else if (activeCharacter >= '\u0900' && activeCharacter <= '\u097f') {
            fallbackFont = "mangal";
        }
        else if (activeCharacter >= '\u1200' && activeCharacter <= '\u137f') {
            fallbackFont = "nyala";
        }
        else if (activeCharacter >= '\u0980' && activeCharacter <= '\u09ff') {
            fallbackFont = "Vrinda";
        }
        else if (activeCharacter >= '\u0a80' && activeCharacter <= '\u0aff') {
            fallbackFont = "Shruti";
        }
        else if (activeCharacter >= '\u0c80' && activeCharacter <= '\u0cff') {
            fallbackFont = "Tunga";
        }
        else if (activeCharacter >= '\u0a00' && activeCharacter <= '\u0a7f') {
            fallbackFont = "Raavi";
        }
        else if (activeCharacter >= '\u0d80' && activeCharacter <= '\u0dff') {
            fallbackFont = "Iskoola Pota";
        }
        else if (activeCharacter >= '\u0b80' && activeCharacter <= '\u0bff') {
            fallbackFont = "Latha";
        }
        else if (activeCharacter >= '\u0c00' && activeCharacter <= '\u0cff') {
            fallbackFont = "Gautami";
        }
        else if (activeCharacter >= '\u0e00' && activeCharacter <= '\u0e7f') {
            fallbackFont = "Tahoma";
        }
        else if (activeCharacter >= '\u0700' && activeCharacter <= '\u074f') {
            fallbackFont = "Estrangelo Edessa";
        }
        else if (activeCharacter >= '\u0f00' && activeCharacter <= '\u0fff') {
            fallbackFont = "Microsoft Himalaya";
        }
        else if (activeCharacter >= '\u0780' && activeCharacter <= '\u07bf') {
            fallbackFont = "MV Boli";
        }
        else if (activeCharacter >= '\u0e80' && activeCharacter <= '\u0eff') {
            fallbackFont = "DokChampa";
        }
        else if (activeCharacter >= '\u0b00' && activeCharacter <= '\u0b7f') {
            fallbackFont = "Kalinga";
        }
        else if (activeCharacter >= '\u1000' && activeCharacter <= '\u109f') {
            fallbackFont = "Myanmar Text";
        }
        else if (activeCharacter >= '\u1400' && activeCharacter <= '\u167f') {
            fallbackFont = "Euphemia";
        }
        else if (activeCharacter >= '\u13a0' && activeCharacter <= '\u13ff') {
            fallbackFont = "Plantagenet Cherokee";
        }
        else if (activeCharacter >= '\u1680' && activeCharacter <= '\u16ff'
                || activeCharacter >= '\u2300' && activeCharacter <= '\u23ff'
                || activeCharacter >= '\u2460' && activeCharacter <= '\u24ff'
                || activeCharacter >= '\u2000' && activeCharacter <= '\u209f'
                || activeCharacter >= '\u2500' && activeCharacter <= '\u25ff'
                || activeCharacter >= '\u2600' && activeCharacter <= '\u26ff'
                || activeCharacter >= '\u2700' && activeCharacter <= '\u27ef'
                || activeCharacter >= '\u2980' && activeCharacter <= '\u29ff'
                || activeCharacter >= '\u2cf9' && activeCharacter <= '\u2cff'
                || activeCharacter >= '\u2e00' && activeCharacter <= '\u2e44'
                || activeCharacter >= '\u3001' && activeCharacter <= '\u3003'
                || activeCharacter == '\u303d') {
            fallbackFont = "Segoe UI Symbol";
        }
        else if (activeCharacter == '\u25cf') {
            fallbackFont = "Times New Roman Bold";
        }
        else if (activeCharacter >= '\u1780' && activeCharacter <= '\u17ff') {
            fallbackFont = "Khmer UI";
        }
        else if (activeCharacter >= '\u3008' && activeCharacter < '\u3041' || activeCharacter == '\u30fb') {
            fallbackFont = "Arial Unicode MS";
        }
        else if (activeCharacter >= '\u1800' && activeCharacter <= '\u18af') {
            fallbackFont = "Mongolian Baiti";
        }
        else if (activeCharacter >= '\ufd3f' && activeCharacter <= '\uff65') {
            fallbackFont = "ms pgothic";
        }
        else if (activeCharacter >= '\u061e' && activeCharacter <= '\u06ff') {
            fallbackFont = "Times New Roman";
        }
        else if (activeCharacter == '\uffe6') {
            fallbackFont = "Yu Gothic UI";
        }
        // Null makes the caller skip this stage and go on to generic names.
        return fallbackFont;
    }

    /**
     * Shared keyword table; resolveFamily and mapGenericFamily switch on the indexes it returns,
     * so reordering the entries changes both mappings.
     */
    private static final KeywordTable genericFamilies;

    static {
        genericFamilies = new KeywordTable("helvetica", "courier", "serif", "sans-serif", "cursive", "fantasy", "monospace");
    }

    /**
     * Declaration built from each font property's initial value, used as the matcher's default
     * style and weight.
     */
    private static class DefaultFontSpec extends FontDeclaration {
        private DefaultFontSpec(final CSSValueList fontFamilies, final CSSValue fontStyle, final CSSValue fontVariant,
                final CSSValue fontSize, final int weight, final CSSValueList unicodeRangeList,
                final CSSValue unicodeRangeValue) {
            super(fontFamilies, fontStyle, fontVariant, fontSize, weight, unicodeRangeList, unicodeRangeValue);
        }

        /**
         * Reads family, style, variant, stretch, weight and the two unicode-range values from the
         * context's property definitions; the weight is converted from the property's float value
         * by the fixed scale shown.
         */
        public static FontDeclaration fromStyle(final DocumentBrowsingContext context) {
            return new DefaultFontSpec(
                    (CSSValueList) getStyleValue(context, CssPropertyIds.FONT_FAMILY),
                    getStyleValue(context, CssPropertyIds.FONT_STYLE),
                    getStyleValue(context, CssPropertyIds.FONT_VARIANT),
                    getStyleValue(context, CssPropertyIds.FONT_STRETCH),
                    TypeHelper.toInt(((CSSPrimitiveValue) getStyleValue(context, CssPropertyIds.FONT_WEIGHT)).getFloatValue(9), 13) * 1000,
                    (CSSValueList) getStyleValue(context, CssPropertyIds.UNICODE_RANGE),
                    getStyleValue(context, CssPropertyIds.UNICODE_RANGE_VALUE));
        }

        /**
         * Evaluates one property with no element or parent style, using the invariant culture, the
         * definition's default value and the loader's initial value.
         */
        private static CSSValue getStyleValue(final DocumentBrowsingContext context, final CssPropertyIds property) {
            PropertyDefinition definition = context.getResourceLoader()
                    .lookup(property);
            return definition.getValue(
                    null,
                    null,
                    StringUtil.invariantCulture,
                    null,
                    definition.getDefaultValue(),
                    context.getResourceLoader()
                            .getInitial(property));
        }
    }

    /**
     * Cache key covering everything that steers lookupFont. Two keys are equal only when all seven
     * fields match.
     */
    private static class FontCacheKey implements IEquatable<FontCacheKey> {
        private final String familyName;
        private final int stretch;
        private final CSSValue style;
        private final int weight;
        private final boolean synthesiseStyle;
        private final boolean synthesiseWeight;
        private final boolean tryFontFaceRules;

        /**
         * The family name and style must be non-null, because hashCode calls hashCode on both.
         */
        public FontCacheKey(final FontDeclaration key, final String familyName, final boolean tryFontFaceRules) {
            this.familyName = familyName;
            this.stretch = key.stretch;
            this.style = key.styleValue;
            this.weight = key.weight;
            this.synthesiseStyle = key.hasKeyword;
            this.synthesiseWeight = key.hasOtherValue;
            this.tryFontFaceRules = tryFontFaceRules;
        }

        @Override
        public int hashCode() {
            // Folds all seven fields into one hash, with the booleans as integers, so the hash
            // agrees with matches.
            return HashCodes.combine(this.familyName.hashCode(), Int32Helper.hashCodeOf(this.stretch), this.style.hashCode(), Int32Helper.hashCodeOf(this.weight), BooleanHelper.toInt(this.synthesiseStyle), BooleanHelper.toInt(this.synthesiseWeight), BooleanHelper.toInt(this.tryFontFaceRules));
        }

        @Override
        public boolean equals(final Object other) {
            return this.matches(TypeHelper.cast(other, FontCacheKey.class));
        }

        public boolean matches(final FontCacheKey other) {
            // A null argument, which also covers a failed cast in equals, is never equal.
            if (RuntimeTypes.referenceEquals(null, other)) {
                return false;
            }
            if (RuntimeTypes.referenceEquals(this, other)) {
                return true;
            }
            // Family names and style values are compared with the helpers' equality rather than by
            // reference.
            return StringUtil.areEqual(this.familyName, other.familyName) && this.stretch == other.stretch && CSSValue.op_Equality(this.style, other.style) && this.weight == other.weight && this.synthesiseStyle == other.synthesiseStyle && this.synthesiseWeight == other.synthesiseWeight && this.tryFontFaceRules == other.tryFontFaceRules;
        }

        @Override
        public String toString() {
            // Shows stretch and weight by their enum names for readable diagnostics.
            return StringUtil.format("Family: {0}, Stretch: {1}, Style: {2}, Weight: {3}, SynthesiseStyle: {4}, SynthesiseWeight: {5}, TryCssFontFaceRules: {6}", new Object[]{this.familyName, EnumHelper.formatEnumName(FontStretch2.class, this.stretch), this.style, EnumHelper.formatEnumName(FontWeight2.class, this.weight), Boolean.valueOf(this.synthesiseStyle), Boolean.valueOf(this.synthesiseWeight), Boolean.valueOf(this.tryFontFaceRules)});
        }

    }
}
