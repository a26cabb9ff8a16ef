package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.markup.elements.Hyperlink5;
import com.belvovio.editor.internal.markup.elements.Paragraph2;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.markup.elements.TextProperties;
import com.belvovio.editor.internal.markup.elements.TextSpanElement;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PortionStyleWriter {
    public static TextProperties createTextProperties(Portion portion, TextFrame textFrame, boolean emptyPortionAsZeroWidthSpace, Paragraph2 pElData, OdpStyleFactory factory) {
        if (portion == null) {
            throw new ArgumentNullException("portion");
        } else if (pElData == null) {
            throw new ArgumentNullException("pElementData");
        } else {
            StyleElement style = factory.createStyle("T", 1);
            writeParts(portion, emptyPortionAsZeroWidthSpace, pElData, style);
            TextProperties tP = (TextProperties)style.appendChild("text-properties").getElement();
            PortionFormatEffective portionFormat = portion.getFormat().getEffectiveData();
            tP.setFontSize(CssValues.formatPt(portionFormat.getFontHeight()));
            Color2 color = getTextColor(portion, portionFormat, (BaseSlide)textFrame.getSlide()).copy();
            if (Color2.isEqual(color, Color2.Empty)) {
                tP.setColor(CssValues.formatColor(((FillFormatEffectiveDataImpl)portionFormat.getFillFormat()).getSolidColorValue().copy()));
            } else {
                tP.setColor(CssValues.formatColor(color.copy()));
            }

            if (Color2.isNotEqual(portionFormat.getHighlightColor(), Color2.Empty)) {
                tP.setBackgroundColor(CssValues.formatColor(portionFormat.getHighlightColor().copy()));
            }

            if (portionFormat.getEffectFormat().getOuterShadowEffect() != null) {
                tP.setTextShadow("1pt 1pt");
                if (Color2.isNotEqual(((OuterShadowEffectiveData)portionFormat.getEffectFormat().getOuterShadowEffect()).getColorValue(), Color2.Empty)) {
                    String shadowColor = CssValues.formatColor(((OuterShadowEffectiveData)portionFormat.getEffectFormat().getOuterShadowEffect()).getColorValue().copy());
                    tP.setTextShadow(StringHelper.concat(new String[]{tP.getTextShadow(), StringHelper.concat(new String[]{" 0pc ", shadowColor})}));
                }
            }

            IFontData font = getFontData(portion, null, portionFormat, textFrame);
            tP.setFontName(StringHelper.concat(new String[]{"'", font.getFontName(), "'"}));
            if (portionFormat.getEastAsianFont() != null) {
                tP.setFontNameAsian(StringHelper.concat(new String[]{"'", portionFormat.getEastAsianFont().getFontName(portion.getTextFrame().getSlide().createThemeEffective()), "'"}));
            }

            if (portionFormat.getComplexScriptFont() != null) {
                tP.setFontNameComplex(StringHelper.concat(new String[]{"'", portionFormat.getComplexScriptFont().getFontName(), "'"}));
            }

            if (portionFormat.getFontBold()) {
                tP.setFontWeight(2);
            }

            if (portionFormat.getFontItalic()) {
                tP.setFontStyle(2);
            }

            if (!SingleUtils.isNaN(portionFormat.getSpacing())) {
                if (portionFormat.getSpacing() == 0.0F) {
                    tP.setLetterSpacing("normal");
                } else {
                    tP.setLetterSpacing(CssValues.formatCm(portionFormat.getSpacing()));
                }
            }

            byte[] underlineType = new byte[]{0};
            ILineFormatEffectiveData[] underlineLineFormatEff = new ILineFormatEffectiveData[]{null};
            IFillFormatEffectiveData[] underlineFillFormatEff = new IFillFormatEffectiveData[]{null};
            TextFrameLayout.readUnderline(portionFormat, underlineType, underlineLineFormatEff, underlineFillFormatEff);
            if (underlineType[0] != 0 && underlineType[0] != -1) {
                tP.setUnderlineStyle(2);
                tP.setUnderlineWidth("auto");
                if (underlineFillFormatEff[0] != null && underlineFillFormatEff[0].getFillType() == 1) {
                    tP.setUnderlineColor(CssValues.formatColor(((FillFormatEffectiveDataImpl)underlineFillFormatEff[0]).getSolidColorValue().copy()));
                }
            }

            if (portionFormat.getStrikethroughType() != 0 && portionFormat.getStrikethroughType() != -1) {
                tP.setLineThroughStyle(2);
                tP.setLineThroughWidth("auto");
            }

            if (!SingleUtils.isNaN(portionFormat.getEscapement())) {
                if (portionFormat.getEscapement() == 0.0F) {
                    tP.setTextPosition("0% 100%");
                } else {
                    tP.setTextPosition(StringHelper.format("{0}% 66.6667%", new Object[]{portionFormat.getEscapement()}));
                }
            }

            if (portionFormat.getKerningMinimalSize() > 0.0F && portionFormat.getFontHeight() >= portionFormat.getKerningMinimalSize()) {
                tP.setLetterKerning((byte)1);
            }

            tP.setTextOutline((byte)0);
            tP.setFontPitch(1);
            return tP;
        }
    }

    private static Color2 getTextColor(Portion portion, PortionFormatEffective eff, BaseSlide slide) {
        boolean b1 = eff.getHyperlinkClick() != null && eff.getHyperlinkClick().getColorSource() == 0;
        boolean b2 = eff.getHyperlinkMouseOver() != null && eff.getHyperlinkMouseOver().getColorSource() == 0;
        if (b1 || b2) {
            Color2 color = Color2.fromRgb(0, 153, 153).copy();
            if (slide != null) {
                slide.getResourceTracker(10).getColors().add(color);
            }

            return color;
        } else if (portion.getPortionFormat().getFillFormat().getFillType() != -1) {
            return ((ColorFormat)portion.getPortionFormat().getFillFormat().getSolidFillColor()).getColorValue();
        } else {
            return portion.getParagraph() != null && portion.getParagraph().getParagraphFormat().getDefaultPortionFormat().getFillFormat().getFillType() != -1 ? ((ColorFormat)portion.getParagraph().getParagraphFormat().getDefaultPortionFormat().getFillFormat().getSolidFillColor()).getColorValue() : Color2.Empty.copy();
        }
    }

    public static IFontData getFontData(Portion portion, PortionFormat dp, IPortionFormatEffectiveData eff, TextFrame ownerShape) {
        IFontData font = null;
        if (portion.getPortionFormat().getLatinFont() != null) {
            font = portion.getPortionFormat().getLatinFont();
        } else {
            Paragraph portionParagraph = portion.getParagraph();
            if (portionParagraph != null && portionParagraph.getParagraphFormat().getDefaultPortionFormat().getLatinFont() != null) {
                font = portion.getParagraph().getParagraphFormat().getDefaultPortionFormat().getLatinFont();
            } else {
                IParagraphFormat parDef = ((TextFrameFormat)ownerShape.getTextFrameFormat()).getTextStyle().getDefaultParagraphFormat();
                if (parDef.getDefaultPortionFormat().getLatinFont() != null) {
                    font = parDef.getDefaultPortionFormat().getLatinFont();
                } else if (dp != null && dp.getLatinFont() != null) {
                    font = dp.getLatinFont();
                }
            }
        }

        if (font != null && (eff == null || ArrayHelper2.indexOf(TextFrameLayout.emptyStrings, font.getFontName()) < 0)) {
            return font;
        } else {
            return eff != null && eff.getLatinFont() != null ? eff.getLatinFont() : FontCache2.defaultFont;
        }
    }

    private static void writeParts(Portion portion, boolean emptyPortionAsZeroWidthSpace, Paragraph2 pElData, StyleElement style) {
        String currText = portion.getTextInternal();
        if ("\u000b".equals(currText)) {
            pElData.appendTag(PortionBuilder.lineBreakTag);
        } else {
            String[] text;
            if (StringHelper.contains(currText, "\u000b")) {
                text = StringHelper.split(currText, '\u000b');

                for(int i = 0; i < text.length; ++i) {
                    writeText(text[i], portion.getFormat(), pElData, style);
                    if (i < text.length - 1) {
                        TextSpanElement span = (TextSpanElement)pElData.appendChild(StringHelper.concat(new String[]{"text:", "span"})).getElement();
                        span.setStyleName(style.getName());
                        span.appendTag(PortionBuilder.lineBreakTag);
                    }
                }
            } else if (StringHelper.contains(currText, "\t")) {
                text = StringHelper.split(currText, '\t');

                for(int i = 0; i < text.length; ++i) {
                    String part = text[i];
                    if (part.length() > 0) {
                        writeText(part, portion.getFormat(), pElData, style);
                    }

                    if (i < text.length - 1) {
                        TextSpanElement span = (TextSpanElement)pElData.appendChild(StringHelper.concat(new String[]{"text:", "span"})).getElement();
                        span.setStyleName(style.getName());
                        span.appendTag(PortionBuilder.tabTag);
                    }
                }
            } else if (StringHelper.contains(currText, "\n") && !StringHelper.endsWith(currText, "\n")) {
                text = StringHelper.split(currText, '\n');

                for(int i = 0; i < text.length; ++i) {
                    writeText(text[i], portion.getFormat(), pElData, style);
                    if (i < text.length - 1) {
                        pElData.appendTag(PortionBuilder.lineBreakTag);
                    }
                }
            } else {
                if (emptyPortionAsZeroWidthSpace) {
                    currText = "\u200b";
                }

                writeText(currText, portion.getFormat(), pElData, style);
            }

        }
    }

    private static void writeText(String text, PortionFormat format, Paragraph2 pElData, StyleElement style) {
        TextSpanElement span = (TextSpanElement)pElData.appendChild(StringHelper.concat(new String[]{"text:", "span"})).getElement();
        span.setStyleName(style.getName());
        Hyperlink hLink = (Hyperlink)format.getHyperlinkClick();
        if (hLink == null) {
            span.appendChild("_TEXT").setText(CssValues.stripLineBreaks(text));
        } else {
            Hyperlink5 link = (Hyperlink5)span.appendChild(StringHelper.concat(new String[]{"text:", "a"})).getElement();
            link.setType(1);
            if (hLink.getTargetSlide() != null) {
                if (!StringHelper.isNullOrEmpty(hLink.getInternalLink())) {
                    link.setHref(hLink.getInternalLink());
                } else {
                    link.setHref(StringHelper.concat(new String[]{"#Slide ", Int32.toStringValue(hLink.getTargetSlide().getSlideNumber())}));
                }
            } else {
                link.setHref(hLink.getExternalLink());
            }

            link.appendChild("_TEXT").setText(CssValues.stripLineBreaks(text));
        }

    }
}
