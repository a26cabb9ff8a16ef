/*
 * Turns a Font's formatting into CSS declarations: family, size and vertical alignment, weight,
 * style, capitals, colors, shading patterns, text-decoration, letter spacing, borders, and shadow,
 * stroke or glow effects. Both public entry points lead to convertFont, which builds each
 * declaration and passes most of them through addDeclaration. That helper checks an optional
 * existing block to decide whether a declaration enters the effective output, and it also copies
 * the declaration into an optional second output. Textured shading becomes gradient
 * background-image and background-size declarations in addShadingDeclarations. Other textures
 * become one solid background color, made by blending the foreground and background pattern colors
 * in XYZ space through computeShadingColor and blendColors. The two static matrices are the only
 * shared state, and no shown code writes to them.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.bordercss.BorderConverter;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.BoxShadow2;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.properties.FontSize;
import com.belvovio.editor.htmlcss.css.properties.FontStyle;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationLineType;
import com.belvovio.editor.htmlcss.css.properties.TextDecorationThickness;
import com.belvovio.editor.htmlcss.css.properties2.BorderColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextShadow;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextTransform;
import com.belvovio.editor.htmlcss.css.specificdeclarations.VerticalAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundSize;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.ColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontFamilyProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontSizeDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyleDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontVariant;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeightDecl;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.LetterSpacingProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecoration;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationSkip;
import com.belvovio.editor.htmlcss.css.specificdeclarations.textdecoration.TextDecorationStyle;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Font;
import com.belvovio.editor.internal.layout4.Shading;

import java.util.Iterator;

/**
 * Convert Word font formatting into CSS declarations.
 */
public class FontCssConverter {

    /*
        Color matrices: linear RGB to XYZ and XYZ to linear RGB.
     */
    private static final double rgbToXyzMatrix[] = new double[] {0.4360747, 0.3850649, 0.1430804, 0.2225045, 0.7168786, 0.0606169, 0.0139322, 0.0971045, 0.7141733};
    /**
     * Row-major 3x3 matrices read by multiplyMatrix: toXyz applies the first and xyzToColor
     * applies this one. The middle row of rgbToXyzMatrix sums to 1.0, so linear white (1,1,1) maps
     * to a Y of 1.0 and a blend of two whites stays at full brightness after the trip back through
     * this matrix.
     */
    private static final double xyzToRgbMatrix[] = new double[] {3.1338561, -1.6168667, -0.4906146, -0.9787684, 1.9161415, 0.033454, 0.0719453, -0.2289914, 1.4052427};

    /**
     * Create style declarations to emulate font attributes.
     * The result list of declarations is not optimized. It may contain duplicate and ineffective declarations.
     *
     * @param font Font object.
     * @return Style declarations.
     */
    public static CssDeclarationBlock createDeclarations(Font font) {
        // A fresh block means the caller receives only this font's declarations, with no existing
        // list to compare against.
        CssDeclarationBlock newDeclBlock = new CssDeclarationBlock();
        appendDeclarations(font, newDeclBlock);
        return newDeclBlock;
    }

    /**
     * Add style declarations to emulate font attributes in the existing style declaration list.
     * The result list of declarations is not optimized. It may contain duplicate and ineffective declarations.
     *
     * @param font Font object.
     * @param targetDeclBlock Target style declaration list block.
     */
    public static void appendDeclarations(Font font, CssDeclarationBlock targetDeclBlock) {
        // With no existing list and no second output, addDeclaration takes its unconditional
        // branch for every declaration. A text-decoration is added only when it is not default.
        convertFont(font, null, targetDeclBlock, null);
    }

    /**
     * existingDeclList and outputDeclBlock may be null, but outputEffectiveDeclBlock may not.
     * Every exception, including the null checks below, is rethrown wrapped in BelvoVioException.
     */
    public static void convertFont(Font inputFont, CssDeclarationBlock existingDeclList,
                                    CssDeclarationBlock outputEffectiveDeclBlock, CssDeclarationBlock outputDeclBlock) {
        try {
            if (inputFont == null)
                throw new NullPointerException("inputFont");

            if (outputEffectiveDeclBlock == null)
                throw new NullPointerException("outputEffectiveDeclBlock");

            // Name variants are tried in this priority order, and the trailing literal is the
            // fallback when all of them are blank, so addFamily gets a value in every case.
            String fontName = TextUtils.firstNonBlank(inputFont.getName(), inputFont.getNameAscii(), inputFont.getNameBi(),
                    inputFont.getNameFarEast(), inputFont.getNameOther(), "");

            FontFamilyProperty fontFamily = new FontFamilyProperty();
            fontFamily.addFamily(fontName);
            addDeclaration(fontFamily, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);

            double fontSize = inputFont.getSize();
            VerticalAlign vAlign = new VerticalAlign();
            FontSizeDecl fontSizeDecl = new FontSizeDecl();
            // Subscript and superscript shrink the size by 1.5 and round to two decimals: 11
            // becomes 7.333, stored as 7.33, and 12 becomes 8.0. Both branches share this formula
            // and differ only in the vertical-align preset. Each branch copies a preset into the
            // vAlign instance created above.
            if (inputFont.getSubscript()) {
                VerticalAlign.SUB.copyTo(vAlign);
                fontSizeDecl = FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit((float)msMath.round(fontSize / 1.5, 2), (byte) 7)));
            } else if (inputFont.getSuperscript()) {
                VerticalAlign.SUPER.copyTo(vAlign);
                fontSizeDecl = FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit((float)msMath.round(fontSize / 1.5, 2), (byte) 7)));
            } else {
                VerticalAlign.BASELINE.copyTo(vAlign);
                fontSizeDecl = FontSizeDecl.fromSize(FontSize.fromLength(Length.fromValueWithUnit((float)fontSize, (byte) 7)));
            }

            // font-size goes out before vertical-align, so a caller reading the output in order
            // sees the size first.
            addDeclaration(fontSizeDecl, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);

            //*************************************
            // Handle sub/superscript
            //*************************************
            if (!vAlign.isDefault()) {
                // When the font also has a non-zero position, a second vertical-align declaration
                // follows this one through addDeclaration, so both the keyword and the length
                // reach the outputs in that order.
                addDeclaration(vAlign.copy(), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            // The position is used as a length with the same unit code as the font size, but only
            // when it is not near zero.
            if (FloatUtil.isNotNearZero(inputFont.getPosition())) {
                addDeclaration(VerticalAlign.fromLength(Length.fromValueWithUnit(inputFont.getPosition(), (byte) 7)), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            // Weight and style are emitted on every call, including the normal values, so an
            // inherited bold or italic is explicitly reset.
            if (inputFont.getBold()) {
                addDeclaration(FontWeightDecl.BOLD, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            } else {
                addDeclaration(FontWeightDecl.NORMAL, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            if (inputFont.getItalic()) {
                addDeclaration(FontStyleDecl.fromStyle(FontStyle.Italic), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            } else {
                addDeclaration(FontStyleDecl.fromStyle(FontStyle.Normal), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            // Capitals are emitted only when set. No reset declaration is written when they are
            // off.
            if (inputFont.getAllCaps()) {
                addDeclaration(TextTransform.UPPERCASE.copy(), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            if (inputFont.getSmallCaps()) {
                addDeclaration(FontVariant.SMALL_CAPS.copy(), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            // Add color.
            if (!inputFont.getAutoColor().toString().equals(Color.getBlack().getNativeObject().toString())
                    || existingDeclList != null  // Add only if there is a color from 'existingDeclList'.
                    && !existingDeclList.getDeclarationByName(ColorProperty.class, "color").isDefault()) {
                // The && binds tighter than ||, so a color goes out when the auto color differs
                // from black by string form, or when an existing list holds a non-default color.
                // For example, an auto color of black over an existing red color still emits
                // black, which overrides the red.
                addDeclaration(new ColorProperty(ArgbColor.fromColor(inputFont.getAutoColor())), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            // Add background color(pattern overlay color).
            if (!inputFont.getHighlightColor().toString().equals(new java.awt.Color(0, 0, 0, 0).toString())) {
                // Highlight takes precedence over the shading's background pattern color. Each
                // color is checked by comparing its string form with that of Color(0,0,0,0), and
                // only one background-color comes from this chain.
                addDeclaration(BackgroundColorProperty.fromColor(ArgbColor.fromColor(inputFont.getHighlightColor())), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }
            else if (!inputFont.getShading().getBackgroundPatternColor().toString().equals(new java.awt.Color(0, 0, 0, 0).toString())) {
                addDeclaration(BackgroundColorProperty.fromColor(ArgbColor.fromColor(inputFont.getShading().getBackgroundPatternColor())), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            // Add pattern overlay.
            if (inputFont.getShading().getTexture() != 0 && inputFont.getShading().getTexture() != 65535) {
                // Texture codes 0 and 65535 are skipped here, and getTextureAmount maps both to
                // zero. The shading declarations are first built in a scratch block and then each
                // one is routed through addDeclaration, so the existing-list rule applies to them
                // like any other declaration.
                CssDeclarationBlock sharingDecls = new CssDeclarationBlock();
                addShadingDeclarations(inputFont.getShading(), sharingDecls);

                Iterator iterator = sharingDecls.iterator();
                while (iterator.hasNext()) {
                    addDeclaration((CssDeclaration) iterator.next(), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
                }
            }

            // Underline code 2 adds a text-decoration-skip declaration with only the second flag
            // set. The underline line itself is still produced by buildTextDecoration.
            if (inputFont.getUnderline() == 2) {
                addDeclaration(TextDecorationSkip.fromFlags(false, true, false, false, false).copy(), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            // Style, thickness, line set and color for the underline and strikethrough are all
            // combined into this one declaration.
            TextDecoration textDecl = buildTextDecoration(inputFont);

            TextDecoration existingTextDecl = null;
            if (existingDeclList != null && existingDeclList.containsKey("text-decoration")) {
                existingTextDecl = (TextDecoration)existingDeclList.get_Item("text-decoration");
            }

            // A non-default existing decoration is always overridden.
            if (existingTextDecl != null && !existingTextDecl.isDefault()) {
                // A non-default existing decoration forces the new one in, even when the new one
                // is default. For example, an existing "underline" with a font that has no
                // underline gets a default decoration written over it. This path uses addItem
                // directly, so addDeclaration's important check is not applied.
                outputEffectiveDeclBlock.addItem(textDecl);

                if (outputDeclBlock != null) {
                    outputDeclBlock.addItem(textDecl);
                }
            }
            else {
                // Without an existing non-default decoration, a default decoration adds nothing.
                if (!textDecl.isDefault()) {
                    outputEffectiveDeclBlock.addItem(textDecl);

                    if (outputDeclBlock != null) {
                        outputDeclBlock.addItem(textDecl);
                    }
                }
            }

            if (FloatUtil.isNotNearZero(inputFont.getSpacing())) {
                // Letter spacing is emitted only when it is not near zero, and it uses the same
                // unit code as font size and position.
                addDeclaration(LetterSpacingProperty.fromLength(Length.fromValueWithUnit(inputFont.getSpacing(), (byte) 7)).copy().copy(), existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

            // Border declarations
            CssDeclarationBlock newBorderDecls = BorderConverter.borderToStyles(inputFont.getBorder());
            // Border declarations are merged directly into both outputs instead of going through
            // addDeclaration, so the existing list is not consulted for them.
            outputEffectiveDeclBlock.merge(newBorderDecls, false);

            if (outputDeclBlock != null) {
                outputDeclBlock.merge(newBorderDecls, false);
            }

            // Text effects

            boolean bShadow = inputFont.hasDmlEffect(2) || inputFont.getShadow();
            inputFont.hasDmlEffect(4);
            inputFont.hasDmlEffect(5);

            // Each flag combines a DML effect test with the matching legacy font flag, so either
            // source turns the effect on.
            boolean bOutline = inputFont.hasDmlEffect(3) || inputFont.getOutline();
            inputFont.hasDmlEffect(1);

            boolean bGlow = inputFont.hasDmlEffect(0);
            boolean bEngrave = inputFont.getEngrave();
            boolean bEmboss = inputFont.getEmboss();

            // Only one branch of this chain runs. Engrave and emboss apply only without shadow,
            // and engrave wins over emboss. Outline alone gives a stroke, and shadow with outline
            // gives both. Glow applies only when shadow is absent and no earlier branch matched,
            // so shadow plus glow yields just the plain shadow.
            if (!bShadow && bEngrave) {
                // Engrave is a one-pixel black shadow offset up and to the left (-1px -1px) with a
                // 1px blur.
                TextShadow textShadow = TextShadow.of(BoxShadow2.create(
                                Length.parse("-1px").Clone(),
                                Length.parse("-1px").Clone(),
                                Length.parse("1px").Clone(),
                                ArgbColor.KnownColors.CssLevel1.Black.Clone()).copy());

                addDeclaration(textShadow, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }
            else if (!bShadow && bEmboss) {
                // Emboss is a shadow 1px below the text with a 1px blur in mid-dark gray (0x4D on
                // each channel).
                TextShadow textShadow = TextShadow.of(BoxShadow2.create(
                        Length.parse("0px").Clone(),
                        Length.parse("1px").Clone(),
                        Length.parse("1px").Clone(),
                        ArgbColor.fromRgb(0x4D, 0x4D, 0x4D).Clone()).copy());

                addDeclaration(textShadow, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }
            else if (!bShadow && bOutline) {
                // The stroke is a raw name and value Declaration, so it goes through
                // addDeclaration by the name "-webkit-text-stroke" like the typed declarations.
                Declaration textStroke = new Declaration("-webkit-text-stroke", "1px black");
                addDeclaration(textStroke, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }
            else if (bShadow && bOutline) {
                Declaration textStroke = new Declaration("-webkit-text-stroke", "1px black");
                TextShadow textShadow = TextShadow.of(BoxShadow2.create(
                        Length.parse("1px").Clone(),
                        Length.parse("1px").Clone(),
                        Length.parse("2px").Clone(),
                        ArgbColor.KnownColors.CssLevel1.Black.Clone()).copy());

                // The stroke is passed before the shadow, so the outputs receive them in that
                // order.
                addDeclaration(textStroke, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
                addDeclaration(textShadow, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }
            else if (bShadow) {
                TextShadow textShadow = TextShadow.of(BoxShadow2.create(
                        Length.parse("1px").Clone(),
                        Length.parse("1px").Clone(),
                        Length.parse("2px").Clone(),
                        ArgbColor.KnownColors.CssLevel1.Black.Clone()).copy());

                addDeclaration(textShadow, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }
            else if (!bShadow && bGlow) {
                // Glow stacks three white shadows with no offset, blurred 10px, 10px and 20px. All
                // three go into the one TextShadow's list, so a single text-shadow declaration is
                // emitted.
                TextShadow shadowProperty = TextShadow.of(BoxShadow2.create(
                        Length.UnitlessZero.Clone(),
                        Length.UnitlessZero.Clone(),
                        Length.parse("10px").Clone(),
                        ArgbColor.fromRgb(255, 255, 255)));

                shadowProperty.getShadows().add(BoxShadow2.create(
                                Length.UnitlessZero.Clone(),
                                Length.UnitlessZero.Clone(),
                                Length.parse("10px").Clone(),
                                ArgbColor.fromRgb(255, 255, 255)));

                shadowProperty.getShadows().add(BoxShadow2.create(
                        Length.UnitlessZero.Clone(),
                        Length.UnitlessZero.Clone(),
                        Length.parse("20px").Clone(),
                        ArgbColor.fromRgb(255, 255, 255)));

                addDeclaration(shadowProperty, existingDeclList, outputEffectiveDeclBlock, outputDeclBlock);
            }

        } catch (Exception e) {
            // The caller sees a BelvoVioException for any failure. That includes a texture code
            // unknown to getTextureAmount reached from the shading step.
            throw new BelvoVioException(e);
        }
    }

    /**
     * Maps the underline code to a style and thickness, collects the underline and line-through
     * lines, and picks an explicit underline color or currentColor. All of these are returned as
     * one TextDecoration.
     */
    private static TextDecoration buildTextDecoration(Font inputFont) {
        TextDecorationLineType decorationLine;
        TextDecorationStyle decorationStyle;
        BorderColor decorationColor;
        TextDecorationThickness decorationThickness;

        int underline = inputFont.getUnderline();
        // Any non-zero code turns on the underline line, including codes the switch below does not
        // list. Those codes keep the solid style and auto thickness set before the switch.
        boolean bUnderline = underline != 0;

        // Only the RGB channels are tested, so an underline color with all three channels at 0
        // falls back to currentColor whatever its alpha.
        boolean bSetUnderlineColor = (inputFont.getUnderlineColor().getRed() != 0
                                                    || inputFont.getUnderlineColor().getGreen() != 0
                                                    || inputFont.getUnderlineColor().getBlue() != 0)
                                                    && inputFont.getUnderlineColor() != java.awt.Color.BLACK;

        // Defaults are set before the switch so the default case and unlisted codes still produce
        // a complete decoration.
        decorationStyle = TextDecorationStyle.solid.copy();
        decorationThickness = TextDecorationThickness.Auto;

        switch (underline) {
            case 1: {
                TextDecorationStyle.solid.copyTo(decorationStyle);
                break;
            }
            case 3: {
                TextDecorationStyle.doubleStyle.copyTo(decorationStyle);
                break;
            }
            case 4:
            case 9:
            case 10: {
                TextDecorationStyle.dotted.copyTo(decorationStyle);
                break;
            }
            case 6: {
                // Thicker variants set an explicit thickness of 3 in unit code 1. Code 27 below
                // uses 2 in the same unit.
                decorationThickness = TextDecorationThickness.ofLength(Length.fromValueWithUnit(3, (byte) 1).Clone());
                TextDecorationStyle.solid.copyTo(decorationStyle);
                break;
            }
            case 7:
            case 39: {
                TextDecorationStyle.dashed.copyTo(decorationStyle);
                break;
            }
            case 11:
            case 43: {
                TextDecorationStyle.wavy.copyTo(decorationStyle);
                break;
            }
            case 20:
            case 25:
            case 26: {
                decorationThickness = TextDecorationThickness.ofLength(Length.fromValueWithUnit(3, (byte) 1).Clone());
                TextDecorationStyle.dotted.copyTo(decorationStyle);
                break;
            }
            case 23:
            case 55: {
                decorationThickness = TextDecorationThickness.ofLength(Length.fromValueWithUnit(3, (byte) 1).Clone());
                TextDecorationStyle.dashed.copyTo(decorationStyle);
                break;
            }
            case 27: {
                decorationThickness = TextDecorationThickness.ofLength(Length.fromValueWithUnit(2, (byte) 1).Clone());
                TextDecorationStyle.wavy.copyTo(decorationStyle);
                break;
            }
            default: {
                break;
            }
        }

        // The line set starts empty and op_Addition adds each line that applies. An empty set with
        // the other defaults is what makes the result default in convertFont.
        decorationLine = TextDecorationLineType.None;

        if(bUnderline) {
            decorationLine = TextDecorationLineType.op_Addition(decorationLine, TextDecorationLineType.Underline);
        }

        // Double strikethrough adds the same line-through as single strikethrough. The doubling is
        // expressed only through the style below.
        if(inputFont.getStrikeThrough() || inputFont.getDoubleStrikeThrough()) {
            decorationLine = TextDecorationLineType.op_Addition(decorationLine, TextDecorationLineType.LineThrough);
        }

        // Use only if there is no Underline
        if(!bUnderline && inputFont.getDoubleStrikeThrough()) {
            // One style is shared by every line, so the underline's style wins when both are
            // present. For example, underline code 1 plus double strikethrough gives a solid style
            // on both lines.
            TextDecorationStyle.doubleStyle.copyTo(decorationStyle);
        }

        // Both branches below replace this instance, so the result's color is either the underline
        // color or CURRENT_COLOR.
        decorationColor = new BorderColor();

        if(bSetUnderlineColor) {
            decorationColor = BorderColor.ofColor(ArgbColor.fromColor(inputFont.getUnderlineColor()));
        }
        else {
            decorationColor = BorderColor.CURRENT_COLOR;
        }

        return new TextDecoration(decorationLine, decorationStyle, decorationColor, decorationThickness);
    }

    /**
     * Declarations are keyed by name. When the existing list has no entry with that name, the
     * target is set in the effective list. When it does have one, the target is skipped only if
     * both values are equal and the existing entry is important. For example, an existing
     * important bold with a bold target is not written, while a non-important bold is written
     * again. The optional second list receives the target in every case, and a null target throws
     * before anything is written.
     */
    private static void addDeclaration(CssDeclaration targetDecl, CssDeclarationBlock existingStyleDeclList,
                                       CssDeclarationBlock resultEffectiveDeclList,
                                       CssDeclarationBlock resultDeclList) {
        if (targetDecl == null)
            throw new NullPointerException("targetDecl");

        String declName = targetDecl.getName();
        CssDeclaration existingDecl;

        if (existingStyleDeclList != null && existingStyleDeclList.containsKey(declName)) {
            existingDecl = (CssDeclaration) existingStyleDeclList.get_Item(declName);

            // Do append if values are different or first is not important.
            if (!targetDecl.getValue().equals(existingDecl.getValue()) || !existingDecl.isImportant()) {
                resultEffectiveDeclList.setDeclaration(targetDecl);
            }
        }
        else {
            resultEffectiveDeclList.setDeclaration(targetDecl);
        }

        if (resultDeclList != null) {
            resultDeclList.setDeclaration(targetDecl);
        }
    }

    /**
     * Textures 14, 15, 20, 21 and 24 add a background-image plus a background-size. Textures 16 to
     * 19, 22, 23 and 25 add only a background-image. Every other code adds one blended
     * background-color, and getTextureAmount throws for codes it does not list. A caller using
     * this public method directly gets that exception unwrapped.
     */
    public static void addShadingDeclarations(Shading shading, CssDeclarationBlock declarations) {
        java.awt.Color fore = shading.getForegroundPatternColor();
        // A missing foreground pattern color is replaced by black before it is serialized into the
        // gradients.
        fore = fore == null ? java.awt.Color.BLACK : shading.getForegroundPatternColor();
        ArgbColor foreColor = ArgbColor.fromColor(fore);
        BackgroundSize newBackgroundSize;
        Declaration newBackgroundImage;

        switch (shading.getTexture()) {
            case 14: {
                // Every {0} in the pattern receives the same serialized foreground color. This
                // case paints the lower half of each tile, and the tile spans the full width and
                // is 15 high in unit code 15.
                newBackgroundSize = BackgroundSize.of(Length.OneHundredPercents.Clone(), Length.fromValueWithUnit(15f, (byte) 15).Clone()).copy();
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("linear-gradient(to bottom, transparent 50%, {0} 50%)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                declarations.addItem(newBackgroundSize.copy());

                break;
            }
            case 15: {
                newBackgroundSize = BackgroundSize.of(Length.fromValueWithUnit(2f, (byte) 15).Clone(), Length.OneHundredPercents.Clone()).copy();
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("linear-gradient(to right, {0} 0%, {0} 40%, transparent 40%)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                declarations.addItem(newBackgroundSize.copy());

                break;
            }
            case 16: {
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("repeating-linear-gradient(45deg, {0} 0px, {0} 2px, transparent 2px, transparent 4px)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                break;
            }
            case 17: {
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("repeating-linear-gradient(-45deg, {0} 0px, {0} 2px, transparent 2px, transparent 4px)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                break;
            }
            case 18: {
                // The two comma-separated repeating gradients at 45 and -45 degrees overlay each
                // other in one background-image value.
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("repeating-linear-gradient(45deg, transparent, transparent 2pt, {0} 2.5pt, {0} 2pt), " +
                        "repeating-linear-gradient(-45deg,transparent, transparent 2pt, {0} 2.5pt, {0} 2pt)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                break;
            }
            case 19: {
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("repeating-linear-gradient(45deg, transparent, transparent 3px, {0} 4px, {0} 3px), " +
                        "repeating-linear-gradient(-45deg,transparent, transparent 3px, {0} 4px, {0} 3px)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                break;
            }
            case 20: {
                newBackgroundSize = BackgroundSize.of(Length.OneHundredPercents.Clone(), Length.fromValueWithUnit(20f, (byte) 15).Clone()).copy();
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("linear-gradient(to bottom, {0} 0%, {0} 20%, transparent 20%)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                declarations.addItem(newBackgroundSize.copy());

                break;
            }
            case 21: {
                newBackgroundSize = BackgroundSize.of(Length.fromValueWithUnit(3f, (byte) 15).Clone(), Length.OneHundredPercents.Clone()).copy();
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("linear-gradient(to right, {0} 0%, {0} 20%, transparent 20%)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                declarations.addItem(newBackgroundSize.copy());

                break;
            }
            case 22: {
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("repeating-linear-gradient(45deg, {0} 0px, {0} 1px, transparent 1px, transparent 4px)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                break;
            }
            case 23: {
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("repeating-linear-gradient(-45deg, {0} 0px, {0} 1px, transparent 1px, transparent 4px)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                break;
            }
            case 24: {
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("linear-gradient(to right, {0} 1px, transparent 1px), linear-gradient(to bottom, {0} 1px, transparent 1px)", foreColor.serializeDefault()));
                // ofSquare uses the same length for both axes, so the one-pixel grid lines repeat
                // in 5-by-5 tiles in unit code 1.
                newBackgroundSize = BackgroundSize.ofSquare(Length.fromValueWithUnit(5f, (byte) 1).Clone()).copy();

                declarations.addItem(newBackgroundImage);
                declarations.addItem(newBackgroundSize.copy());

                break;
            }
            case 25: {
                newBackgroundImage = new Declaration("background-image", StringExtensions.format("repeating-linear-gradient(45deg, transparent, transparent 3pt, {0} 4pt, {0} 3pt), " +
                        "repeating-linear-gradient(-45deg,transparent, transparent 3pt, {0} 4pt, {0} 3pt)", foreColor.serializeDefault()));

                declarations.addItem(newBackgroundImage);
                break;
            }
            default: {
                // The blended color is converted to a java.awt.Color with toJava and then to
                // ArgbColor to build a background-color declaration.
                declarations.addItem(BackgroundColorProperty.fromColor(ArgbColor.fromColor(Color.toJava(computeShadingColor(shading)))
                        .Clone()).copy());
                break;
            }
        }
    }

    private static Color computeShadingColor(Shading shading)
    {
        // Throws IllegalArgumentException for texture codes getTextureAmount does not list. Inside
        // convertFont this surfaces as a BelvoVioException.
        float amount = getTextureAmount(shading.getTexture());
        // A background pattern color with the same string form as Color(0,0,0,0) is treated as
        // white, so a texture over no background blends toward white.
        java.awt.Color backColor = shading.getBackgroundPatternColor();
        if (backColor.toString().equals(new java.awt.Color(0, 0, 0, 0).toString())) {
            backColor = Color.getWhite().getNativeObject();
        }
        Color foreground = Color.fromJava(shading.getForegroundPatternColor());
        Color background = Color.fromJava(backColor);

        // The foreground gets the texture's amount as its weight. For texture 5, 25 percent of the
        // foreground is mixed with 75 percent of the background.
        return blendColors(foreground, background, amount);
    }

    // Share of the foreground color for the given texture index.
    private static float getTextureAmount(int texture)
    {
        // The amount is the foreground's share in blendColors, from 0 for codes 0 and 65535 to 1.0
        // for code 1, which gives the pure foreground.
        float amount;
        switch (texture)
        {
            case 0:
            case 65535:
                amount = 0f;
                break;
            case 1:
                amount = 1.0f;
                break;
            case 2:
                amount = 0.05f;
                break;
            case 3:
                amount = 0.1f;
                break;
            case 4:
                amount = 0.2f;
                break;
            case 5:
            case 20:
            case 21:
            case 22:
            case 23:
                amount = 0.25f;
                break;
            case 6:
            case 25:
                amount = 0.3f;
                break;
            case 7:
                amount = 0.4f;
                break;
            case 8:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                amount = 0.5f;
                break;
            case 9:
                amount = 0.6f;
                break;
            case 10:
            case 19:
                amount = 0.7f;
                break;
            case 11:
                amount = 0.75f;
                break;
            case 12:
                amount = 0.8f;
                break;
            case 13:
                amount = 0.9f;
                break;
            case 24:
            case 43:
                amount = 0.35f;
                break;
            case 35:
                amount = 0.025f;
                break;
            case 36:
                amount = 0.075f;
                break;
            case 37:
                amount = 0.125f;
                break;
            case 38:
                amount = 0.15f;
                break;
            case 39:
                amount = 0.175f;
                break;
            case 40:
                amount = 0.225f;
                break;
            case 41:
                amount = 0.275f;
                break;
            case 42:
                amount = 0.325f;
                break;
            case 44:
                amount = 0.375f;
                break;
            case 45:
                amount = 0.425f;
                break;
            case 46:
                amount = 0.45f;
                break;
            case 47:
                amount = 0.475f;
                break;
            case 48:
                amount = 0.525f;
                break;
            case 49:
                amount = 0.55f;
                break;
            case 50:
                amount = 0.575f;
                break;
            case 51:
                amount = 0.625f;
                break;
            case 52:
                amount = 0.65f;
                break;
            case 53:
                amount = 0.675f;
                break;
            case 54:
                amount = 0.725f;
                break;
            case 55:
                amount = 0.775f;
                break;
            case 56:
                amount = 0.825f;
                break;
            case 57:
                amount = 0.85f;
                break;
            case 58:
                amount = 0.875f;
                break;
            case 59:
                amount = 0.925f;
                break;
            case 60:
                amount = 0.95f;
                break;
            case 61:
                amount = 0.975f;
                break;
            default:
                throw new IllegalArgumentException("textureIndex");
        }

        return amount;
    }

    private static boolean isGrayscale(Color color)
    {
        // Alpha is masked to 0..255 before the test, so any non-zero alpha counts. An empty or
        // fully transparent color is never treated as grayscale.
        return !color.isEmpty() && (color.getA() & 0xff) > 0 && color.getR() == color.getG() &&
                color.getG() == color.getB();
    }

    private static Color blendColors(Color color1, Color color2, double ratio)
    {
        // A ratio near 0 returns the background unchanged, and a ratio of 1 returns the
        // foreground, or black when it is empty. Between those two, grays are mixed directly and
        // other colors through XYZ.
        if (FloatUtil.isNearZero(ratio))
            return color2;
        if (FloatUtil.isDoubleEqual(ratio, 1.0))
            return color1.isEmpty() ? Color.getBlack() : color1;

        if (isGrayscale(color1.Clone()) && isGrayscale(color2.Clone()))
        {
            int red1 = color1.getR() & 0xff;
            int red2 = color2.getR() & 0xff;

            // Two grays are mixed per channel in sRGB without linearizing. Black (0) over white
            // (255) at ratio 0.25 gives 63.75 before the cast, and that value is used for all
            // three channels.
            int red = Operators.castToInt32((red1 * ratio + red2 * (1 - ratio)), 14);

            return Color.fromArgb(red, red, red);
        }

        double[] xyz1 = toXyz(color1.Clone());
        double[] xyz2 = toXyz(color2.Clone());
        double[] mix = new double[3];

        // Each XYZ component is interpolated with the same weight, so the result stays on the line
        // between the two colors.
        for (int i = 0; i < mix.length; i++) {
            mix[i] = xyz1[i] * ratio + xyz2[i] * (1 - ratio);
        }

        return xyzToColor(mix);
    }

    private static double[] toXyz(Color color)
    {
        double[] linearRgb = toLinearRgb(color.Clone());

        return multiplyMatrix(rgbToXyzMatrix, linearRgb);
    }

    private static Color xyzToColor(double[] xyz)
    {
        double[] linearRgb = multiplyMatrix(xyzToRgbMatrix, xyz);
        // The alpha byte starts at 0xFF and ends up in the top byte after three 8-bit shifts.
        // Linear (1,0,0) yields 0xFFFF0000, so the blended color is opaque whatever the input
        // alphas were.
        int argb = 0xFF;

        for (double value : linearRgb) {
            argb <<= 8;
            argb |= linearToSrgb(value);
        }

        return Color.fromArgb(argb);
    }

    private static double[] toLinearRgb(Color c)
    {
        // The low byte is read first and stored at the last index, so blue lands in index 2, green
        // in 1 and red in 0. The alpha byte is never read.
        int argb = c.toArgb();
        double[] linearRgb = new double[3];

        for (int i = linearRgb.length - 1; i >= 0; i--) {
            linearRgb[i] = srgbToLinear(argb & 0xFF);
            argb >>= 8;
        }

        return linearRgb;
    }

    private static double srgbToLinear(int uint8)
    {
        // The input is scaled into 0..1 and decoded piecewise: 10/255 ≈ 0.0392 is below the
        // 0.04045 knee and becomes 0.00304, while 128 gives about 0.216 through the power curve.
        double value = (double)uint8 / 255;

        if (value < 0)
            return 0.0;
        else if (value <= 0.04045)
            return value / 12.92;
        else if (value <= 1.0)
            return msMath.pow((value + 0.055) / 1.055, 2.4);
        else
            return 1.0;
    }

    private static int linearToSrgb(double value)
    {
        // This reverses srgbToLinear, clamping first so the result fits one byte when ORed into
        // the ARGB value. For example, 0.216 encodes to 0.502, and 0.502 × 255 rounds to 128,
        // which completes the round trip.
        if (value < 0)
            value = 0.0;
        else if (value <= 0.0031308)
            value = value * 12.92;
        else if (value < 1)
            value = 1.055 * msMath.pow(value, 1.0/2.4) - 0.055;
        else
            value = 1.0;

        return Operators.castToInt32(msMath.round(value * 255), 14);
    }

    private static double[] multiplyMatrix(double[] matrix, double[] xyz)
    {
        // Each local is the dot product of one matrix row with the input vector. The parameter
        // named xyz also receives linear RGB when toXyz calls this method.
        double columnOne = matrix[0] * xyz[0] + matrix[1] * xyz[1] + matrix[2] * xyz[2];
        double columnTwo = matrix[3] * xyz[0] + matrix[4] * xyz[1] + matrix[5] * xyz[2];
        double columnThree = matrix[6] * xyz[0] + matrix[7] * xyz[1] + matrix[8] * xyz[2];

        return new double[] {columnOne, columnTwo, columnThree};
    }
}
