package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.locale.XmlLocale;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Writes paragraph contents as a WPF TextBlock XAML block.
 *
 * The writer only captures runs and their styling into {@link HyperlinkInfo} instances, while the
 * final XAML serialization happens when {@link #toString()} is called.
 */
class ParagraphXamlWriter implements Marker2 {
    /**
     * WPF bullet glyph for the first line of a list item.
     */
    private String bulletText;

    /**
     * Paragraph runs collected from the slide.
     */
    private List<HyperlinkInfo> runs;
    private XamlOptions options;

    /**
     * Gets paragraph alignment.
     */
    private int alignment;

    public final int getAlignment3() {
        return alignment;
    }

    private void setAlignment(int value) {
        alignment = value;
    }

    /**
     * Gets the runs.
     */
    public final List<HyperlinkInfo> getRuns() {
        return runs;
    }

    private void setRuns(List<HyperlinkInfo> value) {
        runs = value;
    }

    /**
     * True when the paragraph belongs to a bulleted list.
     */
    private boolean bulleted;

    public final boolean isBulleted() {
        return bulleted;
    }

    private void setBulleted(boolean value) {
        bulleted = value;
    }

    /**
     * Gets left margin value in pixels.
     */
    private float marginLeft;

    public final float getMarginLeft() {
        return marginLeft;
    }

    private void setMarginLeft(float value) {
        marginLeft = value;
    }

    /**
     * Gets top margin value in pixels.
     */
    private float marginTop;

    public final float getMarginTop() {
        return marginTop;
    }

    private void setMarginTop(float value) {
        marginTop = value;
    }

    /**
     * Gets paragraph width in pixels.
     */
    private float width;

    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    /**
     * Gets paragraph height in pixels.
     */
    private float height;

    public final float getHeight() {
        return height;
    }

    private void setHeight(float value) {
        height = value;
    }

    // ---------------------------------------------------------------------
    //  Construction
    // ---------------------------------------------------------------------
    /**
     * Creates a XAML writer for the specified paragraph using the provided options. The constructor
     * eagerly collects run data so the instance can be serialized at any point later without
     * reaccessing the underlying slide object model.
     *
     * @param paragraph Source paragraph.
     * @param options   Export styling rules.
     */
    public ParagraphXamlWriter(IParagraph paragraph, XamlOptions options) {
        if (paragraph == null) {
            String textBoxText = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    "WpfTextBoxObject", "paragraph");
            throw new ConversionException(textBoxText);
        }
        if (options == null) {
            String textBoxText = StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    "WpfTextBoxObject", "options");
            throw new ConversionException(textBoxText);
        }
        this.setMarginLeft(0);
        this.setMarginTop(0);

        bulletText = "&#x2022; ";

        this.setRuns(new List<HyperlinkInfo>());

        this.options = options;
        // Initiate runs and text for the text block
        this.appendRuns(paragraph);
    }

    // ---------------------------------------------------------------------
    //  Run extraction
    // ---------------------------------------------------------------------
    /**
     * Populates {@link #runs} with text portions, computes layout metadata and stores bullet
     * settings. Each run's text is XML-escaped.
     *
     * @param paragraph Source paragraph.
     */
    private void appendRuns(IParagraph paragraph) {
        this.setAlignment(paragraph.getParagraphFormat().getAlignment());

        // Set indentation if it has bullets
        if (paragraph.getParagraphFormat().getBullet().getType() == 1) {
            this.setBulleted(true);
        }
        RectangleF2 rect = ((Paragraph) paragraph).getLayoutData().getBounds();
        if (rect != null) {
            if (this.isBulleted()) {
                this.setMarginLeft(XamlScaling.scale(this.options, this.options.getOutputSize().getWidth(),
                        ((SlideSize) paragraph.getPresentation().getSlideSize()).getSize().getWidth(), rect.getX())
                        - 40.0f);
            } else {
                this.setMarginLeft(XamlScaling.scale(this.options, this.options.getOutputSize().getWidth(),
                        ((SlideSize) paragraph.getPresentation().getSlideSize()).getSize().getWidth(), rect.getX()));
            }
            this.setMarginLeft((float) MathHelper.round(this.getMarginLeft(), 2));

            this.setMarginTop(XamlScaling.scale(this.options, this.options.getOutputSize().getWidth(),
                    ((SlideSize) paragraph.getPresentation().getSlideSize()).getSize().getWidth(), rect.getY()));
            this.setMarginTop((float) MathHelper.round(this.getMarginTop(), 2));
            if (this.isBulleted()) {
                this.setWidth(XamlScaling.scale(this.options, this.options.getOutputSize().getWidth(),
                        ((SlideSize) paragraph.getPresentation().getSlideSize()).getSize().getWidth(), rect.getWidth())
                        + 1.0f + 40.0f);
            } else {
                this.setWidth(XamlScaling.scale(this.options, this.options.getOutputSize().getWidth(),
                        ((SlideSize) paragraph.getPresentation().getSlideSize()).getSize().getWidth(), rect.getWidth())
                        + 1.0f);
            }
            this.setWidth((float) MathHelper.round(this.getWidth(), 2));

            this.setHeight(XamlScaling.scale(this.options, this.options.getOutputSize().getWidth(),
                    ((SlideSize) paragraph.getPresentation().getSlideSize()).getSize().getWidth(), rect.getHeight()));
            this.setHeight((float) MathHelper.round(this.getHeight(), 2));
        }

        Iterator iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                IPortion portion = (IPortion) iterator.next();
                IPortionFormatEffectiveData format = portion.getPortionFormat().getEffective();
                String text = escapeXml(portion.getText());
                com.belvovio.editor.internal.c.a.c.Color color =
                        ((FillFormatEffectiveDataImpl) format.getFillFormat()).getFillColor().toColor();
                com.belvovio.editor.internal.c.a.c.Color backColor =
                        ((PortionFormatEffective) format).getHighlightColor().toColor();
                float fontSize = (float) MathHelper
                        .round((float) TypeHelper.toFloat(Float.valueOf(XamlScaling.scale(this.options,
                                this.options.getOutputSize().getWidth(),
                                ((SlideSize) paragraph.getPresentation().getSlideSize()).getSize().getWidth(),
                                format.getFontHeight())), 13), 2);
                String fontName =
                        format.getLatinFont() != null ? format.getLatinFont().getFontName() : StringHelper.EMPTY;

                boolean isUnderline = (format.getFontUnderline() != 0) && (format.getFontUnderline() != -1);
                if (format.getHyperlinkClick() != null && format.getHyperlinkClick().getColorSource() == 0) {
                    ((ColorFormat) paragraph.getPresentation().getMasterTheme().getColorScheme().getHyperlink())
                            .getColorData().copyTo(color);
                    isUnderline = true;
                }
                // Add run information to the collection
                FormatOptions formatInfo = new FormatOptions();
                formatInfo.setFontName(fontName);
                formatInfo.setBold(format.getFontBold());
                formatInfo.setFontSize(fontSize);
                formatInfo.setItalic(format.getFontItalic());
                formatInfo.setUnderline(isUnderline);

                HyperlinkInfo hyperlinkInfo = new HyperlinkInfo();
                hyperlinkInfo.setText(text);
                hyperlinkInfo.setForeground(color.toColor());
                hyperlinkInfo.setBackground(backColor.toColor());
                hyperlinkInfo.setFormat(formatInfo);
                hyperlinkInfo.setHyperlink(format.getHyperlinkClick());

                this.getRuns().addItem(hyperlinkInfo);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Escapes all characters that have a special meaning in XML/HTML and removes vertical tab
     * characters.
     *
     * @param str Source string.
     * @return Escaped string.
     */
    private String escapeXml(String str) {
        String res = StringHelper.replace(str, "&", "&amp;");
        res = StringHelper.replace(res, "\"", "&quot;");
        res = StringHelper.replace(res, "<", "&lt;");
        res = StringHelper.replace(res, ">", "&gt;");
        res = StringHelper.replace(res, "'", "&apos;");
        res = StringHelper.replace(res, "\u000b", "");
        return res;
    }

    // ---------------------------------------------------------------------
    //  XAML serialization
    // ---------------------------------------------------------------------
    /**
     * Writes the collected runs into a WPF TextBlock with consistent alignment and font settings.
     * Bullet glyphs and hyperlinks are also reflected in the resulting XAML string.
     */
    private String buildXaml() {
        if (this.getRuns().size() < 1) {
            return StringHelper.EMPTY;
        }

        String alignment = this.alignmentAttribute();
        String margin = this.marginAttribute();
        String size = this.sizeAttribute();
        java.lang.String[] args = new java.lang.String[]{margin, size, alignment};
        String txtBlock = StringHelper.format("<TextBlock TextWrapping=\"Wrap\"{0}{1}{2}>", (Object[]) args);
        if (this.isBulleted()) {
            String fontFamily =
                    this.fontFamilyAttribute(((HyperlinkInfo) this.getRuns().get_Item(0)).getFormat().getFontName());
            String fontSize =
                    this.fontSizeAttribute(((HyperlinkInfo) this.getRuns().get_Item(0)).getFormat().getFontSize());
            String foreground = this.colorAttribute(
                    ((HyperlinkInfo) this.getRuns().get_Item(0)).getForeground().toColor(), "Foreground");
            java.lang.String[] args2 = new java.lang.String[]{bulletText, fontFamily, fontSize, foreground};
            txtBlock = StringHelper.concat(txtBlock,
                    StringHelper.format("<Run Text=\"{0}\"{1}{2}{3}/>", (Object[]) args2));
        }

        Iterator iterator = this.getRuns().iterator();
        try {
            while (iterator.hasNext()) {
                HyperlinkInfo info = (HyperlinkInfo) iterator.next();
                String fontFamily = this.fontFamilyAttribute(info.getFormat().getFontName());
                String fontSize = this.fontSizeAttribute(info.getFormat().getFontSize());
                String foreground = this.colorAttribute(info.getForeground().toColor(), "Foreground");
                String fontWeight = this.weightAttribute(info.getFormat());
                String fontStyle = this.styleAttribute(info.getFormat());
                String textDecorations = this.decorationAttribute(info.getFormat());
                String background = this.colorAttribute(info.getBackground().toColor(), "Background");
                if (info.getHyperlink() != null) {
                    String url = info.getHyperlink().getExternalUrl();
                    java.lang.String[] args2 = new java.lang.String[]{
                            url != null ? escapeXml(url) : null, info.getText(), fontFamily, fontSize, foreground,
                            fontWeight, fontStyle, textDecorations, background};
                    txtBlock = StringHelper.concat(txtBlock,
                            StringHelper.format(
                                    "<Hyperlink NavigateUri=\"{0}\"><Run Text=\"{1}\"{2}{3}{4}{5}{6}{7}{8}/>" +
                                            "</Hyperlink>", (Object[]) args2));
                } else {
                    java.lang.String[] args2 = new java.lang.String[]{
                            info.getText(), fontFamily, fontSize, foreground, fontWeight, fontStyle,
                            textDecorations, background};

                    txtBlock = StringHelper.concat(txtBlock,
                            StringHelper.format("<Run Text=\"{0}\"{1}{2}{3}{4}{5}{6}{7}/>", (Object[]) args2));
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        txtBlock = StringHelper.concat(txtBlock, "</TextBlock>");
        return txtBlock;
    }

    /**
     * Generates a margin attribute using the pre-scaled layout coordinates.
     *
     * @return Margin attribute string.
     */
    private String marginAttribute() {
        java.lang.String[] args = new java.lang.String[]{
                SingleUtils.formatWithProvider(this.getMarginLeft(), XmlLocale.getInvariant()),
                SingleUtils.formatWithProvider(this.getMarginTop(), XmlLocale.getInvariant())};
        return StringHelper.format(" Margin=\"{0}, {1}\"", (Object[]) args);
    }

    /**
     * Generates the width/height attributes for the TextBlock.
     *
     * @return Size attribute string.
     */
    private String sizeAttribute() {
        java.lang.String[] args = new java.lang.String[]{
                SingleUtils.formatWithProvider(this.getWidth(), XmlLocale.getInvariant()),
                SingleUtils.formatWithProvider(this.getHeight(), XmlLocale.getInvariant())};
        return StringHelper.format(" Width=\"{0}\" Height=\"{1}\"", (Object[]) args);
    }

    /**
     * Returns a font family attribute if the font name is known.
     *
     * @param fontFamily Font family name.
     * @return Font family attribute or an empty string.
     */
    private String fontFamilyAttribute(String fontFamily) {
        if (StringHelper.isNullOrEmpty(fontFamily)) {
            return StringHelper.EMPTY;
        }

        java.lang.String[] args = new java.lang.String[]{escapeXml(fontFamily)};
        return StringHelper.format(" FontFamily=\"{0}\"", (Object[]) args);
    }

    /**
     * Generates the font size attribute.
     *
     * @param fontSize Font size in pixels.
     * @return Font size attribute or an empty string when the value is invalid.
     */
    private String fontSizeAttribute(float fontSize) {
        if (SingleUtils.isNaN(fontSize)) {
            return StringHelper.EMPTY;
        }

        java.lang.String[] args = new java.lang.String[]{
                SingleUtils.formatWithProvider(fontSize, XmlLocale.getInvariant())};
        return StringHelper.format(" FontSize=\"{0}\"", (Object[]) args);
    }

    /**
     * Produces a WPF color attribute for foreground/background properties.
     */
    private String colorAttribute(com.belvovio.editor.internal.c.a.c.Color color, String name) {
        if ((color != null) && !com.belvovio.editor.internal.c.a.c.Color.equalsColor(color,
                com.belvovio.editor.internal.c.a.c.Color.EMPTY)) {
            java.lang.String[] args = new java.lang.String[]{
                    name,
                    ByteUtils.format(color.getAlpha(), "X2"),
                    ByteUtils.format(color.getRed(), "X2"),
                    ByteUtils.format(color.getGreen(), "X2"),
                    ByteUtils.format(color.getBlue(), "X2")};
            return StringHelper.format(" {0}=\"#{1}{2}{3}{4}\"", (Object[]) args);
        }
        return StringHelper.EMPTY;
    }

    /**
     * Produces a font weight attribute when the run requests bold styling.
     *
     * @param formatInfo Text styling.
     * @return FontWeight attribute or an empty string.
     */
    private String weightAttribute(FormatOptions formatInfo) {
        if (formatInfo == null) {
            return StringHelper.EMPTY;
        }
        return formatInfo.isBold() ? " FontWeight=\"Bold\"" : StringHelper.EMPTY;
    }

    /**
     * Produces a font style attribute when the run requests italic styling.
     *
     * @param formatInfo Text styling.
     * @return FontStyle attribute or an empty string.
     */
    private String styleAttribute(FormatOptions formatInfo) {
        if (formatInfo == null) {
            return StringHelper.EMPTY;
        }
        return formatInfo.isItalic() ? " FontStyle=\"Italic\"" : StringHelper.EMPTY;
    }

    /**
     * Appends an underline text decorations attribute when necessary.
     *
     * @param formatInfo Text styling.
     * @return TextDecorations attribute or an empty string.
     */
    private String decorationAttribute(FormatOptions formatInfo) {
        if (formatInfo == null) {
            return StringHelper.EMPTY;
        }
        return formatInfo.isUnderline() ? " TextDecorations=\"Underline\"" : StringHelper.EMPTY;
    }

    @Override
    public String toString() {
        return this.buildXaml();
    }

    /**
     * Generates horizontal and vertical alignment attributes for the TextBlock.
     *
     * @return Alignment attribute string.
     */
    private String alignmentAttribute() {
        String horizontal = this.alignmentName(this.alignment);
        java.lang.String[] args = new java.lang.String[]{horizontal};
        return StringHelper.format(" HorizontalAlignment=\"{0}\" VerticalAlignment=\"Top\"", (Object[]) args);
    }

    /**
     * Converts the PowerPoint alignment enumeration into a WPF alignment name.
     *
     * @param align Alignment value.
     * @return Alignment string name.
     */
    private String alignmentName(int align) {
        switch (align) {
            case 0:
                return "Left";
            case 1:
                return "Center";
            case 2:
                return "Right";
            default:
                return "Left";
        }
    }
}
