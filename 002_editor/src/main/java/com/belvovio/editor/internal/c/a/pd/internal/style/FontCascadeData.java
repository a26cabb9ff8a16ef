/*
 * Builds and holds the font settings of one element from its CSS style declaration, for use as a
 * style value. The public constructor resolves the specified font size first, writes the computed
 * size onto the parent RenderStyle, then resolves letter spacing, word spacing and weight against
 * that specified size before reading families, language, style, stretch and caps. LayoutUnit
 * fields are filled with copyTo, while the families array and the language string are stored by
 * reference. The methods copy, equalsFontCascadeData and toHashCode all cover the same ten fields,
 * and equalsValue and deepClone reach them through the overrides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.HashCodeCombiner;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.css.values.CssPercentageValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;
import com.belvovio.editor.internal.c.a.pd.internal.stylevalues.StyleValueBase;

/**
 * Contains font data.
 */
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData")
@ApiType
public class FontCascadeData extends StyleValueBase {
    /**
     * A relative change for font sizes.
     * 0: undefined
     * 1: smaller
     * 2: larger
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.fontSizeEx")
    private byte fontSizeEx;

    /**
     * Gets the value for font stretch.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.fontStretch")
    private int fontStretch;

    /**
     * Gets the value of font style.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.fontStyle")
    private byte fontStyle;

    /**
     * Gets the value of font variant caps.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.fontVariantCaps")
    private byte fontVariantCaps;

    /**
     * Gets the value of font weight.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.fontWeight")
    private LayoutUnit fontWeight = new LayoutUnit();

    /**
     * Gets the language override.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.language")
    private String language;

    /**
     * Gets the array of font families.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.m_families")
    private String[] families;

    /**
     * Gets the letter spacing.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.m_letterSpacing")
    private LayoutUnit letterSpacing = new LayoutUnit();

    /**
     * Gets the specified font size.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.m_specifiedSize")
    private LayoutUnit specifiedSize = new LayoutUnit();

    /**
     * Gets the word spacing.
     *
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.m_wordSpacing")
    private LayoutUnit wordSpacing = new LayoutUnit();

    /**
     * Gets the array of font families.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontFamilies")
    public final String[] getFontFamilies() {
        // Returns the stored array itself rather than a copy, so changing its elements changes
        // what equalsFontCascadeData and toHashCode see for this instance.
        return families;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontFamilies")
    public final void setFontFamilies(String[] value) {
        // Stores the caller's array as is. Unlike the LayoutUnit setters, which copy into the
        // existing field, this replaces the field reference.
        families = value;
    }

    /**
     * Gets the language override.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontLanguageOverride")
    public final String getFontLanguageOverride() {
        // May return null. toHashCode maps a null language to 0, and equalsFontCascadeData
        // compares it through Strings.equal.
        return language;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontLanguageOverride")
    public final void setFontLanguageOverride(String value) {
        // Replaces the reference. Strings are immutable, so no copy is needed.
        language = value;
    }

    /**
     * Gets the specified font size.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontSize")
    public final LayoutUnit getFontSize() {
        // Returns the field object itself. setFontSize writes into this same object through
        // copyTo, so a reference taken here sees later size changes.
        return specifiedSize;
    }

    /**
     * Copies the contents into the existing field instead of replacing it, which keeps the field's
     * identity for holders of the getter's result.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontSize")
    public final void setFontSize(LayoutUnit value) {
        (value).copyTo(specifiedSize);
    }

    /**
     * Gets the value for font stretch.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontStretch")
    public final int getFontStretch() {
        // Holds the int produced by RenderStyle.parseFontStretch in the constructor, or whatever
        // the setter last stored.
        return fontStretch;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontStretch")
    public final void setFontStretch(int value) {
        // No range check is applied. The value goes straight into equality and into the hash.
        fontStretch = value;
    }

    /**
     * Gets the value of font style.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontStyle")
    public final byte getFontStyle() {
        return fontStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontStyle")
    public final void setFontStyle(byte value) {
        // Stored without validation. The constructor fills it from RenderStyle.parseFontStyle.
        fontStyle = value;
    }

    /**
     * Gets the value of font variant caps.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontVariantCaps")
    public final byte getFontVariantCaps() {
        return fontVariantCaps;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontVariantCaps")
    public final void setFontVariantCaps(byte value) {
        // Stored without validation. The constructor fills it from
        // RenderStyle.parseFontVariantCaps.
        fontVariantCaps = value;
    }

    /**
     * Gets the value of font weight.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontWeight")
    public final LayoutUnit getFontWeight() {
        // Returns the field object itself, as with the other LayoutUnit getters.
        return fontWeight;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.FontWeight")
    public final void setFontWeight(LayoutUnit value) {
        (value).copyTo(fontWeight);
    }

    /**
     * Gets the value indicates whether this instance is larger.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.IsLarger")
    public final boolean isLarger() {
        // True only when fontSizeEx is exactly 2. fontSizeEx has no setter and is set only in the
        // constructor and in copy.
        return fontSizeEx == (byte) 2;
    }

    /**
     * Gets the value indicates whether this instance is smaller.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.IsSmaller")
    public final boolean isSmaller() {
        // True only when fontSizeEx is exactly 1. Both this and isLarger are false for 0 or any
        // other value.
        return fontSizeEx == (byte) 1;
    }

    /**
     * Gets the letter spacing.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.LetterSpacing")
    public final LayoutUnit getLetterSpacing() {
        // Returns the field object itself. The constructor resolves it against the specified font
        // size.
        return letterSpacing;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.LetterSpacing")
    public final void setLetterSpacing(LayoutUnit value) {
        (value).copyTo(letterSpacing);
    }

    /**
     * Gets the word spacing.
     *
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.WordSpacing")
    public final LayoutUnit getWordSpacing() {
        // Returns the field object itself. It may hold the replacement value computed in the
        // constructor.
        return wordSpacing;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.WordSpacing")
    public final void setWordSpacing(LayoutUnit value) {
        (value).copyTo(wordSpacing);
    }

    /**
     * Used only by copy. It leaves fresh LayoutUnit fields, null families and language, and zero
     * numeric fields for copy to overwrite.
     */
    @ApiField
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.#ctor()")
    private FontCascadeData() {
    }

    /**
     * Initializes a new instance of the FontCascadeData class.
     *
     * @param renderStyle      The parent render style.
     * @param browsingContext  A value, which provides access to different services, settings and environments of an
     *                         application.
     * @param currentStyle     The current style declaration.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.#ctor(RenderStyle,IBrowsingContext,CSSStyleDeclaration)")
    public FontCascadeData(RenderStyle renderStyle, IBrowsingContext browsingContext, CSSStyleDeclaration currentStyle) {
        ((RenderStyle.computeFontSize(renderStyle, currentStyle))).copyTo(specifiedSize);
        // Converts the specified size through its unit and stores it as the parent RenderStyle's
        // computed font size. This mutates renderStyle during construction, before the later
        // fromCssValue calls receive that same renderStyle.
        renderStyle.setComputedFontSize(RenderStyle.computeFontSizeFromUnit(specifiedSize.copy(), currentStyle));

        // Stores the relative size change read from the declaration. isLarger and isSmaller depend
        // only on this value.
        fontSizeEx = RenderStyle.computeFontSizeEx(currentStyle);
        (LayoutUnit.fromCssValue(currentStyle.getPropertyCSSValue(PropertyType.LETTER_SPACING), renderStyle, specifiedSize.copy())).copyTo(letterSpacing);
        (LayoutUnit.fromCssValue(currentStyle.getPropertyCSSValue(PropertyType.WORD_SPACING), renderStyle, specifiedSize.copy())).copyTo(wordSpacing);

        // When the resolved word spacing is identifier 2, it is replaced by resolving a percentage
        // value created from 0.25 against the specified size.
        if (wordSpacing.isIdentifier(2)) {
            (LayoutUnit.fromCssValue(CssPercentageValue.create(0.25f, 3), renderStyle, specifiedSize.copy())).copyTo(wordSpacing);
        }


        // Maps each primitive value in the font-family list to its string value.
        AsyncFunc1<CSSPrimitiveValue, String> f = new AsyncFunc1<CSSPrimitiveValue, String>() {
            @Override
            public String invoke(CSSPrimitiveValue z) {
                return z.getStringValue();
            }
        };
        // The FONT_FAMILY value is cast to CSSValueList, so any other value type throws
        // ClassCastException here. The resulting array keeps the list order that
        // equalsFontCascadeData compares.
        families = Enumerable.toArray(String.class, Enumerable.select(CSSPrimitiveValue.class, String.class, (CSSValueList) currentStyle.getPropertyCSSValue(PropertyType.FONT_FAMILY), f));

        // The raw language-override value is read once, so the keyword test and the string
        // extraction on the next line use the same object.
        CSSValue value = currentStyle.getPropertyCSSValue(PropertyType.FONT_LANGUAGE_OVERRIDE);
        // If the value equals the INITIAL keyword, the language comes from the CSS engine of the
        // browsing context. Otherwise the value is cast to CSSPrimitiveValue and its string is
        // used. Both branches cast, so other runtime types throw ClassCastException.
        language = CSSValue.op_Equality(value, CSSKeywords.INITIAL) ? (((CSSEngineExtended) ((BrowsingContext) browsingContext).getCssEngine()).getLanguage()) : (((CSSPrimitiveValue) value).getStringValue());
        // Parsed by a RenderStyle helper instead of being resolved as a LayoutUnit, unlike the
        // font weight on the next line.
        fontStyle = RenderStyle.parseFontStyle(currentStyle.getPropertyCSSValue(PropertyType.FONT_STYLE));
        (LayoutUnit.fromCssValue(currentStyle.getPropertyCSSValue(PropertyType.FONT_WEIGHT), renderStyle, specifiedSize.copy())).copyTo(fontWeight);
        // Stored as an int, unlike the byte-coded style and caps fields.
        fontStretch = RenderStyle.parseFontStretch(currentStyle.getPropertyCSSValue(PropertyType.FONT_STRETCH));
        // Last step of construction. Nothing after it depends on the order of these final three
        // reads.
        fontVariantCaps = RenderStyle.parseFontVariantCaps(currentStyle.getPropertyCSSValue(PropertyType.FONT_VARIANT_CAPS));
    }

    /**
     * Makes a copy of the current instance.
     *
     * @return The copy of the current instance.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.Clone()")
    public FontCascadeData copy() {
        // Starts from the private empty instance, then fills all ten fields.
        FontCascadeData fontData = new FontCascadeData();
        (letterSpacing).copyTo(fontData.letterSpacing);
        (wordSpacing).copyTo(fontData.wordSpacing);
        // A non-null array is copied into a new array, so the copy's families can be changed
        // without affecting this instance. A null stays null.
        fontData.families = families != null ? Enumerable.toArray(String.class, Arrays2.asList(families)) : families;
        (specifiedSize).copyTo(fontData.specifiedSize);
        // The string reference is shared, since strings are immutable.
        fontData.language = language;
        fontData.fontStyle = fontStyle;
        // Carries over the relative size flag so that isLarger and isSmaller give the same answers
        // on the copy.
        fontData.fontSizeEx = fontSizeEx;
        (fontWeight).copyTo(fontData.fontWeight);
        fontData.fontStretch = fontStretch;
        fontData.fontVariantCaps = fontVariantCaps;
        // The returned object shares no LayoutUnit or array objects with this instance, only the
        // language string.
        return fontData;
    }

    /**
     * Compares the current instance with another object of the same type.
     *
     * @param other The object to compare with the current object.
     * @return A Boolean value that is <code>true</code> if the current instance is equal to the other parameter;
     * otherwise <code>false</code>.
     */
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.Equals(FontCascadeData)")
    public boolean equalsFontCascadeData(FontCascadeData other) {
        // The identity check comes first, so comparing an instance with itself returns true
        // without reading any field.
        if (Equality.referenceEquals(this, other)) {
            return true;
        }
        if (Equality.referenceEquals(null, other)) {
            // A null other returns false before any of its fields are read.
            return false;
        }

        // The checks stop at the first differing field. families is compared element by element in
        // order, so a list of a then b does not equal a list of b then a.
        return LayoutUnit.equalTo(letterSpacing, other.letterSpacing) &&
                LayoutUnit.equalTo(wordSpacing, other.wordSpacing) &&
                Enumerable.sequenceEquals(Arrays2.asList(families), Arrays2.asList(other.families)) &&
                LayoutUnit.equalTo(specifiedSize, other.specifiedSize) &&
                Strings.equal(language, other.language) &&
                fontStyle == other.fontStyle &&
                LayoutUnit.equalTo(fontWeight, other.fontWeight) &&
                fontSizeEx == other.fontSizeEx &&
                fontStretch == other.fontStretch &&
                fontVariantCaps == other.fontVariantCaps;
    }

    /**
     * Serves as a hash function.
     *
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.ToHashCode()")
    public int toHashCode() {
        // Hashes the same fields that equality compares, so equal instances get equal hashes. Each
        // step multiplies the running hash by 397 and XORs in the next field. For example, 1 then
        // 2 gives 397 ^ 2 = 399.
        int hash = letterSpacing.toHashCode();
        hash = (hash * 397) ^ wordSpacing.toHashCode();
        // The family strings are folded into one value by HashCodeCombiner before being mixed in.
        hash = (hash * 397) ^ HashCodeCombiner.combineHashCodes(Arrays2.asList(families));
        hash = (hash * 397) ^ (specifiedSize).toHashCode();
        hash = (hash * 397) ^ (language != null ? language.hashCode() : 0);
        // The & binds tighter than ^, so the byte is masked to the range 0 to 255 before the XOR.
        // A byte of -1 therefore contributes 255, not -1.
        hash = (hash * 397) ^ fontStyle & 0xff;
        hash = (hash * 397) ^ fontSizeEx & 0xff;
        hash = (hash * 397) ^ fontWeight.toHashCode();
        // The int stretch value is XORed in directly, without masking.
        hash = (hash * 397) ^ fontStretch;
        hash = (hash * 397) ^ fontVariantCaps & 0xff;
        return hash;
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.Equals(FontCascadeData)")
    @Override
    public boolean equalsValue(Object obj) {
        // A non-null object of another type throws ClassCastException at this cast. A null passes
        // the cast, and equalsFontCascadeData then returns false.
        return this.equalsFontCascadeData((FontCascadeData) obj);
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Style.FontCascadeData.Clone()")
    @Override
    public Object deepClone() {
        // Delegates to copy, so the clone has its own LayoutUnit fields and its own families
        // array.
        return (this.copy());
    }
}
