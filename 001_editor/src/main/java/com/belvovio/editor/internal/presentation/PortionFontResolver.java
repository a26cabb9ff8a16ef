/*
 * Builds PortionStyle objects that pair a text portion with the font chosen for its character
 * class. resolveCharFont takes a type byte, which a portion's language script may override for
 * language-dependent characters, and dispatches to one of the create methods. Each create method
 * fills a FontSettings with a font name, a size scaled by n, and settings from the portion format.
 * It then wraps that with charset, pitch family, panose, a fallback font from the load options, a
 * copy of the stored offset, the slide, and the frame's vertical text type. Bullet fonts follow a
 * separate path that also applies bullet height and math text sizes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PortionFontResolver
{
    public final BaseSlide slide;
    public final LoadOptions loadOptions;
    public final TextFrame textFrame;
    /**
     * Theme font scheme, or null when the slide yields no effective theme. It is used only to
     * resolve hard bullet font names.
     */
    private IFontSchemeEffectiveData fontScheme;
    /**
     * Private copy of the constructor's offset. Each style receives its own copy of it, not this
     * instance.
     */
    private final PointF3 offset;

    public PortionFontResolver(final BaseSlide slide, final LoadOptions loadOptions, final TextFrame textFrame, final PointF3 offset) {
        this.offset = new PointF3();
        this.slide = slide;
        this.loadOptions = loadOptions;
        this.textFrame = textFrame;
        offset.copyTo(this.offset);
        final IThemeEffectiveData createThemeEffective = slide.createThemeEffective();
        if (createThemeEffective != null) {
            this.fontScheme = createThemeEffective.getFontScheme();
        }
    }

    /**
     * Same as resolveRunFontWithType, except that the caller does not get the type byte back.
     */
    public final PortionStyle resolveRunFont(final Node2 node2, final float n) {
        final byte[] array = { 0 };
        final PortionStyle resolveRunFontWithType = this.resolveRunFontWithType(node2, array, n);
        byte b = array[0];
        return resolveRunFontWithType;
    }

    /**
     * Writes the node's own type byte into array[0] before resolving. The script override inside
     * resolveCharFont changes only a local copy, so array[0] keeps the node's byte.
     */
    public final PortionStyle resolveRunFontWithType(final Node2 node2, final byte[] array, final float n) {
        array[0] = node2.getByteValue();
        return this.resolveCharFont(node2.getKind(), array[0], node2.getCharValue(), n);
    }

    /**
     * Type codes select the font class: 1 east Asian, 2 complex script, 3 symbol, 4 emoji, and
     * anything else the latin font named by the portion. On this path the context is always null.
     */
    public final PortionStyle resolveCharFont(final NamedPortion namedPortion, byte fontType, final char c, final float n) {
        // For language-dependent characters, a known language id whose script type is 1 or 2
        // replaces the type. Other script types, and a null, empty or unknown id, keep the given
        // type.
        if (CharHelper.isLanguageDependent(c)) {
            final String languageId = namedPortion.style.getLanguageId();
            final boolean b = !StringHelper.isNullOrEmpty(languageId);
            final Fonts.ScriptInfo[] array = { null };
            final boolean b2 = b && Fonts.languageScripts.tryGetValue(languageId, array);
            final Fonts.ScriptInfo scriptInfo = array[0];
            // scriptInfo is read only after a successful lookup, since it stays null otherwise.
            switch (b2 ? scriptInfo.scriptType : 0) {
                case 1: {
                    fontType = 1;
                    break;
                }
                case 2: {
                    fontType = 2;
                    break;
                }
            }
        }
        switch (fontType) {
            case 1: {
                return this.createEastAsianFont((SlideRenderContext)null, namedPortion, n);
            }
            case 3: {
                return this.createSymbolFont((SlideRenderContext)null, namedPortion, n);
            }
            case 4: {
                return this.createEmojiFont((SlideRenderContext)null, namedPortion, n);
            }
            case 2: {
                return this.createComplexScriptFont((SlideRenderContext)null, namedPortion, n);
            }
            default: {
                return this.createFontForName((SlideRenderContext)null, namedPortion, (String)null, n);
            }
        }
    }

    /**
     * Same dispatch as resolveCharFont but without the script override. The latin case takes an
     * explicit font name s, and the other cases except east Asian receive the caller's context.
     */
    public final PortionStyle createFontByType(final SlideRenderContext slideRenderContext, final byte b, final NamedPortion namedPortion, final String s, final float n) {
        switch (b) {
            case 1: {
                return this.createEastAsianFont((SlideRenderContext)null, namedPortion, n);
            }
            case 3: {
                return this.createSymbolFont(slideRenderContext, namedPortion, n);
            }
            case 4: {
                return this.createEmojiFont(slideRenderContext, namedPortion, n);
            }
            case 2: {
                return this.createComplexScriptFont(slideRenderContext, namedPortion, n);
            }
            default: {
                return this.createFontForName(slideRenderContext, namedPortion, s, n);
            }
        }
    }

    /**
     * A non-null s replaces the portion's own font name when the latin font is resolved.
     */
    public final PortionStyle createFontForName(final SlideRenderContext slideRenderContext, final NamedPortion namedPortion, final String s, final float n) {
        FontData latinFont = null;
        if (s != null) {
            latinFont = TextFrameLayout.resolveLatinFont(namedPortion, s);
        }
        else {
            latinFont = TextFrameLayout.resolveLatinFont(namedPortion, namedPortion.fontName);
        }
        return this.createPortionFont(slideRenderContext, namedPortion.portion, namedPortion.style, latinFont, n);
    }

    /**
     * Size is the format's font height scaled by n through scaleFloatClamped. The regular default
     * font is the fallback for both applyFrom and the style.
     */
    public final PortionStyle createPortionFont(final SlideRenderContext slideRenderContext, final Portion portion, final PortionFormatEffective portionFormatEffective, final FontData fontData, final float n) {
        final PortionStyle.FontSettings copy = new PortionStyle.FontSettings();
        copy.fontName = fontData.getFontName();
        copy.size = TextFrameLayout.scaleFloatClamped(portionFormatEffective.fontHeight(), n);
        copy.applyFrom(portionFormatEffective, this.loadOptions.getDefaultRegularFont());
        return new PortionStyle(portion, portionFormatEffective, copy.copy(), fontData.getCharset(), fontData.getPitchFamily(), fontData.getPanose(), this.loadOptions.getDefaultRegularFont(), this.offset.copy(), this.slide, slideRenderContext, this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    /**
     * Uses the style's latin font in place of an east Asian font when the portion sets no east
     * Asian font and either of two conditions holds. The first is a latin charset of -128. The
     * second is a charset of 1 with the portion's latin font named "+mn-ea" or "+mj-ea". Otherwise
     * the style's east Asian font is used.
     */
    public final PortionStyle createEastAsianFont(final SlideRenderContext slideRenderContext, final NamedPortion namedPortion, final float n) {
        final IFontData eastAsianFont = namedPortion.portion.getPortionFormat().getEastAsianFont();
        final IFontData latinFont = namedPortion.portion.getPortionFormat().getLatinFont();
        final IFontData latinFont2 = namedPortion.style.getLatinFont();
        // The style's latin font must be a non-null FontData, because its charset is read before
        // any test.
        final byte charset = ((FontData)latinFont2).getCharset();
        FontData eastAsianFontData;
        if (eastAsianFont == null && (charset == -128 || (charset == 1 && latinFont != null && (StringHelper.areEqual("+mn-ea", latinFont.getFontName()) || StringHelper.areEqual("+mj-ea", latinFont.getFontName()))))) {
            eastAsianFontData = (FontData)latinFont2;
        }
        else {
            eastAsianFontData = (FontData)namedPortion.style.getEastAsianFont();
        }
        final PortionStyle.FontSettings copy = new PortionStyle.FontSettings();
        copy.fontName = eastAsianFontData.getFontName();
        copy.size = TextFrameLayout.scaleFloatClamped(namedPortion.style.fontHeight(), n);
        copy.applyFrom(namedPortion.style, this.loadOptions.getDefaultAsianFont());
        return new PortionStyle(namedPortion.portion, namedPortion.style, copy.copy(), eastAsianFontData.getCharset(), eastAsianFontData.getPitchFamily(), eastAsianFontData.getPanose(), this.loadOptions.getDefaultAsianFont(), this.offset.copy(), this.slide, slideRenderContext, this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    /**
     * Like the east Asian case, the complex script style uses the Asian default font as its
     * fallback.
     */
    public final PortionStyle createComplexScriptFont(final SlideRenderContext slideRenderContext, final NamedPortion namedPortion, final float n) {
        final FontData complexScriptFont = (FontData)namedPortion.style.getComplexScriptFont();
        final PortionStyle.FontSettings copy = new PortionStyle.FontSettings();
        copy.fontName = complexScriptFont.getFontName();
        copy.size = TextFrameLayout.scaleFloatClamped(namedPortion.style.fontHeight(), n);
        copy.applyFrom(namedPortion.style, this.loadOptions.getDefaultAsianFont());
        return new PortionStyle(namedPortion.portion, namedPortion.style, copy.copy(), complexScriptFont.getCharset(), complexScriptFont.getPitchFamily(), complexScriptFont.getPanose(), this.loadOptions.getDefaultAsianFont(), this.offset.copy(), this.slide, slideRenderContext, this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    /**
     * Falls back to the style's latin font when the portion itself sets no symbol font.
     */
    public final PortionStyle createSymbolFont(final SlideRenderContext slideRenderContext, final NamedPortion namedPortion, final float n) {
        final PortionFormatEffective style = namedPortion.style;
        final Portion portion = namedPortion.portion;
        FontData symbolFontData;
        if (portion.getPortionFormat().getSymbolFont() == null) {
            symbolFontData = (FontData)style.getLatinFont();
        }
        else {
            symbolFontData = (FontData)style.getSymbolFont();
        }
        return this.createSymbolFontData(slideRenderContext, portion, namedPortion.style, symbolFontData, n);
    }

    /**
     * Starts from a fixed symbol font name with charset 2, pitch family 0 and no panose. A given
     * font replaces all four values unless it is null or has the same name as the empty font.
     */
    public final PortionStyle createSymbolFontData(final SlideRenderContext slideRenderContext, final Portion portion, final PortionFormatEffective portionFormatEffective, final FontData fontData, final float n) {
        String fontName = "Wingdings";
        byte charset = 2;
        byte pitchFamily = 0;
        byte[] panose = null;
        if (fontData != null && !StringHelper.areEqual(fontData.getFontName(), FontData.getEmptyFont().getFontName())) {
            fontName = fontData.getFontName();
            charset = fontData.getCharset();
            pitchFamily = fontData.getPitchFamily();
            panose = fontData.getPanose();
        }
        final PortionStyle.FontSettings copy = new PortionStyle.FontSettings();
        copy.fontName = fontName;
        copy.size = TextFrameLayout.scaleFloatClamped(portionFormatEffective.fontHeight(), n);
        copy.applyFrom(portionFormatEffective, this.loadOptions.getDefaultSymbolFont());
        return new PortionStyle(portion, portionFormatEffective, copy.copy(), charset, pitchFamily, panose, this.loadOptions.getDefaultSymbolFont(), this.offset.copy(), this.slide, slideRenderContext, this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    /**
     * Uses a fixed emoji font name with charset 2, pitch family 0 and no panose, and the symbol
     * default font as the fallback.
     */
    public final PortionStyle createEmojiFont(final SlideRenderContext slideRenderContext, final NamedPortion namedPortion, final float n) {
        final PortionStyle.FontSettings copy = new PortionStyle.FontSettings();
        copy.fontName = "Segoe UI Emoji";
        copy.size = TextFrameLayout.scaleFloatClamped(namedPortion.style.fontHeight(), n);
        copy.applyFrom(namedPortion.style, this.loadOptions.getDefaultSymbolFont());
        return new PortionStyle(namedPortion.portion, namedPortion.style, copy.copy(), (byte)2, (byte)0, null, this.loadOptions.getDefaultSymbolFont(), this.offset.copy(), this.slide, slideRenderContext, this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    /**
     * The bullet's FontData comes back through the out array. The style is built with the regular
     * default font and a null context.
     */
    public final PortionStyle createBulletFont(final ParagraphRuns paragraphRuns, final NamedPortion namedPortion, final float n) {
        final FontData[] array = { null };
        final PortionStyle.FontSettings copy = this.createBulletFontData(paragraphRuns.format, namedPortion, n, array).copy();
        final FontData fontData = array[0];
        return new PortionStyle(namedPortion.portion, namedPortion.style, copy.copy(), fontData.getCharset(), fontData.getPitchFamily(), fontData.getPanose(), this.loadOptions.getDefaultRegularFont(), this.offset.copy(), this.slide, null, this.textFrame.getTextFrameFormat().getEffective().getTextVerticalType());
    }

    /**
     * A hard bullet font is used unless the bullet type is 2. Without one, the portion's latin
     * font is used. The size starts as the scaled font height, is replaced by the first math
     * text's height for math portions, and is then adjusted by the bullet height.
     */
    public final PortionStyle.FontSettings createBulletFontData(final ParagraphEffectiveData paragraphEffectiveData, final NamedPortion namedPortion, final float n, final FontData[] array) {
        array[0] = null;
        if (paragraphEffectiveData.bulletFormat.isBulletHardFont() && paragraphEffectiveData.getBullet().getType() != 2) {
            array[0] = (FontData) paragraphEffectiveData.getBullet().getFont();
        }
        final PortionStyle.FontSettings copy = new PortionStyle.FontSettings();
        copy.size = TextFrameLayout.scaleFloatClamped(namedPortion.style.fontHeight(), n);
        // For a math portion, the size comes from the first text found depth-first in the first
        // element of its math paragraph, if any.
        if (TypeHelper.isInstance2(namedPortion.portion, MathPortion.class)) {
            final MathematicalText mathText = this.findMathText(TypeHelper.asType(((MathParagraph)((MathPortion)namedPortion.portion).getMathParagraph()).get_Item(0), MathBlock.class));
            if (mathText != null) {
                copy.size = mathText.getFormat().getFontHeight();
            }
        }
        // Without a hard font, the latin font is resolved from the portion's font name. With one,
        // its name goes through the theme font scheme.
        if (array[0] == null) {
            array[0] = TextFrameLayout.resolveLatinFont(namedPortion, namedPortion.fontName);
            copy.fontName = array[0].getFontName();
        }
        else {
            copy.fontName = TextFrameLayout.resolveFontName(array[0], this.fontScheme);
        }
        copy.applyFrom(namedPortion.style, this.loadOptions.getDefaultRegularFont());
        // A NaN bullet height keeps the size. A negative height is an absolute size, so -18 gives
        // 18. A positive height is a percentage with 0.5 added, so size 20 at 150 gives 20 × 150 /
        // 100 + 0.5 = 30.5.
        if (!SingleUtils.isNaN(paragraphEffectiveData.getBullet().getHeight())) {
            if (paragraphEffectiveData.getBullet().getHeight() < 0.0f) {
                copy.size = -paragraphEffectiveData.getBullet().getHeight();
            }
            else {
                copy.size = copy.size * paragraphEffectiveData.getBullet().getHeight() / 100.0f + 0.5f;
            }
        }
        // Bullet type 1 clears bold and italic, and underline is cleared for every bullet.
        if (paragraphEffectiveData.getBullet().getType() == 1) {
            copy.italic = false;
            copy.bold = false;
        }
        copy.underline = false;
        return copy;
    }

    /**
     * Depth-first search that returns the element itself when it is a MathematicalText, else the
     * first match among its descendants, or null if none exists. mathElement must be non-null.
     */
    private MathematicalText findMathText(final IMathElement mathElement) {
        final MathematicalText mathematicalText = TypeHelper.asType(mathElement, MathematicalText.class);
        if (mathematicalText != null) {
            return mathematicalText;
        }
        for (final IMathElement mathElement2 : mathElement.getChildren()) {
            final MathematicalText mathText = this.findMathText(mathElement2);
            if (mathText != null) {
                return mathText;
            }
        }
        return null;
    }
}
