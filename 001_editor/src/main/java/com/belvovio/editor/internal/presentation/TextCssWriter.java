/*
 * Turns effective text, paragraph, portion and bullet data into inline CSS fragments, each a run
 * of "property: value;" declarations. Every public method is static and keeps no state, so
 * fragments can be built in any order and joined by the caller. The bullet methods and
 * paragraphInsets read the first portion of the paragraph held by the template context, so that
 * context object must be a Paragraph with at least one portion. Fill CSS from CssFillWriter
 * becomes text colour by rewriting a leading background-color, or is clipped to the glyphs
 * otherwise. Shadow offsets come from distance and direction through cos and sin, are flipped for
 * vertical types 1 and 2, and are halved for thumbnails.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Provides methods to write CSS text styles
 */
class TextCssWriter {
    
    /**
     * Write text frame columns properties
     * 
     * @param textRange     The effective data
     * @return      CSS representation of the column properties
     */
    public static String columnsCss(ITextFrameFormatEffectiveData textRange) {
        // The empty string is returned unchanged when there is a single column or none, so callers
        // get no column declarations in that case.
        String writer_1 = "";
        if (textRange.getColumnCount() > 1) {
            float spacing = textRange.getColumnSpacing();
            // NaN spacing is written as 0 so the gap never carries NaN; for example, 3 columns
            // with NaN spacing give a column count of 3 and a gap of 0px.
            if (DoubleUtils.isNaN(spacing)) {
                spacing = 0;
            }
            writer_1 = StringHelper.format("column-count: {0}; column-gap: {1}px;", new Object[]{textRange.getColumnCount(), spacing});
        }
        return writer_1;
    }
    
    /**
     * Gets the CSS definitions for a vertical alignment
     * 
     * @param anchoringType     The value of text vertical alignment
     * @return      CSS representation of the vertical align
     */
    public static String verticalAlignCss(byte anchoringType) {
        // Only 0 and 2 map to top and bottom; every other value, including 1 and anything out of
        // range, falls through to center.
        switch (anchoringType) {
            case 0:
                return "vertical-align: top;";
            case 2:
                return "vertical-align: bottom;";
            default:
                return "vertical-align: center;";
        }
    }
    
    /**
     * Writes the CSS of the text body alignment
     * 
     * @param textOwner     The text body
     * @param shape     The auto shape of text
     * @return     CSS of the text frame properties
     */
    public static String textFrameCss(TextFrame textOwner, AutoShape shape) {
        // The effective frame format supplies the margins, anchoring type and vertical type used
        // by both branches below.
        ITextFrameFormatEffectiveData textStyle = textOwner.getTextFrameFormat().getEffective();
        float totalHeight = 0;
        double topIndent = 0;
        double leftIndent = 0;
        float maxSize = -Float.MAX_VALUE;
        Iterator<IParagraph> iterator = textOwner.getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                // Each paragraph's bounds are copied and their heights summed into totalHeight,
                // which drives the padding below; each item is cast to Paragraph, so any other
                // IParagraph type throws ClassCastException.
                Rectangle totalRect = ((Paragraph) iterator.next()).getBounds().copyRect();
                totalHeight += totalRect.getHeight();
                if (totalRect.getWidth() > maxSize) maxSize = totalRect.getWidth();
            }
        } finally {
            // Disposal sits in finally so the iterator is released even if reading a paragraph's
            // bounds throws; it runs only when the iterator implements IDisposable.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // text vertical types 1, 2 and 3 are the vertical ones
        boolean isVertical = textStyle.getTextVerticalType() == 1 || textStyle.getTextVerticalType() == 3 || textStyle.getTextVerticalType() == 2;
        String textVertical = "";
        if (!isVertical) {
            // For horizontal text the top padding takes the height left over after the text and
            // the top and bottom margins: all of it for anchoring 2, half of it for 1, and none
            // otherwise. Example: shape height 200, text 100, margins 10 and 10 give 80 for
            // anchoring 2 and 40 for anchoring 1.
            switch (textStyle.getAnchoringType()) {
                default:
                    topIndent = 0;
                    break;
                case 2:
                    topIndent = shape.getHeight() - totalHeight - textStyle.getMarginTop() - textStyle.getMarginBottom();
                    break;
                case 1:
                    topIndent = (shape.getHeight() - totalHeight - textStyle.getMarginTop() - textStyle.getMarginBottom()) / 2;
                    break;
            }
        }
        else {
            // Type 3 narrows the box to 1px and lets words break, so the glyphs wrap into a single
            // column; the other vertical types use the vertical-rl writing mode instead.
            if (textStyle.getTextVerticalType() == 3) {
                textVertical = "width: 1px; word-wrap: break-word; white-space: pre-wrap;";
            } else {
                textVertical = "writing-mode: vertical-rl;";
            }
            // In vertical mode the summed paragraph height is laid out across the width, so the
            // leftover is shape width minus totalHeight minus the left and right margins. All of
            // it becomes left padding for anchoring 0 with types 1 or 3, or for anchoring 2 with
            // type 2.
            if ((textStyle.getAnchoringType() == 0 && (textStyle.getTextVerticalType() == 1 || textStyle.getTextVerticalType() == 3)) || (textStyle.getAnchoringType() == 2 && textStyle.getTextVerticalType() == 2)) {
                leftIndent = shape.getWidth() - totalHeight - textStyle.getMarginLeft() - textStyle.getMarginRight();
            }
            // Anchoring 1 uses half the leftover when there is exactly one paragraph and the full
            // leftover otherwise. Example: width 300, totalHeight 100 and margins 20 and 20 give
            // 80 for one paragraph and 160 for several.
            if (textStyle.getAnchoringType() == 1) {
                if (textStyle.getTextVerticalType() == 0 || textOwner.getParagraphs().getCount() == 1) {
                    leftIndent = (shape.getWidth() - totalHeight - textStyle.getMarginLeft() - textStyle.getMarginRight()) / 2;
                } else {
                    leftIndent = shape.getWidth() - totalHeight - textStyle.getMarginLeft() - textStyle.getMarginRight();
                }
            }
            // Type 2 appends a 180-degree rotation to the vertical-rl mode, with no space between
            // the two declarations.
            if (textStyle.getTextVerticalType() == 2) {
                textVertical = StringHelper.concat(textVertical, "transform: rotate(180deg);");
            }
        }
        // Both paddings are always written, even when zero, followed by the vertical fragment,
        // which is empty for horizontal text. A leftover that comes out negative, because the text
        // exceeds the shape, is written as a negative padding unchanged.
        return StringHelper.join(" ", new String[]{StringHelper.format("padding-top: {0}px;", new Object[]{topIndent}), StringHelper.format("padding-left: {0}px;", new Object[]{leftIndent}), textVertical});
    }
    
    /**
     * Writes the CSS of the text alignment
     * 
     * @param alignTypeAlias     The text alignment type
     * @return     CSS of the text alignment
     */
    public static String textAlignCss(int alignTypeAlias) {
        // Values 1, 3, 4 and 5 all center the text and 2 aligns it right; 0 and every unlisted
        // value give left.
        switch (alignTypeAlias) {
            case 1:
            case 3:
            case 4:
            case 5:
                return "text-align: center;";
            case 2:
                return "text-align: right;";
            default:
                return "text-align: left;";
        }
    }
    
    /**
     * Writes the CSS of the line height
     * 
     * @param paragraphStyle     The effective style of the paragraph
     * @return    CSS of the line height
     */
    public static String lineHeightCss(IParagraphFormatEffectiveData paragraphStyle) {
        String lineHeightCss = "";
        // Values 100 and 90 both emit nothing, so no line-height is set for them; any other value
        // is divided by 100 and written as a unitless multiplier.
        if (paragraphStyle.getSpaceWithin() != 100 && paragraphStyle.getSpaceWithin() != 90) {
            lineHeightCss = StringHelper.format("line-height: {0};", new Object[]{paragraphStyle.getSpaceWithin() / 100});
        }
        return lineHeightCss;
    }
    
    /**
     * Writes the CSS of the portion format
     * 
     * @param range     The effective data
     * @param textRange     The text frame effective
     * @param isThumbnail     The value indicating is the thumbnail
     * @param context     The slide rendering context
     * @return      CSS representation of the portion format properties
     */
    public static <T>String portionCss(IPortionFormatEffectiveData range, ITextFrameFormatEffectiveData textRange, boolean isThumbnail, com.belvovio.editor.internal.presentation.TemplateContext<T> context) {
        // The font height is kept in a local because escapement shrinks it before the font-size
        // declaration is built further down.
        float fontHeight = range.getFontHeight();
        String fillCss = CssFillWriter.fillToCss(range.getFillFormat(), context);
        String filledTextFill;
        // A fill fragment that starts with background-color is rewritten as a plain text colour;
        // any other fill keeps its background and is clipped to the glyphs with a transparent text
        // fill.
        if (StringHelper.startsWith(fillCss, "background-color: ")) {
            filledTextFill = StringHelper.replace(fillCss, "background-color: ", "color: ");
        } else {
            filledTextFill = StringHelper.concat(fillCss, " -webkit-text-fill-color: transparent; -webkit-background-clip: text;");
        }
        String escapement = "";
        // Escapement is a percentage of the font height: the text moves by
        // -fontHeight*escapement/100 px, and the font then shrinks to 67 percent. The offset is
        // computed before the shrink. Example: a 20px font with escapement 30 gets top -6px and a
        // font-size of about 13.4px.
        if (range.getEscapement() != 0) {
            escapement = StringHelper.format("position: relative; top: {0}px;", new Object[]{-fontHeight * range.getEscapement() / 100});
            fontHeight *= 0.67f;
        }
        String strikethrough = "";
        // Strikethrough type 2 draws a double line; any other nonzero type draws a solid one.
        if (range.getStrikethroughType() != 0) {
            String linetype = "";
            switch (range.getStrikethroughType()) {
                case 2:
                    linetype = "double";
                    break;
                default:
                    linetype = "solid";
                    break;
            }
            strikethrough = StringHelper.format("text-decoration: line-through {0};", new Object[]{linetype});
        }
        // A nonzero underline replaces the strikethrough declaration, so a portion with both
        // settings emits only the underline. Codes map as follows: 3 is double, 5 and 6 dotted, 7
        // to 14 dashed, 15 to 17 wavy, and all others solid. The colour comes from the solid
        // colour data of the underline fill.
        if (range.getFontUnderline() != 0) {
            String linetype = "";
            switch (range.getFontUnderline()) {
                case 3:
                    linetype = "double";
                    break;
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                    linetype = "dashed";
                    break;
                case 15:
                case 16:
                case 17:
                    linetype = "wavy";
                    break;
                case 5:
                case 6:
                    linetype = "dotted";
                    break;
                default:
                    linetype = "solid";
                    break;
            }
            strikethrough = StringHelper.format("text-decoration: underline {0} {1};", new Object[]{linetype, ColorCssFormatter.toRgbaString(((FillFormatEffectiveDataImpl)range.getUnderlineFillFormat()).getSolidFillColorData().getColor())});
        }
        // The factor is -1 for vertical types 1 and 2 and 1 otherwise, then halved for thumbnails.
        // Example: distance 4 at direction 90 gives offsets of about 0 and 4 for horizontal text,
        // and about 0 and -2 for a vertical type 1 thumbnail.
        final float ratio = (textRange.getTextVerticalType() != 1 && textRange.getTextVerticalType() != 2 ? 1 : -1) * (isThumbnail ? 0.5f : 1f);
        String shadow = "";
        if (range.getEffectFormat().getOuterShadowEffect() != null) {
            // The constant is pi/180, which turns the direction from degrees into radians. The
            // blur radius is written unscaled, so thumbnails halve only the offsets.
            shadow = StringHelper.format("text-shadow: {0}px {1}px {2}px {3};", new Object[]{ratio * range.getEffectFormat().getOuterShadowEffect().getDistance() * MathHelper.cos(0.017453292519943295 * range.getEffectFormat().getOuterShadowEffect().getDirection()), ratio * range.getEffectFormat().getOuterShadowEffect().getDistance() * MathHelper.sin(0.017453292519943295 * range.getEffectFormat().getOuterShadowEffect().getDirection()), range.getEffectFormat().getOuterShadowEffect().getBlurRadius(), ColorCssFormatter.toRgbaString(((com.belvovio.editor.internal.presentation.OuterShadowEffectiveData)range.getEffectFormat().getOuterShadowEffect()).getColorValue().getColor())});
        }
        String textStroke = "";
        // Only line fill type 1 produces a stroke, built from the line width and its solid colour;
        // type 2 and every other type leave the stroke empty.
        switch (range.getLineFormat().getFillFormat().getFillType()) {
            case 1:
                LineFillFormatData fillFormatData = (LineFillFormatData)range.getLineFormat().getFillFormat();
                textStroke = StringHelper.format("-webkit-text-stroke: {0}px {1};", new Object[]{range.getLineFormat().getWidth(), ColorCssFormatter.toRgbaString(fillFormatData.getSolidFillColorData().getColor())});
                break;
            case 2:
                textStroke = "";
                break;
        }
        String spacing = "";
        // Letter spacing is written only when nonzero, and the raw spacing value is used as
        // pixels.
        if (range.getSpacing() != 0) {
            spacing = StringHelper.format("letter-spacing: {0}px;", new Object[]{range.getSpacing()});
        }
        String fontStyle = fontStyleCss(range);
        
        String fontFamily = StringHelper.format("font-family: {0};", new Object[]{range.getLatinFont()});
        
        String size = StringHelper.format("font-size: {0}px;", new Object[]{fontHeight});

        String capitalization = "";
        // Cap type 2 becomes uppercase and type 1 small caps; any other value adds nothing.
        if (range.getTextCapType() == 2) {
            capitalization = "text-transform: uppercase;";
        }
        else if (range.getTextCapType() == 1) {
            capitalization = "font-variant: small-caps;";
        }

        // Empty fragments still join with spaces, so the result can hold runs of spaces; the
        // declaration order is fixed.
        return StringHelper.join(" ", new String[]{fontStyle, fontFamily, size, filledTextFill, escapement, strikethrough, shadow, textStroke, spacing, capitalization});
    }
    
    /**
     * Writes the CSS of the paragraph properties
     * 
     * @param style     The effective data
     * @param context     The slide rendering context
     * @return     CSS of the paragraph properties
     */
    public static <T>String paragraphCss(IParagraphFormatEffectiveData style, com.belvovio.editor.internal.presentation.TemplateContext<T> context) {
        String alignCss = textAlignCss(style.getAlignment());
        String lineHeightCss = lineHeightCss(style);
        return StringHelper.join(" ", new String[]{alignCss, lineHeightCss});
    }
    
    /**
     * Writes the CSS of the bullet style
     * 
     * @param paragraphStyle     The effective data of the paragraph
     * @param context     The slide rendering context
     * @return     CSS of the bullet style
     */
    public static <T>String bulletCss(IParagraphFormatEffectiveData paragraphStyle, ITextFrameFormatEffectiveData textFrameStyle, boolean isThumbnail, com.belvovio.editor.internal.presentation.TemplateContext<T> context) {
        // Font style, inherited fill, shadow and size base all come from the first portion of the
        // context paragraph.
        IPortionFormatEffectiveData fontManipulator = TypeHelper.<Paragraph>as(context.getObject(), Paragraph.class).getPortions().get_Item(0).getPortionFormat().getEffective();
        
        String bulletFontStyle = fontStyleCss(fontManipulator);
        
        String filledBulletFill = "";
        // Only bullet types 1 and 2 get a colour. A hard bullet colour uses the bullet fill's
        // solid colour; otherwise the first portion's fill is reused with the same
        // background-to-colour rewrite as in portionCss.
        switch (paragraphStyle.getBullet().getType()) {
            case 1:
            case 2:
                if (paragraphStyle.getBullet().isBulletHardColor()) {
                    filledBulletFill = StringHelper.format("color: {0};", new Object[]{ColorCssFormatter.toRgbaString(((FillFormatEffectiveDataImpl)paragraphStyle.getBullet().getFillFormat()).getSolidFillColorData().getColor())});
                }                
                else {
                    String fillCss = CssFillWriter.fillToCss(fontManipulator.getFillFormat(), context);
                    if (StringHelper.startsWith(fillCss, "background-color: ")) {
                        filledBulletFill = StringHelper.replace(fillCss, "background-color: ", "color: ");
                    }  else {
                        filledBulletFill = StringHelper.concat(fillCss, " -webkit-text-fill-color: transparent; -webkit-background-clip: text;");
                    }
                }

                break;
            default:
                break;
        }

        IFontData bulletFont = fontManipulator.getLatinFont();
        // A hard bullet font replaces the portion's latin font for every bullet type except 2.
        if (paragraphStyle.getBullet().isBulletHardFont() && paragraphStyle.getBullet().getType() != 2) {
            bulletFont = paragraphStyle.getBullet().getFont();
        }

        // The same sign and thumbnail rule as in portionCss, so bullet shadows match their text.
        final float sign = (textFrameStyle.getTextVerticalType() != 1 && textFrameStyle.getTextVerticalType() != 2 ? 1 : -1) * (isThumbnail ? 0.5f : 1f);

        String shadow = "";
        if (fontManipulator.getEffectFormat().getOuterShadowEffect() != null) {
            shadow =
                    StringHelper.format("text-shadow: {0}px {1}px {2}px {3};", new Object[]{
                            sign * fontManipulator.getEffectFormat().getOuterShadowEffect().getDistance()
                                    * MathHelper.cos(0.017453292519943295 *
                                    fontManipulator.getEffectFormat().getOuterShadowEffect().getDirection()),
                            sign * fontManipulator.getEffectFormat().getOuterShadowEffect().getDistance()
                                    * MathHelper.sin(0.017453292519943295 *
                                    fontManipulator.getEffectFormat().getOuterShadowEffect().getDirection()),
                            fontManipulator.getEffectFormat().getOuterShadowEffect().getBlurRadius(),
                            ColorCssFormatter.toRgbaString(
                                    ((OuterShadowEffectiveData) fontManipulator.getEffectFormat().getOuterShadowEffect()).getColorValue().getColor())});
        }

        // Bullet height is a percentage of the first portion's font height; for example, 80 with a
        // 20px font gives 16px.
        String bulletSize = StringHelper.format("font-size: {0}px;", new Object[]{paragraphStyle.getBullet().getHeight() * fontManipulator.getFontHeight() / 100});

        String bulletFontFamily = StringHelper.format("font-family: {0};", new Object[]{bulletFont});
        return StringHelper.join(" ", new String[]{bulletFontStyle, filledBulletFill, shadow, bulletSize, bulletFontFamily});
    }
    
    /**
     * Writes the CSS of the bullet size
     * 
     * @param paragraphStyle     The effective data of the paragraph
     * @param context     The slide rendering context
     * @return     CSS of the bullet size
     */
    public static <T>String bulletSizeCss(IParagraphFormatEffectiveData paragraphStyle, com.belvovio.editor.internal.presentation.TemplateContext<T> context) {
        // The single placeholder fills both width and height, so the bullet box is square.
        return StringHelper.format("width: {0}px; height: {0}px;", new Object[]{bulletHeight(paragraphStyle, context)});
    }
    
    /**
     * Gets the bullet height
     * 
     * @param paragraphStyle     The effective data of the paragraph
     * @param context     The slide rendering context
     * @return     The bullet height
     */
    public static <T>float bulletHeight(IParagraphFormatEffectiveData paragraphStyle, com.belvovio.editor.internal.presentation.TemplateContext<T> context) {
        IPortionFormatEffectiveData fontManipulator = TypeHelper.<Paragraph>as(context.getObject(), Paragraph.class).getPortions().get_Item(0).getPortionFormat().getEffective();
        // The same percentage as in bulletCss, scaled by 0.75; for example, 80 with a 20px font
        // gives 12.
        return paragraphStyle.getBullet().getHeight() * fontManipulator.getFontHeight() / 100 * 0.75f;
    }
    
    /**
     * Gets the paragraph insets
     * 
     * @param paragraphStyle     The effective data
     * @param textOwner     The text body
     * @param size     The auto shape size
     * @param context     The slide rendering context
     * @return     The paragraph insets recommended for the vertical text
     */
    public static <T>double[] paragraphInsets(IParagraphFormatEffectiveData paragraphStyle, TextFrame textOwner, SizeF size, com.belvovio.editor.internal.presentation.TemplateContext<T> context) {
        Paragraph para = TypeHelper.<Paragraph>as(context.getObject(), Paragraph.class);
        ITextFrameFormatEffectiveData textStyle = textOwner.getTextFrameFormat().getEffective();

        IPortionFormatEffectiveData fontManipulator = TypeHelper.<Paragraph>as(context.getObject(), Paragraph.class).getPortions().get_Item(0).getPortionFormat().getEffective();
        
        // Indexes 0 and 2 start as the paragraph's left and right margins plus the frame's;
        // indexes 1 and 3 start at zero and are filled by the cases below.
        double[] insets = new double[] { paragraphStyle.getMarginLeft() + textStyle.getMarginLeft(), 0, paragraphStyle.getMarginRight() + textStyle.getMarginRight(), 0 };

        // The leftover is the size's height minus the paragraph's bounds width. Alignment 0 puts
        // all of it in index 3 for type 2, or its negative in index 1 for type 3. The centred
        // group uses half of it, and alignment 2 adds all of it to index 1 for type 1. Example:
        // height 200 and width 120 give 80, so centred type 1 adds 40.
        switch (paragraphStyle.getAlignment()) {
            case 0:
                if (textStyle.getTextVerticalType() == 2) {
                    insets[3] = size.getHeight() - para.getBounds().getWidth();
                }                
                else if (textStyle.getTextVerticalType() == 3) {
                    insets[1] = -(size.getHeight() - para.getBounds().getWidth());
                }
                break;
            case 1:
            case 3:
            case 4:
            case 5:
                if (textStyle.getTextVerticalType() == 1) {
                    insets[1] += (size.getHeight() - para.getBounds().getWidth()) / 2;
                }                
                else if (textStyle.getTextVerticalType() == 3) {
                    insets[1] = -((size.getHeight() - para.getBounds().getWidth()) / 2);
                }
                else if (textStyle.getTextVerticalType() == 2) {
                    insets[3] += (size.getHeight() - para.getBounds().getWidth()) / 2;
                }
                break;
            case 2:
                if (textStyle.getTextVerticalType() == 1) {
                    insets[1] += size.getHeight() - para.getBounds().getWidth();
                }
                break;
        }
        // For type 2 only, anchoring replaces index 2 with the size's width minus the paragraph's
        // bounds height: all of it for anchoring 2, half of it for 1, 3 and 4.
        switch (textStyle.getAnchoringType()) {
            default:
                break;
            case 2:
                if (textStyle.getTextVerticalType() == 2) {
                    insets[2] = size.getWidth() - para.getBounds().getHeight();
                }
                break;
            case 1:
            case 3:
            case 4:
                if (textStyle.getTextVerticalType() == 2) {
                    insets[2] = (size.getWidth() - para.getBounds().getHeight()) / 2;
                }
                break;
        }
        // With more than one paragraph, vertical types 1 and 2 zero indexes 0 and 2, discarding
        // both the margins and any anchoring value.
        if ((textStyle.getTextVerticalType() == 1 || textStyle.getTextVerticalType() == 2) && textOwner.getParagraphs().getCount() > 1) {
            insets[0] = 0;
            insets[2] = 0;
        }

        // Horizontal text sets indexes 1 and 3 to 0, or to minus a tenth of the first portion's
        // font height when that height exceeds 25; for example, 30 gives -3 for both.
        if (textStyle.getTextVerticalType() == 0) {
            double margin = 0;
            if (fontManipulator.getFontHeight() > 25)
                margin = -fontManipulator.getFontHeight() / 10;
            insets[1] = margin;
            insets[3] = margin;
        }

        return insets;
    }
    
    private static String fontStyleCss(IPortionFormatEffectiveData fontManipulator) {
        // Bold and italic each add a declaration only when set; when neither is set, joining the
        // two empty strings yields a single space.
        String fontBold = fontManipulator.getFontBold() ? "font-weight: bold;" : "";
        String fontItalic = fontManipulator.getFontItalic() ? "font-style: italic;" : "";
        return StringHelper.join(" ", new String[]{fontBold, fontItalic});
    }
}
