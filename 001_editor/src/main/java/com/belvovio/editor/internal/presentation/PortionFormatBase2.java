/*
 * Holds the effective character formatting of a text portion. applyFormat copies each property a
 * format supplies onto fields that start out unset (-1, NaN or null). apply then binds the owned
 * line, fill, effect and highlight objects to a slide, and resolveSlideFonts turns theme font
 * references such as "+mn-lt" into concrete names in the effective* fields. The getters read those
 * fields, and getFontHeight also scales by the text frame's autofit font scale. copyFrom and
 * isEqualTo clone and compare instances field by field, and hasVisibleEffects inspects the
 * enclosing geometry shape's effects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

/**
 * TEffectiveData is the concrete subtype itself, which lets isEqualTo take that type and read its
 * package-private fields directly.
 */
abstract class PortionFormatBase2<TLocalData extends BasePortionFormat, TEffectiveData extends PortionFormatBase2<TLocalData, TEffectiveData>> extends EffectiveShapeData<TLocalData, TEffectiveData> implements IBasePortionFormatEffectiveData
{
    EffectiveLineFormat lineFormat;
    FillFormatEffectiveDataImpl fillFormat;
    EffectFormatData shapeEffectFormat;
    EffectFormatData effectFormat;
    final ColorResolver highlightColor;
    EffectiveLineFormat underlineLineFormat;
    FillFormatEffectiveDataImpl underlineFillFormat;
    /**
     * Tri-state flags: resetFields sets -1 for unset, applyFormat stores a source value only when
     * it is not -1, and the boolean getters report true only for 1, so an unset flag reads as
     * false; fontUnderline, textCapType and strikethroughType are returned raw and may be -1.
     */
    byte fontBold;
    byte fontItalic;
    byte kumimoji;
    byte normaliseHeight;
    byte proofDisabled;
    byte fontUnderline;
    byte textCapType;
    byte strikethroughType;
    byte smartTagClean;
    byte hardUnderlineLine;
    byte hardUnderlineFill;
    /**
     * NaN means no format has supplied a height yet; applyFormat replaces it only with a real
     * number.
     */
    float fontHeight;
    /**
     * Each raw font comes from the applied formats and may be a theme reference starting with '+'.
     * Its effective twin stays null until resolveSlideFonts fills it with a concrete name, and the
     * public getters return the effective one.
     */
    FontData latinFont;
    FontData effectiveLatinFont;
    FontData eastAsianFont;
    FontData effectiveEastAsianFont;
    FontData complexScriptFont;
    FontData effectiveComplexScriptFont;
    FontData symbolFont;
    FontData effectiveSymbolFont;
    float escapement;
    float kerningMinimalSize;
    String languageId;
    String alternativeLanguageId;
    byte formatFlag;
    float spacing;
    /**
     * These stay true only while every format passed to applyFormat left the latin font, font
     * height or bold unset. Only the no-argument constructor starts them at true; the other
     * constructors leave Java's default false.
     */
    boolean latinFontUnset;
    boolean fontHeightValid;
    boolean fontBoldUnset;
    /**
     * Cleared by applyFormat, copied by copyFrom and compared in isEqualTo.
     */
    boolean contentDirty;
    boolean stylesDirty;
    boolean effectsDirty;

    /**
     * Builds a standalone default with no local data. Flags start at 0 (false) rather than unset,
     * except smartTagClean, which starts at 1. Fonts use DefaultFonts.DEFAULT plus a Wingdings
     * symbol font, and both line formats refer to EffectiveLineFormat.DEFAULT instead of owning
     * new ones.
     */
    protected PortionFormatBase2()
    {
        super((BasePortionFormat) null);
        fillFormat = new FillFormatEffectiveDataImpl(this);
        effectFormat = new EffectFormatData(this);
        shapeEffectFormat = new EffectFormatData(this);
        underlineFillFormat = new FillFormatEffectiveDataImpl(this);
        // Font height and kerning stay NaN even here, while escapement and spacing get 0.
        fontHeight = Float.NaN;
        kerningMinimalSize = Float.NaN;
        lineFormat = EffectiveLineFormat.DEFAULT;
        underlineLineFormat = EffectiveLineFormat.DEFAULT;
        highlightColor = new ColorResolver();
        highlightColor.setColor(Color2.DEFAULT.copy());
        fontBold = 0;
        fontItalic = 0;
        kumimoji = 0;
        normaliseHeight = 0;
        proofDisabled = 0;
        fontUnderline = 0;
        textCapType = 0;
        strikethroughType = 0;
        smartTagClean = 1;
        hardUnderlineLine = 0;
        hardUnderlineFill = 0;
        latinFont = DefaultFonts.DEFAULT;
        eastAsianFont = DefaultFonts.DEFAULT;
        complexScriptFont = DefaultFonts.DEFAULT;
        symbolFont = new FontData("Wingdings", (byte)2);
        escapement = 0;
        languageId = null;
        alternativeLanguageId = null;
        formatFlag = 0;
        spacing = 0;
        latinFontUnset = true;
        fontHeightValid = true;
        fontBoldUnset = true;
    }

    /**
     * Both data-bound constructors create the highlight resolver themselves, because a final field
     * must be assigned in a constructor and cannot be set in resetFields.
     */
    PortionFormatBase2(TLocalData format)
    {
        super(format);
        highlightColor = new ColorResolver();
        resetFields();
    }

    PortionFormatBase2(Versioned version)
    {
        super(version);
        highlightColor = new ColorResolver();
        resetFields();
    }

    /**
     * Gives this instance its own line, fill, effect and underline objects, each owned by this,
     * and marks every scalar unset (-1, NaN or null) so that applyFormat can tell which properties
     * a format actually supplies.
     */
    private void resetFields()
    {
        lineFormat = new EffectiveLineFormat(this);
        fillFormat = new FillFormatEffectiveDataImpl(this);
        effectFormat = new EffectFormatData(this);
        shapeEffectFormat = new EffectFormatData(this);
        underlineLineFormat = new EffectiveLineFormat(this);
        underlineFillFormat = new FillFormatEffectiveDataImpl(this);
        fontBold = -1;
        fontItalic = -1;
        kumimoji = -1;
        normaliseHeight = -1;
        proofDisabled = -1;
        fontUnderline = -1;
        textCapType = -1;
        strikethroughType = -1;
        smartTagClean = -1;
        hardUnderlineLine = -1;
        hardUnderlineFill = -1;
        fontHeight = Float.NaN;
        latinFont = null;
        eastAsianFont = null;
        complexScriptFont = null;
        symbolFont = null;
        escapement = Float.NaN;
        kerningMinimalSize = Float.NaN;
        languageId = null;
        alternativeLanguageId = null;
        spacing = Float.NaN;
        formatFlag = -1;
    }

    @Override
    public final ILineFormatEffectiveData getLineFormat()
    {
        return lineFormat;
    }

    @Override
    public final IFillFormatEffectiveData getFillFormat()
    {
        return fillFormat;
    }

    @Override
    public final IEffectFormatEffectiveData getEffectFormat()
    {
        return effectFormat;
    }

    @Override
    public final Color getHighlightColor()
    {
        // Reads the resolver's resolved Color2 through hasThemeEffectChanged and converts it to
        // java.awt.Color.
        return Color2.toColor(hasThemeEffectChanged());
    }
    Color2 hasThemeEffectChanged()
    {
        return highlightColor.getResolvedColor();
    }

    @Override
    public final ILineFormatEffectiveData getUnderlineLineFormat()
    {
        return underlineLineFormat;
    }

    @Override
    public final IFillFormatEffectiveData getUnderlineFillFormat()
    {
        return underlineFillFormat;
    }

    @Override
    public final boolean getFontBold()
    {
        return fontBold == 1;
    }

    @Override
    public final boolean getFontItalic()
    {
        return fontItalic == 1;
    }

    @Override
    public final boolean getKumimoji()
    {
        return kumimoji == 1;
    }

    @Override
    public final boolean getNormaliseHeight()
    {
        return normaliseHeight == 1;
    }

    @Override
    public final boolean getProofDisabled()
    {
        return proofDisabled == 1;
    }

    @Override
    public final byte getFontUnderline()
    {
        return fontUnderline;
    }

    @Override
    public final byte getTextCapType()
    {
        return textCapType;
    }

    @Override
    public final byte getStrikethroughType()
    {
        return strikethroughType;
    }

    @Override
    public final boolean getSmartTagClean()
    {
        return smartTagClean == 1;
    }
    @Override
    public final boolean isHardUnderlineLine()
    {
        return hardUnderlineLine == 1;
    }

    @Override
    public final boolean isHardUnderlineFill()
    {
        return hardUnderlineFill == 1;
    }

    /**
     * Returns the stored height without autofit scaling.
     */
    final float hasFontSchemeChanged()
    {
        return fontHeight;
    }
    @Override
    public final float getFontHeight()
    {
        // Without local data there is no portion to reach a text frame through, so the stored
        // height is returned unchanged.
        if (getLocalData() == null)
        {
            return fontHeight;
        }

        // Scaling applies only when the parent is a Portion attached to a paragraph; every other
        // case falls through to the unscaled height.
        Portion portion = TypeHelper.asType(((BasePortionFormat) getLocalData())
                .getParent_ISlideComponent(), Portion.class);
        if (portion != null && portion.getParagraph() != null)
        {
            TextFrameFormatEffective textFrameFormat = portion.getParagraph()
                    .getParent().getShape().getTextFrame().getEffectiveTextFrameFormat();

            // With autofit enabled the height is scaled by the text frame's font scale
            if (textFrameFormat.getAutofitType() == 1)
            {
                // Example: fontHeight 18 with scale 0.85 gives 15.3, which is passed through
                // MathHelper.round with 1. A scale of 1 returns 18 unchanged, and fontHeight 0.8
                // with scale 0.9 gives 0.72, which is below 1, so 0.8 is returned.
                float scale = textFrameFormat.hasFontSchemeChanged();
                if (scale == 1 || fontHeight * scale < 1)
                {
                    return fontHeight;
                }
                else
                {
                    return (float) MathHelper.round((double) (fontHeight * scale), (short)1);
                }
            }
        }
        return fontHeight;
    }

    @Override
    public final IFontData getLatinFont()
    {
        return effectiveLatinFont;
    }

    @Override
    public final IFontData getEastAsianFont()
    {
        return effectiveEastAsianFont;
    }

    @Override
    public final IFontData getComplexScriptFont()
    {
        return effectiveComplexScriptFont;
    }

    @Override
    public final IFontData getSymbolFont()
    {
        return effectiveSymbolFont;
    }

    @Override
    public final float getEscapement()
    {
        return escapement;
    }

    @Override
    public final float getKerningMinimalSize()
    {
        return kerningMinimalSize;
    }

    @Override
    public final String getLanguageId()
    {
        return languageId;
    }

    @Override
    public final String getAlternativeLanguageId()
    {
        return alternativeLanguageId;
    }
    @Override
    public final float getSpacing()
    {
        return spacing;
    }

    public final boolean isFormatFlag()
    {
        return formatFlag == 1;
    }

    /**
     * Resolves a theme reference by its group prefix: "+mn…" asks the minor font set and "+mj…"
     * the major set for the font matching the language. Any other name gives null. name must be
     * non-empty because charAt(0) is read first, and both sets must be EffectiveFontsData for the
     * casts to succeed.
     */
    static String resolveThemeFontName(IFontSchemeEffectiveData scheme, String name,
                                       String language)
    {
        if (name.charAt(0) == '+')
        {
            if (StringHelper.startsWith(name, "+mn"))
            {
                return ((EffectiveFontsData)scheme.getMinor()).lookupFontName(language);
            }
            else if (StringHelper.startsWith(name, "+mj"))
            {
                return ((EffectiveFontsData)scheme.getMajor()).lookupFontName(language);
            }
        }
        return null;
    }

    /**
     * Maps one of the six exact references in fontSchemeNames to the scheme font in that position;
     * for example "+mj-ea" is entry 4 and yields the major East Asian font name. A '+' name
     * outside the list, or a null scheme font, falls back to FontData.getDefault()'s name. A name
     * without '+' is returned unchanged, and the name must be non-empty.
     */
    static String resolveFontName(IFontSchemeEffectiveData scheme, IFontData fontData)
    {
        String fontName = fontData.getFontName();

        if (fontName.charAt(0) == '+')
        {
            IFontData resolved = null;
            switch (fontSchemeNames.indexOf(fontName))
            {
                case 0:
                    resolved = scheme.getMinor().getLatinFont();
                    break;

                case 1:
                    resolved = scheme.getMinor().getEastAsianFont();
                    break;

                case 2:
                    resolved = scheme.getMinor().getComplexScriptFont();
                    break;

                case 3:
                    resolved = scheme.getMajor().getLatinFont();
                    break;

                case 4:
                    resolved = scheme.getMajor().getEastAsianFont();
                    break;

                case 5:
                    resolved = scheme.getMajor().getComplexScriptFont();
                    break;
            }
            fontName = resolved != null ? resolved.getFontName() : FontData.getDefault().getFontName();
        }
        return fontName;
    }

    /**
     * The owned line, fill, effect and underline objects copy contents through their own copyFrom,
     * and fonts and strings are shared by reference. source must be a PortionFormatBase2 or the
     * cast throws ClassCastException. The effective* fonts are not assigned, so they keep this
     * instance's values until resolveSlideFonts runs again.
     */
    protected final void copyFrom(IBaseEffectiveData source)
    {
        PortionFormatBase2 other = (PortionFormatBase2) source;

        lineFormat.copyFrom((IBaseEffectiveData) other.lineFormat);
        fillFormat.copyFrom((IBaseEffectiveData) other.fillFormat);
        shapeEffectFormat.copyFrom((IBaseEffectiveData) other.shapeEffectFormat);
        effectFormat.copyFrom((IBaseEffectiveData) other.effectFormat);
        highlightColor.inheritFrom(other.highlightColor);
        underlineLineFormat.copyFrom((IBaseEffectiveData) other.underlineLineFormat);
        underlineFillFormat.copyFrom((IBaseEffectiveData) other.underlineFillFormat);
        fontBold = other.fontBold;
        fontItalic = other.fontItalic;
        kumimoji = other.kumimoji;
        normaliseHeight = other.normaliseHeight;
        proofDisabled = other.proofDisabled;
        fontUnderline = other.fontUnderline;
        textCapType = other.textCapType;
        strikethroughType = other.strikethroughType;
        smartTagClean = other.smartTagClean;
        hardUnderlineLine = other.hardUnderlineLine;
        hardUnderlineFill = other.hardUnderlineFill;
        fontHeight = other.fontHeight;
        latinFont = other.latinFont;
        eastAsianFont = other.eastAsianFont;
        complexScriptFont = other.complexScriptFont;
        symbolFont = other.symbolFont;
        escapement = other.escapement;
        kerningMinimalSize = other.kerningMinimalSize;
        languageId = other.languageId;
        alternativeLanguageId = other.alternativeLanguageId;
        spacing = other.spacing;
        formatFlag = other.formatFlag;


        latinFontUnset = other.latinFontUnset;
        fontHeightValid = other.fontHeightValid;
        fontBoldUnset = other.fontBoldUnset;
        contentDirty = other.contentDirty;
        stylesDirty = other.stylesDirty;
        effectsDirty = other.effectsDirty;
    }

    /**
     * Applies the specified format
     */
    final void applyFormat(final BasePortionFormat format)
    {
        // Each call overlays one format: a scalar is replaced only when the format supplies it
        // (not -1, NaN or null), so successive calls leave each property at the last value
        // supplied. For example, bold 1 followed by bold -1 leaves fontBold at 1.
        this.lineFormat.readFrom(TypeHelper.asType(format.getLineFormat(), LineFormat.class));
        this.fillFormat.readFrom(TypeHelper.asType(format.getFillFormat(), FillFormat.class));
        this.effectFormat.readFrom(TypeHelper.asType(format.getEffectFormat(), EffectFormat.class));
        this.highlightColor.setFormat((ColorFormat) format.getHighlightColor());

        // The underline line and fill each read the portion's own line or fill format first and
        // the underline-specific one second, so the underline-specific values are applied last.
        this.underlineLineFormat.readFrom(TypeHelper.asType(format.getLineFormat(), LineFormat.class));
        this.underlineLineFormat.readFrom(TypeHelper.asType(format.getUnderlineLineFormat(), LineFormat.class));
        this.underlineFillFormat.readFrom(TypeHelper.asType(format.getFillFormat(), FillFormat.class));
        this.underlineFillFormat.readFrom(TypeHelper.asType(format.getUnderlineFillFormat(), FillFormat.class));

        if (format.getFontBold() != -1)
        {
            this.fontBold = (byte) format.getFontBold();
        }
        if (format.getFontItalic() != -1)
        {
            this.fontItalic = (byte) format.getFontItalic();
        }
        if (format.getKumimoji() != -1)
        {
            this.kumimoji = (byte) format.getKumimoji();
        }
        if (format.getNormaliseHeight() != -1)
        {
            this.normaliseHeight = (byte) format.getNormaliseHeight();
        }
        if (format.getProofDisabled() != -1)
        {
            this.proofDisabled = (byte) format.getProofDisabled();
        }
        if (format.getFontUnderline() != -1)
        {
            this.fontUnderline = (byte) format.getFontUnderline();
        }
        if (format.getTextCapType() != -1)
        {
            this.textCapType = (byte) format.getTextCapType();
        }
        if (format.getStrikethroughType() != -1)
        {
            this.strikethroughType = (byte) format.getStrikethroughType();
        }
        if (format.isHardUnderlineLine() != -1)
        {
            this.hardUnderlineLine = (byte) format.isHardUnderlineLine();
        }
        if (format.isHardUnderlineFill() != -1)
        {
            this.hardUnderlineFill = (byte) format.isHardUnderlineFill();
        }
        // NaN marks a value the format leaves unset, so only a real number is taken; escapement,
        // kerning and spacing below follow the same rule.
        if (!ObjectHelper.areEqual(Float.valueOf(format.getFontHeight()), Float.valueOf(Float.NaN)))
        {
            this.fontHeight = format.getFontHeight();
        }
        if (format.getLatinFont() != null)
        {
            this.latinFont = TypeHelper.asType(format.getLatinFont(), FontData.class);
        }
        if (format.getEastAsianFont() != null)
        {
            this.eastAsianFont = TypeHelper.asType(format.getEastAsianFont(), FontData.class);
        }
        if (format.getComplexScriptFont() != null)
        {
            this.complexScriptFont = TypeHelper.asType(format.getComplexScriptFont(), FontData.class);
        }
        if (format.getSymbolFont() != null)
        {
            this.symbolFont = TypeHelper.asType(format.getSymbolFont(), FontData.class);
        }
        if (!ObjectHelper.areEqual(Float.valueOf(format.getEscapement()), Float.valueOf(Float.NaN)))
        {
            this.escapement = format.getEscapement();
        }
        if (!ObjectHelper.areEqual(Float.valueOf(format.getKerningMinimalSize()), Float.valueOf(Float.NaN)))
        {
            this.kerningMinimalSize = format.getKerningMinimalSize();
        }
        if (format.getLanguageId() != null)
        {
            this.languageId = format.getLanguageId();
        }
        if (format.getAlternativeLanguageId() != null)
        {
            this.alternativeLanguageId = format.getAlternativeLanguageId();
        }
        if (!ObjectHelper.areEqual(Float.valueOf(format.getSpacing()), Float.valueOf(Float.NaN)))
        {
            this.spacing = format.getSpacing();
        }

        // Unlike the other flags, formatFlag is overwritten on every call, so the last format
        // applied decides it even when that format says false.
        this.formatFlag = format.isFormatFlag() ? (byte) 1 : (byte) 0;

        // Example: formats without a latin font keep latinFontUnset true, and the first format
        // that has a latin font makes it false for good.
        this.latinFontUnset = this.latinFontUnset && format.getLatinFont() == null;
        this.fontHeightValid = this.fontHeightValid && SingleUtils.isNaN(format.getFontHeight());
        this.fontBoldUnset = this.fontBoldUnset && format.getFontBold() == -1;

        this.contentDirty = false;
        this.stylesDirty = false;
        this.effectsDirty = false;
    }

    @Override
    void apply(IBaseSlide slide, StyleKey styleKey)
    {
        // The highlight resolves with StyleKey.EMPTY, while the line, fill, effect and underline
        // objects bind with the given styleKey.
        highlightColor.resolve(slide, StyleKey.EMPTY);
        lineFormat.bindSlide(slide, styleKey);
        fillFormat.bindSlide(slide, styleKey);
        effectFormat.bindSlide(slide, styleKey);
        underlineLineFormat.bindSlide(slide, styleKey);
        underlineFillFormat.bindSlide(slide, styleKey);
    }

    /**
     * Resolves fonts for the specified slide
     */
    final void resolveSlideFonts(IBaseSlide slide, IFontData localFill)
    {
        // With no slide there is no theme, so all four effective fonts become
        // FontData.getDefault(). Otherwise a '+' latin name first tries resolveThemeFontName's
        // language lookup and then resolveFontName's exact mapping. An empty name is kept as is,
        // and the new FontData is built from the latinFont field with the name taken from
        // localFill.
        if (slide != null)
        {
            IFontSchemeEffectiveData fontScheme = slide
                    .createThemeEffective().getFontScheme();

            if (localFill == null)
            {
                this.effectiveLatinFont = null;
            }
            else
            {
                String fontName = localFill.getFontName();

                if (!StringHelper.isNullOrEmpty(fontName))
                {
                    String resolved = null;
                    if (fontName.charAt(0) == '+')
                    {
                        resolved = resolveThemeFontName(fontScheme, fontName, this.getLanguageId());
                    }

                    fontName = (StringHelper.isNullOrEmpty(resolved)) ? resolveFontName(fontScheme, localFill) : resolved;
                }

                this.effectiveLatinFont = new FontData(latinFont, fontName);
            }

            // Order matters: complex script falls back to the effective latin name, and East Asian
            // falls back to the effective complex script name. Latin must therefore be resolved
            // before complex script, and complex script before East Asian. The symbol font is
            // taken without resolution.
            this.effectiveComplexScriptFont = resolveEffectiveFont(this.complexScriptFont, fontScheme);
            this.effectiveEastAsianFont = resolveEastAsianFont(this.eastAsianFont, fontScheme);
            this.effectiveSymbolFont = this.symbolFont;
        }
        else
        {
            FontData defaultData = FontData.getDefault();
            this.effectiveLatinFont = defaultData;
            this.effectiveEastAsianFont = defaultData;
            this.effectiveComplexScriptFont = defaultData;
            this.effectiveSymbolFont = defaultData;
        }
    }

    /**
     * Follows the latin steps of resolveSlideFonts and returns null for a null font; if both
     * lookups give an empty name, the effective latin font's name is used.
     */
    private FontData resolveEffectiveFont(FontData fontData,
                                          IFontSchemeEffectiveData fontScheme)
    {
        if (fontData == null)
        {
            return null;
        }

        String fontName = fontData.getFontName();

        if (!StringHelper.isNullOrEmpty(fontName))
        {
            String resolved = null;
            if (fontName.charAt(0) == '+')
            {
                resolved = resolveThemeFontName(fontScheme, fontName, this.getLanguageId());
            }

            if (!StringHelper.isNullOrEmpty(resolved))
            {
                fontName = resolved;
            }
            else
            {
                fontName = resolveFontName(fontScheme, fontData);
                if (StringHelper.isNullOrEmpty(fontName))
                {
                    fontName = this.effectiveLatinFont.getFontName();
                }
            }
        }
        return new FontData(fontData, fontName);
    }

    /**
     * Same steps as resolveEffectiveFont, except that the final fallback is the effective complex
     * script font's name.
     */
    private FontData resolveEastAsianFont(FontData fontData,
                                          IFontSchemeEffectiveData fontScheme)
    {
        if (fontData == null)
        {
            return null;
        }

        String fontName = fontData.getFontName();

        if (!StringHelper.isNullOrEmpty(fontName))
        {
            String resolved = null;
            if (fontName.charAt(0) == '+')
            {
                resolved = resolveThemeFontName(fontScheme, fontName, this.getLanguageId());
            }

            if (!StringHelper.isNullOrEmpty(resolved))
            {
                fontName = resolved;
            }
            else
            {
                fontName = resolveFontName(fontScheme, fontData);
                if (StringHelper.isNullOrEmpty(fontName))
                {
                    fontName = this.effectiveComplexScriptFont.getFontName();
                }
            }
        }
        return new FontData(fontData, fontName);
    }

    /**
     * Detects if TLocalData has visible effects
     */
    static <TLocalData extends ParentProvider>
    boolean hasVisibleEffects(TLocalData localData)
    {
        // The one-element array acts as an out parameter for the GeometryShape ancestor; if it
        // stays null, the method returns false.
        final GeometryShape[] shape = {null};
        AncestorFinder.findAncestor(GeometryShape.class, localData, shape);

        // A grouped shape counts as having visible effects when effects are enabled and a glow is
        // set.
        if (shape[0] != null && shape[0].isGrouped())
        {
            EffectFormatData effectFormat = shape[0].getShapeProperties().getEffectFormat();
            if (!effectFormat.isNoEffects() && effectFormat.getGlowEffect() != null)
            {
                return true;
            }
        }
        // For any shape other than SmartArt, effects count when enabled and either a reflection is
        // set, or an outer shadow with no skew or scale sits on a shape whose effective fill type
        // is 0. A grouped non-SmartArt shape gets both checks.
        if (shape[0] != null && !TypeHelper.isInstance2(shape[0], SmartArtShape.class))
        {
            EffectFormatData effectFormat = shape[0].getShapeProperties().getEffectFormat();
            if ((effectFormat != null && !effectFormat.isNoEffects() && effectFormat.getOuterShadowEffect() != null))
            {
                if ((shape[0].getFillFormat().getEffective().getFillType() == 0 &&
                        effectFormat.getOuterShadowEffect() != null &&
                        !((OuterShadowEffectiveData)effectFormat.getOuterShadowEffect()).hasSkew() &&
                        !((OuterShadowEffectiveData)effectFormat.getOuterShadowEffect()).hasScale()))
                {
                    return true;
                }
            }
            if ((effectFormat != null && !effectFormat.isNoEffects() &&
                    effectFormat.getReflectionEffect() != null))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Order is significant: each name's position is its case number in resolveFontName's switch,
     * with the minor latin, East Asian and complex script names first, then the same three for the
     * major set.
     */
    private static final NameIndex fontSchemeNames = new NameIndex(
            "+mn-lt",
            "+mn-ea",
            "+mn-cs",
            "+mj-lt",
            "+mj-ea",
            "+mj-cs");

    /**
     * Fonts are compared by their effective forms, null-safely, so both sides should have run
     * resolveSlideFonts. The raw font fields, shapeEffectFormat and the three sticky markers take
     * no part in the comparison, while the dirty markers do.
     */
    @Override
    boolean isEqualTo(TEffectiveData y)
    {
        if (ObjectHelper.areSame(this, y))
        {
            return true;
        }
        if (y == null)
        {
            return false;
        }

        return this.hardUnderlineFill == y.hardUnderlineFill
                && this.lineFormat.isEqualTo(y.lineFormat)
                && this.fillFormat.isEqualTo(y.fillFormat)
                && this.effectFormat.isEqualTo(y.effectFormat)
                && this.highlightColor.matches(y.highlightColor)
                && this.underlineLineFormat.isEqualTo(y.underlineLineFormat)
                && this.underlineFillFormat.isEqualTo(y.underlineFillFormat)

                && this.fontBold == y.fontBold
                && this.fontItalic == y.fontItalic
                && this.kumimoji == y.kumimoji
                && this.normaliseHeight == y.normaliseHeight
                && this.proofDisabled == y.proofDisabled
                && this.fontUnderline == y.fontUnderline
                && this.textCapType == y.textCapType
                && this.strikethroughType == y.strikethroughType
                && this.smartTagClean == y.smartTagClean
                && this.hardUnderlineLine == y.hardUnderlineLine

                && this.fontHeight == y.fontHeight
                && (this.effectiveLatinFont != null ? this.effectiveLatinFont.isEqualTo(y.effectiveLatinFont, true) : y.effectiveLatinFont == null)
                && (this.effectiveEastAsianFont != null ? this.effectiveEastAsianFont.isEqualTo(y.effectiveEastAsianFont, true) : y.effectiveEastAsianFont == null)
                && (this.effectiveComplexScriptFont != null ? this.effectiveComplexScriptFont.isEqualTo(y.effectiveComplexScriptFont, true) : y.effectiveComplexScriptFont == null)
                && (this.effectiveSymbolFont != null ? this.effectiveSymbolFont.isEqualTo(y.effectiveSymbolFont, true) : y.effectiveSymbolFont == null)
                && this.escapement == y.escapement
                && this.kerningMinimalSize == y.kerningMinimalSize
                && StringHelper.stringEquals(this.languageId, y.languageId)
                && StringHelper.stringEquals(this.alternativeLanguageId, y.alternativeLanguageId)
                && this.formatFlag == y.formatFlag
                && this.spacing == y.spacing

                && this.contentDirty == y.contentDirty
                && this.stylesDirty == y.stylesDirty
                && this.effectsDirty == y.effectsDirty;
    }

}
