/*
 * Holds the resolved font and paint settings for one SVG text node and fills them from the node's
 * attributes and matching CSS class rules. `applyCssStyle` reads each property through
 * `tryGetProperty`, which checks the node first and then the matched rules. It also calls
 * `resolveFontFamily`, which maps a CSS family list to a usable family name and may load embedded
 * font bytes into `fontData`. `resolveFontFamily` reads `italic`, `smallCaps` and `fontWeight`, so
 * the family result depends on properties set before it runs. `sameStyleAs` compares two instances
 * field by field, so text runs with equal settings can be grouped.
 */
package com.belvovio.editor.internal.css.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.font2.FontDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.font2.IFontDescriptor;
import com.belvovio.editor.internal.c.a.s.internal.font2.StyleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.NodeIndex;
import com.belvovio.editor.internal.css2.SvgStyleHelper;
import com.belvovio.editor.internal.css2.TransformHolder;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.css.internal.values.CssMatch;
import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.Item;
import com.belvovio.editor.internal.css.internal.values.ParentAccess;
import com.belvovio.editor.internal.css.internal.values.TextException;
import com.belvovio.editor.internal.svgdom.AttributeMap;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svg.attributes2.CssColorParser;
import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.c.a.s.internal.woff.WoffWriter;
import com.belvovio.editor.internal.c.a.s.internal.render3.SvgRenderUtil;
import com.belvovio.editor.internal.c.a.s.internal.svgfonts.FontUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontStyle2 {
    // 0 = fill and stroke, 1 = fill only, 2 = stroke only
    public int fillStrokeMode;
    public String fontFamily;
    public boolean subscript;
    public boolean superscript;
    public float fontSize;
    public boolean italic;
    /**
     * Numeric weight as returned by `FontUtils.parseWeight`; `isBold` and the catalog weight match
     * both read it.
     */
    public int fontWeight;
    public String fallbackFamily;
    public float textLength;
    public boolean smallCaps;
    public float letterSpacing;
    public Color2 strokeBrush;
    public Color2 fillBrush;
    public boolean underline;
    public boolean overline;
    public boolean lineThrough;
    /**
     * Set only when a `text-decoration` attribute is present, and compared by reference in
     * `sameStyleAs`.
     */
    public SvgNode sourceNode;
    public float wordSpacing;
    /**
     * Turns CSS length strings into floats, relative to the node they come from.
     */
    private final LengthConverter measurer;
    /**
     * Its transform supplies the stylesheet entries used both for class matching and for font-face
     * lookup.
     */
    private final TransformHolder fontSources;
    private final CssValueSource fontLoader;
    /**
     * Its groups map a family name to candidate fonts that `resolveFontFamily` filters by style.
     */
    private final NodeIndex fontCatalog;
    /**
     * The index order matters: 0 is serif, 1 is sans-serif and 2 is monospace, and
     * `resolveFontFamily` switches on that index.
     */
    private static final NameIndex GENERIC_FAMILIES = new NameIndex("serif", "sans-serif", "monospace");
    /**
     * Font bytes keyed by the requested family name, added by `resolveFontFamily` when a font-face
     * source is loaded.
     */
    private final Dictionary<String, byte[]> fontData;
    
    public final boolean isBold() {
        return FontUtils.isBoldWeight(this.fontWeight);
    }
    
    // bit 1 = bold, bit 2 = italic
    public final int styleFlags() {
        // For example, italic and bold gives 2 | 1 = 3, bold alone gives 1, and neither gives 0.
        int flags = 0;
        if (this.italic) {
            flags |= 2;
        }
        if (this.isBold()) {
            flags |= 1;
        }
        return flags;
    }
    
    public final Dictionary<String, byte[]> getFontData() {
        return this.fontData;
    }
    
    public FontStyle2(final LengthConverter measurer, final TransformHolder fontSources, final CssValueSource fontLoader, final NodeIndex fontCatalog) {
        this.fontFamily = "Times New Roman";
        this.subscript = false;
        this.superscript = false;
        this.fontSize = 16.001f;
        this.textLength = 0.0f;
        this.smallCaps = false;
        this.letterSpacing = 0.0f;
        // Later `copyTo` calls in `applyCssStyle` write into these brush objects instead of
        // replacing them.
        this.strokeBrush = Color2.getDefaultColor().copy();
        this.fillBrush = Color2.getDefaultColor().copy();
        this.wordSpacing = 0.001f;
        this.fontData = new Dictionary<String, byte[]>();
        this.measurer = measurer;
        this.fontSources = fontSources;
        this.fontLoader = fontLoader;
        this.fontCatalog = fontCatalog;
    }
    
    /**
     * Only properties that are found overwrite the current values, so the constructor defaults or
     * earlier values stay for anything absent. The `out` array is a single-slot holder shared by
     * every lookup.
     */
    public final void applyCssStyle(final SvgNode node) {
        final AttributeMap attributes = node.attributes;
        final String[] out = { null };
        List<CssMatch> matchedRules = null;
        final boolean hasStyle = attributes.tryGetValue2("style", out);
        String styleText = out[0];
        if (hasStyle) {
            SvgStyleHelper.stripWhitespace(styleText);
        }
        else {
            out[0] = styleText;
            final boolean hasClass = attributes.tryGetValue2("class", out);
            styleText = out[0];
            if (hasClass) {
                matchedRules = SvgRenderUtil.matchClasses(this.fontSources.getTransform(), styleText, null);
            }
        }
        out[0] = styleText;
        final boolean hasFamily = tryGetProperty(attributes, matchedRules, "font-family", out);
        final String familyValue = out[0];
        // Family is resolved before `font-style`, `font-weight` and `font-variant` are read, so
        // the catalog match uses the values held before this call.
        if (hasFamily) {
            this.fontFamily = this.resolveFontFamily(familyValue);
        }
        out[0] = familyValue;
        final boolean hasSize = tryGetProperty(attributes, matchedRules, "font-size", out);
        final String sizeValue = out[0];
        if (hasSize) {
            // Relative sizes are resolved against a base of 10.
            this.fontSize = this.measurer.parseLengthWithBase(sizeValue, node, 10.0f);
        }
        out[0] = sizeValue;
        final boolean hasFontStyle = tryGetProperty(attributes, matchedRules, "font-style", out);
        final String fontStyleValue = out[0];
        // Only ever sets italic to true; a later `normal` value does not clear a flag set earlier.
        if (hasFontStyle && (StringHelper.equalsIgnoreCase(fontStyleValue, "italic") || StringHelper.equalsIgnoreCase(fontStyleValue, "oblique"))) {
            this.italic = true;
        }
        out[0] = fontStyleValue;
        final boolean hasWeight = tryGetProperty(attributes, matchedRules, "font-weight", out);
        final String weightValue = out[0];
        if (hasWeight) {
            this.fontWeight = FontUtils.parseWeight(weightValue);
        }
        out[0] = weightValue;
        final boolean hasVariant = tryGetProperty(attributes, matchedRules, "font-variant", out);
        final String variantValue = out[0];
        if (hasVariant) {
            this.smallCaps = StringHelper.equalsIgnoreCase("small-caps", variantValue);
        }
        out[0] = variantValue;
        final boolean hasLetterSpacing = tryGetProperty(attributes, matchedRules, "letter-spacing", out);
        final String letterSpacingValue = out[0];
        if (hasLetterSpacing) {
            this.letterSpacing = this.measurer.parseLength(letterSpacingValue, StringHelper.SPACING_PROPERTY, node);
        }
        out[0] = letterSpacingValue;
        final boolean hasWordSpacing = tryGetProperty(attributes, matchedRules, "word-spacing", out);
        final String wordSpacingValue = out[0];
        if (hasWordSpacing) {
            this.wordSpacing = this.measurer.parseLength(wordSpacingValue, StringHelper.SPACING_PROPERTY, node);
        }
        out[0] = wordSpacingValue;
        // Baseline shift, text decoration and `textLength` are read from the node's attributes
        // only, not from class rules.
        final boolean hasBaseline = attributes.tryGetValue2("baseline-shift", out);
        final String baselineValue = out[0];
        if (hasBaseline) {
            if (StringHelper.equalsIgnoreCase(baselineValue, "sub")) {
                this.subscript = true;
            }
            if (StringHelper.equalsIgnoreCase(baselineValue, "super")) {
                this.superscript = true;
            }
        }
        out[0] = baselineValue;
        final boolean hasDecoration = attributes.tryGetValue2("text-decoration", out);
        final String decorationValue = out[0];
        if (hasDecoration) {
            this.sourceNode = node;
            // Matching is exact and case-sensitive, so a combined value such as `underline
            // line-through` sets all three flags to false.
            this.underline = "underline".equals(decorationValue);
            this.overline = "overline".equals(decorationValue);
            this.lineThrough = "line-through".equals(decorationValue);
        }
        out[0] = decorationValue;
        final boolean hasTextLength = attributes.tryGetValue2("textLength", out);
        final String textLengthValue = out[0];
        if (hasTextLength) {
            this.textLength = this.measurer.parseLength(textLengthValue, "textLength", node);
        }
        boolean hasFill = false;
        boolean hasStroke = false;
        out[0] = textLengthValue;
        // An explicit `stroke` attribute other than `none` is parsed straight into the stroke
        // brush.
        final boolean explicitStroke = attributes.tryGetValue2("stroke", out) && !"none".equals(out[0]);
        String strokeValue = out[0];
        if (explicitStroke) {
            hasStroke = true;
            CssColorParser.parse(strokeValue).getBrush().copyTo(this.strokeBrush);
        }
        else {
            out[0] = strokeValue;
            final boolean hasStrokeProp = tryGetProperty(attributes, matchedRules, "stroke", out);
            strokeValue = out[0];
            if (hasStrokeProp) {
                hasStroke = true;
                // A `url(...)` paint still counts as a stroke being present, but the brush colour
                // is left unchanged.
                if (!StringHelper.startsWith(strokeValue, "url")) {
                    CssColorParser.parse(strokeValue).getBrush().copyTo(this.strokeBrush);
                }
            }
        }
        out[0] = strokeValue;
        final boolean explicitFill = attributes.tryGetValue2("fill", out) && !"none".equals(out[0]);
        final String fillValue = out[0];
        if (explicitFill) {
            hasFill = true;
            CssColorParser.parse(fillValue).getBrush().copyTo(this.fillBrush);
        }
        else {
            out[0] = fillValue;
            final boolean hasFillProp = tryGetProperty(attributes, matchedRules, "fill", out);
            final String fillPropValue = out[0];
            if (hasFillProp) {
                hasFill = true;
                // As with stroke, a `url(...)` fill marks fill as present without changing the
                // fill brush.
                if (!StringHelper.startsWith(fillPropValue, "url")) {
                    CssColorParser.parse(fillPropValue).getBrush().copyTo(this.fillBrush);
                }
            }
        }
        // For example, fill only gives mode 1. When neither fill nor stroke is found, none of the
        // branches runs and the mode keeps its earlier value.
        if (hasFill && hasStroke) {
            this.fillStrokeMode = 0;
        }
        else if (hasFill && !hasStroke) {
            this.fillStrokeMode = 1;
        }
        else if (!hasFill && hasStroke) {
            this.fillStrokeMode = 2;
        }
    }
    
    // Looks the property up on the node first, then in the matched CSS rules.
    private static boolean tryGetProperty(final AttributeMap attributes, final List<CssMatch> matchedRules, final String propertyName, final String[] out) {
        if (attributes.tryGetValue2(propertyName, out)) {
            return true;
        }
        // The first rule in list order with a non-empty value wins. `out[0]` is cleared on failure
        // so callers never see a stale value.
        if (matchedRules != null && matchedRules.size() != 0) {
            final Iterator<CssMatch> iterator = matchedRules.iterator();
            try {
                while (iterator.hasNext()) {
                    final CssMatch rule = iterator.next();
                    out[0] = rule.getPropertyValue(propertyName);
                    if (!StringHelper.isNullOrEmpty(out[0])) {
                        return true;
                    }
                }
            }
            finally {
                // Rule iterators that are disposable are released even when the loop returns
                // early.
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
            out[0] = null;
            return false;
        }
        out[0] = null;
        return false;
    }
    
    /**
     * Each step returns on its first hit, in this order: each comma-separated name against the
     * generic families, the system families and the font catalog; then the font manager, a
     * platform font, the `fontData` cache and font-face rules. If none of these match, the result
     * is `Times-Roman`, and any runtime error gives `Arial` when `SvgSettings.swallowErrors` is
     * set.
     */
    public final String resolveFontFamily(final String fontName) {
        try {
            final String[] names = StringHelper.split(StringHelper.trim(fontName), new String[] { "," }, 1);
            String[] array;
            for (int length = (array = names).length, i = 0; i < length; ++i) {
                final String raw = array[i];
                // Surrounding single or double quotes are removed, so `"Open Sans"` is looked up
                // as `Open Sans`.
                final String name = StringHelper.trimChars(StringHelper.trim(raw), new char[] { '\"', '\'' });
                switch (FontStyle2.GENERIC_FAMILIES.indexOf(name)) {
                    case 0: {
                        return PlatformFontFamily.getDefaultFamilyStatic().getFamilyName();
                    }
                    case 1: {
                        return PlatformFontFamily.getFallbackFamily().getFamilyName();
                    }
                    case 2: {
                        return PlatformFontFamily.getAltFamily().getFamilyName();
                    }
                    default: {
                        for (final PlatformFontFamily system : PlatformFontFamily.getAllFamilies()) {
                            if (StringHelper.compareStrings(system.getFamilyName(), name, (short) 5)) {
                                return system.getFamilyName();
                            }
                        }
                        if (this.fontCatalog.getGroups().containsKey(name)) {
                            // Candidates are narrowed in turn by italic, by small caps and then by
                            // closest weight, and the first survivor's family is used. If none
                            // survive, the loop moves on to the next name.
                            final List<TextLayout2> matchingFonts = (List<TextLayout2>) this.fontCatalog.getGroups().get_Item(name);
                            final List<TextLayout2> italicFonts = TextLayout2.filterByFlag(matchingFonts, this.italic);
                            final List<TextLayout2> smallFonts = TextLayout2.filterByFlagGi(italicFonts, this.smallCaps);
                            final List<TextLayout2> weightFonts = TextLayout2.selectBestMatch(smallFonts, this.fontWeight);
                            if (weightFonts.size() > 0) {
                                return ((TextLayout2) weightFonts.get_Item(0)).getSection().getFamilyName();
                            }
                            continue;
                        }
                        continue;
                    }
                }
            }
            // From here on the whole original `fontName` string is used, not the split names.
            final FontFace fontFace = FontManager.getInstance().createFont(fontName, this.styleFlags());
            if (fontFace != null) {
                return fontFace.getFamilyName();
            }
            final EditorFont font = new EditorFont(fontName, 10.0f);
            // A platform font counts as a match only if its family name contains the requested
            // name.
            if (StringHelper.indexOfString(font.getFamilyName(), fontName, (short) 1) > -1) {
                return font.getFamilyName();
            }
            // Because this cache check comes first, the `addItem` below only runs for a name not
            // yet stored.
            if (this.fontData.containsKey(fontName)) {
                return fontName;
            }
            if (this.fontSources.getTransform() != null) {
                final Iterator<Item> iterator = this.fontSources.getTransform().getEntries().iterator();
                try {
                    while (iterator.hasNext()) {
                        final Item item = iterator.next();
                        // Only entries at level 5 are treated as font-face rules.
                        if (item.getLevel() != 5) {
                            continue;
                        }
                        final IFontDescriptor descriptor = FontDescriptor.load(TypeHelper.asType(item, ParentAccess.class));
                        if (!StringHelper.equalsIgnoreCase(descriptor.getName(), fontName)) {
                            continue;
                        }
                        final Iterator<StyleProperty> iterator3 = descriptor.getEntries().iterator();
                        try {
                            while (iterator3.hasNext()) {
                                final StyleProperty cl = iterator3.next();
                                try {
                                    // A source that is not marked important is loaded as font
                                    // data. An important source is instead tried as a platform
                                    // font name.
                                    if (!cl.isImportant()) {
                                        final EncodedText data = this.fontLoader.loadFont(this, new TextException(cl.getValue()));
                                        byte[] bytes;
                                        // A source is treated as WOFF if its format name is
                                        // `woff`, its URL has a `.woff` extension, or the value
                                        // contains `x-font-woff`. In that case the loaded bytes go
                                        // through `WoffWriter` before being stored.
                                        if (!StringHelper.isNullOrEmpty(cl.getName()) && StringHelper.compareStrings(cl.getName(), "woff", (short) 5)
                                                || !StringHelper.isNullOrEmpty(cl.getValue()) && StringHelper.compareStrings(NameDecoder.getExtension(cl.getValue()), ".woff", (short) 5)
                                                || !StringHelper.isNullOrEmpty(cl.getValue()) && StringHelper.containsString(cl.getValue(), "x-font-woff")) {
                                            final WoffWriter woff2 = new WoffWriter();
                                            final MemoryStream2 outputStream = new MemoryStream2();
                                            final MemoryStream2 inputStream = new MemoryStream2(data.getBytes());
                                            woff2.convertToWoff(inputStream, outputStream);
                                            bytes = outputStream.getBuffer();
                                        }
                                        else {
                                            bytes = data.getBytes();
                                        }
                                        this.fontData.addItem(fontName, bytes);
                                        return fontName;
                                    }
                                    final EditorFont font2 = new EditorFont(cl.getValue(), 10.0f);
                                    if (StringHelper.indexOfString(font2.getFamilyName(), fontName, (short) 1) > -1) {
                                        return font2.getFamilyName();
                                    }
                                }
                                catch (RuntimeException error) {
                                    // With `swallowErrors` set, a failing source is skipped and
                                    // the next source of the same rule is tried.
                                    if (!SvgSettings.swallowErrors) {
                                        throw error;
                                    }
                                }
                            }
                        }
                        finally {
                            if (TypeHelper.isDisposableIterator(iterator3, IDisposable.class)) {
                                ((IDisposable)iterator3).dispose();
                            }
                        }
                    }
                }
                finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable)iterator).dispose();
                    }
                }
            }
            return "Times-Roman";
        }
        catch (RuntimeException error2) {
            if (SvgSettings.swallowErrors) {
                return "Arial";
            }
            throw error2;
        }
    }
    
    public final boolean sameStyleAs(final FontStyle2 other) {
        // Family names are compared case-insensitively and colours through `Color2.colorsEqual`.
        // `textLength` and `fillStrokeMode` take no part in the comparison.
        return StringHelper.equalsIgnoreCase(this.fontFamily, other.fontFamily) && this.subscript == other.subscript && this.superscript == other.superscript && this.fontSize == other.fontSize && this.italic == other.italic && this.fontWeight == other.fontWeight && this.isBold() == other.isBold() && this.smallCaps == other.smallCaps && this.letterSpacing == other.letterSpacing && Color2.colorsEqual(this.strokeBrush, other.strokeBrush) && Color2.colorsEqual(this.fillBrush, other.fillBrush) && this.underline == other.underline && this.overline == other.overline && this.lineThrough == other.lineThrough && this.sourceNode == other.sourceNode && this.wordSpacing == other.wordSpacing;
    }
}
