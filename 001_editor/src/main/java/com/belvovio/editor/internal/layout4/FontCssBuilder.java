/*
 * Turns a run's Font into CSS declarations for inline text. createFontStyle reads the font, using
 * the Bi variants of size, bold and italic for bidi or complex-script runs, along with its border,
 * shading and parent paragraph. applyDefaults then fills every property the font left unset from
 * defaultStyle, and applyHighlightMode overrides text-decoration, border or background according
 * to the bits of mode. The finished style is merged into the caller's target.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

final class FontCssBuilder {
    /**
     * Built once at class load; applyDefaults copies an entry only when the built style has no
     * value under that name.
     */
    private static CssStyle defaultStyle;

    static {
        defaultStyle = new CssStyle();
        defaultStyle.putValue("color", ColorValue2.DEFAULT);
        defaultStyle.putString("display", "inline");
        defaultStyle.putFontFamily("Times New Roman");
        defaultStyle.putNumberWithScale("font-size", 10, 4);
        defaultStyle.putString("font-style", "normal");
        defaultStyle.putString("font-variant", "normal");
        defaultStyle.putString("font-weight", "normal");
        defaultStyle.putString("letter-spacing", "normal");
        defaultStyle.putString("text-transform", "none");
        defaultStyle.putString("vertical-align", "baseline");
        defaultStyle.putTextDecoration(new CssSource(new CssValue[]{CssValue.NONE}));
        defaultStyle.putBorder(CssValue.NONE, CssValue.MEDIUM, CssValue.TRANSPARENT);
        defaultStyle.putString("background-color", "transparent");
    }

    static void buildFontStyle(CssStyle target, Font font, int formatting, int mode,
                               FontFamilyResolver fontFamilyResolver, ShadingStack shadingStack,
                               boolean compact) throws Exception {
        // The steps run in this order so that defaults only fill gaps left by the font, and the
        // mode bits win over both font values and defaults.
        CssStyle style = createFontStyle(font, formatting, fontFamilyResolver, shadingStack, compact);
        applyDefaults(style);
        applyHighlightMode(style, mode);
        target.merge(style);
    }

    private static CssStyle createFontStyle(Font font, int formatting, FontFamilyResolver fontFamilyResolver,
                                            ShadingStack shadingStack, boolean compact) throws Exception {
        CssStyle style = new CssStyle();
        style.putFontFamily(fontFamilyResolver.getFontNames(font, formatting));

        double fontSize;
        boolean complexScript = font.getBidi() || font.getComplexScript();
        if (complexScript) {
            fontSize = font.getSizeBi();
        } else {
            fontSize = font.getSize();
        }

        // A nonzero vertical alignment shrinks the size to two thirds, so 12 becomes 8.
        if (font.getVerticalAlignment() != 0) {
            fontSize *= 2d / 3d;
        }

        style.putNumberWithScale("font-size", fontSize, 4);

        boolean bold;
        if (complexScript) {
            bold = font.getBoldBi();
        } else {
            bold = font.getBold();
        }

        // Outline, emboss and engrave also produce bold, whatever the bold flag says.
        if (bold || font.getOutline() || font.getEmboss() || font.getEngrave()) {
            style.putString("font-weight", "bold");
        }

        boolean italic;
        if (complexScript) {
            italic = font.getItalicBi();
        } else {
            italic = font.getItalic();
        }

        if (italic) {
            style.putString("font-style", "italic");
        }

        if (font.getSmallCaps()) {
            style.putString("font-variant", "small-caps");
        }

        if (font.getAllCaps()) {
            style.putString("text-transform", "uppercase");
        }

        // Strike-through and underline can both be present; when neither is, an explicit none is
        // written so text-decoration is always set.
        CssSource textDecoration = new CssSource();
        if (font.getStrikeThrough() || font.getDoubleStrikeThrough()) {
            textDecoration.add(CssValue.LINE_THROUGH);
        }

        if (font.getUnderline() != 0) {
            textDecoration.add(CssValue.UNDERLINE);
        }

        if (textDecoration.getCount() == 0) {
            textDecoration.add(CssValue.NONE);
        }

        style.putTextDecoration(textDecoration);
        if (font.getSpacing() != 0) {
            style.putNumberWithScale("letter-spacing", font.getSpacing(), 4);
        }

        // A nonzero position takes precedence over the subscript and superscript flags, and
        // subscript wins when both flags are set.
        if (font.getPosition() != 0) {
            style.putNumberWithScale("vertical-align", font.getPosition(), 4);
        } else {
            if (font.getSubscript()) {
                style.putString("vertical-align", "sub");
            } else if (font.getSuperscript()) {
                style.putString("vertical-align", "super");
            }
        }

        // Without a shading stack no color is written here, and the color from defaultStyle is
        // filled in later.
        if (shadingStack != null) {
            style.putValue("color", shadingStack.resolve(font.getColorValue()));
        }

        if (font.getHidden()) {
            style.putString("display", "none");
        }

        // A highlight color takes precedence; the font's shading fill is used only when the
        // highlight is empty.
        if (!font.getHighlightColorValue().isEmpty()) {
            style.putValue("background-color", font.getHighlightColorValue());
        } else {
            StyleResolver2.applyFill(font.getShading(), style);
        }

        BorderWriter.writeBorder(font.getBorder(), style, compact);
        // When the run attributes are an Inline with a parent paragraph, that paragraph's format
        // drives the two steps below.
        Inline inline = com.belvovio.editor.internal.support.internal.MapUtil.castOrNull(font.getRunAttrs(), Inline.class);
        ParagraphFormat paragraphFormat = null;
        if (inline != null && inline.getParentParagraph() != null) {
            paragraphFormat = inline.getParentParagraph().getParagraphFormat();
        }

        // Font alignment codes 4 and 2 add nothing; any other code adds a vertical-align entry
        // converted from the code, alongside any vertical-align set above.
        if (paragraphFormat != null && paragraphFormat.getFontAlignment() != 4 && paragraphFormat.getFontAlignment() != 2) {
            style.add(new NamedPart("vertical-align", FileDataSource.borderStyleFromCode(paragraphFormat.getFontAlignment())));
        }

        // Multiple line spacing is stored in twelfths of a line.
        if (paragraphFormat != null && paragraphFormat.getLineSpacingRule() == 2) {
            // Example: a spacing of 18 gives 18 / 12 * 100 = 150. The value is rounded before the
            // check, so exactly 12 (100 percent) writes no line-height.
            double percent = paragraphFormat.getLineSpacing() / 12.0 * 100.0;
            percent = com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil.round(percent);
            if (percent != 100) {
                style.putNumber("line-height", percent);
            }
        }

        return style;
    }

    private static void applyDefaults(CssStyle style) {
        // A non-italic bold font keeps its font-weight bold, while font-style still receives
        // normal from the defaults.
        for (StyleDeclaration descriptor : defaultStyle) {
            if (style.getTypedValue(descriptor.getName()) == null) {
                style.add(descriptor);
            }
        }
    }

    private static void applyHighlightMode(CssStyle style, int mode) {
        // Bit 4 forces text-decoration none, bit 1 resets the border, and bit 2 makes the
        // background transparent; the bits combine, so mode 6 applies the first and third.
        if ((mode & 4) != 0) {
            style.putTextDecoration(new CssSource(new CssValue[]{CssValue.NONE}));
        }

        if ((mode & 1) != 0) {
            style.putBorder(CssValue.NONE, CssValue.MEDIUM, CssValue.TRANSPARENT);
        }

        if ((mode & 2) != 0) {
            style.remove("background-color");
            style.putString("background-color", "transparent");
        }
    }
}
