package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Iterator;

/**
 Converts a PowerPoint paragraph to a Xamarin Label.
*/
class XamarinLabelObject implements Marker2 {
    private int alignment;

    public final int getAlignment2() {
        return this.alignment;
    }

    private void setAlignment(int value) {
        this.alignment = value;
    }

    private List<HyperlinkInfo> runs;

    public final List<HyperlinkInfo> getRuns() {
        return this.runs;
    }

    private void setRuns(List<HyperlinkInfo> value) {
        this.runs = value;
    }

    private boolean bulleted = false;

    /**
     Returns or set true if list items must be shown as bullets.
    */
    public final boolean isBulleted() {
        return this.bulleted;
    }

    private void setBulleted(boolean value) {
        this.bulleted = value;
    }

    private float x = 0f;

    public final float getX() {
        return this.x;
    }

    private void setX(float value) {
        this.x = value;
    }

    private float y = 0f;

    public final float getY() {
        return this.y;
    }

    private void setY(float value) {
        this.y = value;
    }

    private float width = 0f;

    public final float getWidth() {
        return this.width;
    }

    private void setWidth(float value) {
        this.width = value;
    }

    private float height = 0f;

    public final float getHeight() {
        return this.height;
    }

    private void setHeight(float value) {
        this.height = value;
    }

    @Override
    public String toString() {
        return buildXaml();
    }

    ///<param name="paragraph">Paragraph.</param>
    ///<param name="options">Options.</param>
    public XamarinLabelObject(IParagraph paragraph, XamlOptions options) {
        if (paragraph == null) {
            throw new ConversionException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"XamarinLabelObject", "paragraph"}));
        }

        if (options == null) {
            throw new ConversionException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
                    new Object[]{"XamarinLabelObject", "options"}));
        }

        setX(0);
        setY(0);
        bulletText = "&#x2022; ";
        setRuns(new List());
        this.options = options;
        addParagraph(paragraph);
    }

    private void addParagraph(IParagraph paragraph) {
        setAlignment(paragraph.getParagraphFormat().getAlignment());
        RectangleF bounds = ((Paragraph) paragraph).getLayoutInfo().getBounds();
        if (bounds != null) {
            setX(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(),
                    ((SlideSize) (paragraph.getPresentation().getSlideSize())).getSizeInPoints().getWidth(),
                    bounds.getX()));
            setX((float) (MathHelper.round((double) this.getX(), 2)));
            setY(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(),
                    ((SlideSize) (paragraph.getPresentation().getSlideSize())).getSizeInPoints().getWidth(),
                    bounds.getY()));
            setY((float) (MathHelper.round((double) this.getY(), 2)));
            setWidth(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(),
                    ((SlideSize) (paragraph.getPresentation().getSlideSize())).getSizeInPoints().getWidth(),
                    bounds.getWidth()));
            setWidth((float) (MathHelper.round((double) this.getWidth(), 2)));
            setHeight(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(),
                    ((SlideSize) (paragraph.getPresentation().getSlideSize())).getSizeInPoints().getWidth(),
                    bounds.getHeight()));
            setHeight((float) (MathHelper.round((double) this.getHeight(), 2)));
        }

        Iterator iterator = paragraph.getPortions().iterator();
        try {
            while (iterator.hasNext()) {
                IPortion portion = (IPortion) iterator.next();
                IPortionFormatEffectiveData portionFormat = portion.getPortionFormat().getEffective();
                String address = escapeXml(portion.getText());
                Color color = ((FillFormatEffectiveDataImpl) portionFormat.getFillFormat()).getFillColorValue().copy();
                Color visited = ((PortionFormatEffective) portionFormat).getHighlightColorValue().copy();
                float spacing = TypeHelper.castToFloat(Float.valueOf(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(),
                        ((SlideSize) (paragraph.getPresentation().getSlideSize())).getSizeInPoints().getWidth(), portionFormat.getFontHeight())), 13);
                String textt = StringExtensions.Empty;
                if (portionFormat.getLatinFont() != null) {
                    textt = portionFormat.getLatinFont().getFontName();
                }

                boolean hidden = portionFormat.getFontUnderline() != 0 && portionFormat.getFontUnderline() != -1;
                if (portionFormat.getHyperlinkClick() != null && portionFormat.getHyperlinkClick().getColorSource() == 0) {
                    ((ColorFormat) paragraph.getPresentation().getMasterTheme().getColorScheme().getHyperlink()).getColorValue().copyTo(color);
                    hidden = true;
                }

                FormatOptions target = new FormatOptions();
                target.setText(textt);
                target.setEnabled(portionFormat.getFontBold());
                target.setSpacing(spacing);
                target.setVisible(portionFormat.getFontItalic());
                target.setHidden(hidden);
                HyperlinkInfo link = new HyperlinkInfo();
                link.setAddress(address);
                link.setTooltipStyle(color.copy());
                link.setVisitedStyle(visited.copy());
                link.setTarget(target);
                link.setHyperlink(portionFormat.getHyperlinkClick());
                getRuns().addItem(link);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (paragraph.getParagraphFormat().getBullet().getType() == BulletType.Symbol) {
            setBulleted(true);
        }

    }

    ///<param name="text">Text for escaping.</param>
    ///<returns>Escaped string.</returns>
    private String escapeXml(String text) {
        text = StringExtensions.replace(text, "&", "&amp;");
        text = StringExtensions.replace(text, "\"", "&quot;");
        text = StringExtensions.replace(text, "<", "&lt;");
        text = StringExtensions.replace(text, ">", "&gt;");
        text = StringExtensions.replace(text, "'", "&apos;");
        text = StringExtensions.replace(text, "\u000b", "");
        return text;
    }

    private XamlOptions options;
    private String bulletText;

    private String buildXaml() {
        if (this.getRuns().size() < 1) {
            return StringExtensions.Empty;
        }

        String alignmentAsv = this.alignmentAttribute();
        String bounds = this.layoutBoundsAttribute();
        String xaml = StringExtensions.format("<Label LineBreakMode=\"WordWrap\"{0}{1}>\n    <Label.FormattedText>\n        <FormattedString>",
                new Object[]{bounds, alignmentAsv});
        if (this.isBulleted()) {
            String fontFamily = this.fontFamilyAttribute(this.getRuns().get_Item(0).getTarget().getText());
            String fontSize = this.fontSizeAttribute(this.getRuns().get_Item(0).getTarget().getSpacing());
            String color = this.colorAttribute(this.getRuns().get_Item(0).getTooltipStyle().copy(), "TextColor");
            xaml = StringExtensions.concat(xaml, StringExtensions.format("<Span Text=\"{0}\"{1}{2}{3}/>",
                    new Object[]{this.bulletText, fontFamily, fontSize, color}));
        }

        Iterator iterator = this.getRuns().iterator();
        try {
            while (iterator.hasNext()) {
                HyperlinkInfo run = (HyperlinkInfo) iterator.next();
                String color = this.colorAttribute(run.getTooltipStyle().copy(), "TextColor");
                String fontFamily = this.fontFamilyAttribute(run.getTarget().getText());
                String fontSize = this.fontSizeAttribute(run.getTarget().getSpacing());
                String fontAttributes = this.fontAttributes(run.getTarget());
                String decorations = this.textDecorationsAttribute(run.getTarget());
                String background = this.colorAttribute(run.getVisitedStyle().copy(), "BackgroundColor");
                if (run.getHyperlink() != null) {
                    String childxml = this.gestureRecognizersXml(run.getHyperlink());
                    xaml = StringExtensions.concat(xaml, StringExtensions.format("<Span Text=\"{0}\"{1}{2}{3}{4}{5}{6}>{7}</Span>",
                            new Object[]{run.getAddress(), fontFamily, fontSize, color, fontAttributes,
                            decorations, background, childxml}));
                } else {
                    xaml = StringExtensions.concat(xaml, StringExtensions.format("<Span Text=\"{0}\"{1}{2}{3}{4}{5}{6}/>",
                            new Object[]{run.getAddress(), fontFamily, fontSize, color, fontAttributes,
                            decorations, background}));
                }

            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        xaml = StringExtensions.concat(xaml, "      </FormattedString>\n    </Label.FormattedText>\n</Label>");
        return xaml;
    }

    private String layoutBoundsAttribute() {
        String s = StringExtensions.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}, {2}, {3}\"",
                new Object[]{SingleUtils.formatWithProvider(this.getX(), BindingContext.getFormatProvider()),
                SingleUtils.formatWithProvider(this.getY(), BindingContext.getFormatProvider()),
                SingleUtils.formatWithProvider(this.getWidth(), BindingContext.getFormatProvider()),
                SingleUtils.formatWithProvider(this.getHeight(), BindingContext.getFormatProvider())});
        return s;
    }

    ///<param name="fontFamily">Font family.</param>
    ///<returns>XML.</returns>
    private String fontFamilyAttribute(String fontFamily) {
        if (StringExtensions.isNullOrEmpty(fontFamily)) {
            return StringExtensions.Empty;
        }

        return StringExtensions.format(" FontFamily=\"{0}\"", new Object[]{fontFamily});
    }

    ///<param name="fontSize">Font size.</param>
    ///<returns>XML.</returns>
    private String fontSizeAttribute(float fontSize) {
        if (SingleUtils.isNaN(fontSize)) {
            return StringExtensions.Empty;
        }

        return StringExtensions.format(" FontSize=\"{0}\"",
                new Object[]{SingleUtils.formatWithProvider(fontSize, BindingContext.getFormatProvider())});
    }

    ///<param name="color">Color.</param>
    ///<param name="propertyName">Property name.</param>
    private String colorAttribute(Color color, String propertyName) {
        if (color != null && !Color.areEqual(color, Color.ArgbConstants)) {
            return StringExtensions.format(" {0}=\"#{1}{2}{3}{4}\"",
                    new Object[]{propertyName, ByteExtensions.toString(color.getA(), "X2"), ByteExtensions.toString(color.getR(), "X2"),
                    ByteExtensions.toString(color.getG(), "X2"), ByteExtensions.toString(color.getB(), "X2")});
        }

        return StringExtensions.Empty;
    }

    ///<param name="attrs">Font attrs.</param>
    ///<returns>Font attrs.</returns>
    private String fontAttributes(FormatOptions attrs) {
        if (attrs == null) {
            return StringExtensions.Empty;
        }

        String fontAttributes = StringExtensions.format(" FontAttributes=\"{0}{1}{2}\"",
                new Object[]{attrs.isEnabled() ? "Bold" : StringExtensions.Empty,
                attrs.isEnabled() && attrs.isVisible() ? ", " : StringExtensions.Empty,
                attrs.isVisible() ? "Italic" : StringExtensions.Empty});
        if (!attrs.isEnabled() && !attrs.isVisible()) {
            fontAttributes = StringExtensions.Empty;
        }

        return fontAttributes;
    }

    ///<param name="attrs">Font attrs.</param>
    private String textDecorationsAttribute(FormatOptions attrs) {
        if (attrs == null) {
            return StringExtensions.Empty;
        }

        return attrs.isHidden() ? " TextDecorations=\"Underline\"" : StringExtensions.Empty;
    }

    private String alignmentAttribute() {
        String alignmentAsv = this.alignmentValue(this.getAlignment2());
        return StringExtensions.format(" HorizontalTextAlignment=\"{0}\"", new Object[]{alignmentAsv});
    }

    ///<param name="alignment">Alignment.</param>
    ///<returns>Name of align.</returns>
    private String alignmentValue(int alignment) {
        switch (alignment) {
            case TextAlignment.Left:
                return "Start";
            case TextAlignment.Center:
                return "Center";
            case TextAlignment.Right:
                return "End";
            default:
                return "Start";
        }

    }

    ///<param name="hr">Hyperlink.</param>
    private String gestureRecognizersXml(IHyperlink hr) {
        String url = hr.getExternalUrl();
        return StringExtensions.format("<Span.GestureRecognizers>\n                    <TapGestureRecognizer Command=\"{0}\" CommandParameter=\"{1}\"/>\n                </Span.GestureRecognizers>",
                new Object[]{"{Binding ClickCommand}", url == null ? null : escapeXml(url)});
    }
}
