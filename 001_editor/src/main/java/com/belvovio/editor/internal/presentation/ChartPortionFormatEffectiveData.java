/*
 * Computes effective portion (text run) formatting for chart text by choosing an inherited base
 * and layering explicit values over it. forFormat works from a format's parent component to that
 * base: it uses the matching chart style entry when a style exists and the first series has a
 * styled type, and otherwise the text format of the chart, legend, axis or series labels;
 * forComponent does this for axes. copyFrom applies the format itself, gives chart titles their
 * height and bold rules, and lets the first paragraph and portion of an overriding text frame win.
 * hasOwnFormatting repeats that frame lookup to say whether any explicit value exists, and
 * bindSlide resolves the Latin font against theme font schemes.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.BinaryDelegate;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class ChartPortionFormatEffectiveData extends PortionFormatBase2<ChartPortionFormat, ChartPortionFormatEffectiveData> implements PortionEffectData {

    /**
     * Shared baseline built once by resetFields; forFormat hands back this same instance for
     * parentless formats and for the chart itself, so any change to it reaches every caller that
     * holds it.
     */
    private static final ChartPortionFormatEffectiveData DEFAULT = resetFields();
    /**
     * Marks a chart title whose height was given explicitly, whose chart has a style, or which was
     * already scaled; while it is set, copyFrom does not apply the 1.2 scaling. The copy
     * constructor and copyFrom carry it over from their source.
     */
    boolean overridden;
    /**
     * Filled by bindSlide with the nearest Chart ancestor, whose theme gives the minor Latin font
     * when no font is set.
     */
    private Chart chart;
    private ParentProvider themeSource;

    ChartPortionFormatEffectiveData() {
        this.overridden = false;
    }

    ChartPortionFormatEffectiveData(ChartPortionFormat format) {
        super(format);
        this.overridden = false;
    }

    /**
     * Copies the superclass fields from source first, then its overridden flag, so the new data
     * starts as a copy tied to the new format.
     */
    ChartPortionFormatEffectiveData(ChartPortionFormat format, ChartPortionFormatEffectiveData source) {
        super(format);
        super.copyFrom((ILayoutMarker)source);
        this.overridden = source.overridden;
    }

    /**
     * A null parent gives DEFAULT; a parent that is not an IChartComponent, or a component type
     * matched by no branch, raises NotImplementedException. Every other branch returns the
     * effective data of some other portion format rather than building new values.
     */
    static ChartPortionFormatEffectiveData forFormat(ChartPortionFormat format) {
        ChartPortionFormatEffectiveData result = null;
        IPresentationComponent parent = format.getParent_IPresentationComponent();
        if (parent == null) {
            result = DEFAULT;
        } else if (TypeHelper.isInstance2(parent, IChartComponent.class)) {
            IChartComponent component = TypeHelper.<IChartComponent>asType(parent, IChartComponent.class);

            // Styled charts take their text defaults from the chart style entries
            if (ChartTypeCharacterizer.isStyledType(((Chart)component.getChart()).getChartData().getSeries().get_Item(0).getType()) && ((Chart)component.getChart()).getChartStyle().isPresent()) {
                Chart chart = (Chart)component.getChart();

                // A ChartTitle that is the chart's own title uses the title entry; any other
                // ChartTitle falls through to the axis title entry.
                if (TypeHelper.<ChartTitle>isInstance2(component, ChartTitle.class)) {
                    if (component.getChart().getChartTitle() == component) {
                        ChartPortionFormat portionFormat = (ChartPortionFormat)chart.getChartStyle().getTitleEntry().getTextFormat().getPortionFormat();
                        return portionFormat.toEffectiveData();

                    }
                    ChartPortionFormat portionFormat = (ChartPortionFormat)chart.getChartStyle().getAxisTitleEntry().getTextFormat().getPortionFormat();
                    return portionFormat.toEffectiveData();
                }
                // This test is on the parent, not the component: legend entry properties take the
                // legend's own text format even under a chart style, and it runs before the Legend
                // test on the component.
                if (TypeHelper.<LegendEntryProperties>isInstance2(parent, LegendEntryProperties.class)) {
                    ChartPortionFormat portionFormat = (ChartPortionFormat)((Legend)component.getChart().getLegend()).getTextFormat().getPortionFormat();
                    return portionFormat.toEffectiveData();
                }
                if (TypeHelper.<Legend>isInstance2(component, Legend.class)) {
                    ChartPortionFormat portionFormat = (ChartPortionFormat)chart.getChartStyle().getLegendEntry().getTextFormat().getPortionFormat();
                    return portionFormat.toEffectiveData();
                }

                if (TypeHelper.isInstance2(component, DataTable.class)) {
                    ChartPortionFormat portionFormat = (ChartPortionFormat)chart.getChartStyle().getDataTableEntry().getTextFormat().getPortionFormat();
                    return portionFormat.toEffectiveData();
                }

                if (TypeHelper.<Trendline>isInstance2(component, Trendline.class)) {
                    ChartPortionFormat portionFormat = (ChartPortionFormat)chart.getChartStyle().getTrendlineEntry().getTextFormat().getPortionFormat();
                    return portionFormat.toEffectiveData();
                }

                // Data labels are matched on the parent as well; styled charts whose component
                // fits no style branch continue to the unstyled checks below.
                if (TypeHelper.isInstance2(parent, DataLabel.class) ||
                    TypeHelper.isInstance2(parent, DataLabelFormat.class)) {
                    ChartPortionFormat portionFormat = (ChartPortionFormat)chart.getChartStyle().getDataLabelEntry().getTextFormat().getPortionFormat();
                    return portionFormat.toEffectiveData();
                }
            }
            // Axes always go to forComponent, which repeats the style check on its own and chooses
            // between category and value entries.
            if (TypeHelper.<Axis>isInstance2(component, Axis.class)) {
                return forComponent(component);
            }

            // Without a matching style entry these components use the chart-wide text format.
            if (TypeHelper.isInstance2(component, Legend.class) ||
                TypeHelper.isInstance2(component, DataTable.class) ||
                TypeHelper.isInstance2(component, ChartTitle.class) ||
                TypeHelper.isInstance2(component, Trendline.class)) {
                ChartPortionFormat portionFormat = (ChartPortionFormat)((Chart)component.getChart()).getTextFormat().getPortionFormat();
                return portionFormat.toEffectiveData();
            }
            if (TypeHelper.isInstance2(parent, LegendEntryProperties.class)) {
                ChartPortionFormat portionFormat = (ChartPortionFormat)((Legend)component.getChart().getLegend()).getTextFormat().getPortionFormat();
                return portionFormat.toEffectiveData();
            }

            // An axis shape inherits the text format of the axis it belongs to.
            if (TypeHelper.isInstance2(component, ChartAxisShape.class)) {
                ChartPortionFormat portionFormat = (ChartPortionFormat)((ChartAxisShape)component).getAxis().getTextFormat().getPortionFormat();
                return portionFormat.toEffectiveData();
            }

            // Labels formatted through a collection inherit the chart-wide text; a single label
            // inherits its series' default data label format, so series-wide settings reach each
            // label. Any other owner throws.
            if (TypeHelper.isInstance2(component, DataLabelFormat.class)) {
                DataLabelFormat df = TypeHelper.<DataLabelFormat>asType(component, DataLabelFormat.class);
                if (TypeHelper.isInstance2(df.getOwner(), DataLabelCollection.class)) {
                    ChartPortionFormat portionFormat = (ChartPortionFormat)((Chart)df.getOwner().getChart()).getTextFormat().getPortionFormat();
                    return portionFormat.toEffectiveData();
                }
                if (TypeHelper.isInstance2(df.getOwner(), DataLabel.class)) {
                    DataLabelFormat format1 = (DataLabelFormat)((DataLabel)df.getOwner()).getParentSeries().getLabels().getDefaultDataLabelFormat();
                    ChartPortionFormat portionFormat = (ChartPortionFormat)format1.getTextFormat().getPortionFormat();
                    return portionFormat.toEffectiveData();
                }
                throw new NotImplementedException();
            }
            // The chart itself resolves to DEFAULT; any other component type throws.
            if (TypeHelper.isInstance2(component, Chart.class)) {
                result = DEFAULT;
            } else {
                throw new NotImplementedException();
            }
        } else {
            throw new NotImplementedException();
        }

        return result;
    }

    /**
     * With a chart style, the type group of the first series picks the category or value axis
     * entry, and the chart's own text format is then applied on top so that its explicit values
     * override the style. Without a style, or for a group with no case, the chart text format
     * alone is used and a missing one raises ArgumentException.
     */
    private static ChartPortionFormatEffectiveData forComponent(IChartComponent component) {
        Chart chart = (Chart)component.getChart();
        // chartTextExTwo records only whether the chart has a style.
        boolean chartTextExTwo = ((Chart)component.getChart()).getChartStyle().isPresent();
        ChartPortionFormat oldFormat = null;
        if (component.getChart().getTextFormat() != null) {
            oldFormat = (ChartPortionFormat)((Chart)component.getChart()).getTextFormat().getPortionFormat();
        }
        if (chartTextExTwo) {
            ChartPortionFormatEffectiveData result = null;
            // Pick the category or value axis style entry depending on the chart type group
            switch(ChartTypeCharacterizer.getTypeGroup(component.getChart().getChartData().getSeries().get_Item(0).getType())) {
                case 1:
                    result = ((ChartPortionFormat)chart.getChartStyle().getCategoryAxisEntry().getTextFormat().getPortionFormat()).toEffectiveData();
                    break;
                case 2:
                case 7:
                case 8:
                    // For groups 2, 7 and 8 the primary and secondary horizontal axes take the
                    // category entry and every other axis the value entry; group 4 below reverses
                    // this, so a horizontal axis there gets the value entry.
                    if (component != component.getChart().getAxes().getHorizontalAxis() &&
                            component != component.getChart().getAxes().getSecondaryHorizontalAxis()) {
                        result = ((ChartPortionFormat)chart.getChartStyle().getValueAxisEntry().getTextFormat().getPortionFormat()).toEffectiveData();

                    } else result = ((ChartPortionFormat)chart.getChartStyle().getCategoryAxisEntry().getTextFormat().getPortionFormat()).toEffectiveData();
                    break;
                case 3:
                    result = ((ChartPortionFormat)chart.getChartStyle().getValueAxisEntry().getTextFormat().getPortionFormat()).toEffectiveData();
                    break;
                case 4:
                    if (component != component.getChart().getAxes().getHorizontalAxis() &&
                            component != component.getChart().getAxes().getSecondaryHorizontalAxis()) {
                        result = ((ChartPortionFormat)chart.getChartStyle().getCategoryAxisEntry().getTextFormat().getPortionFormat()).toEffectiveData();
                    } else result = ((ChartPortionFormat)chart.getChartStyle().getValueAxisEntry().getTextFormat().getPortionFormat()).toEffectiveData();
                    break;
                case 5:
                    result = ((ChartPortionFormat)chart.getChartStyle().getValueAxisEntry().getTextFormat().getPortionFormat()).toEffectiveData();
                    break;
            }
            // A null result means the group matched no case, and control falls through to the
            // unstyled path.
            if (result != null) {
                if (oldFormat != null) {
                    // applyFormat returns at once for an empty format, leaving the style values
                    // untouched.
                    result.applyFormat(oldFormat);
                }

                return result;
            }
        }
        if (oldFormat == null) {
            throw new ArgumentException("Chart Portion Format cannot be null.");
        }
        return oldFormat.toEffectiveData();
    }

    /**
     * Only the two fills, a font height of 10 and a minimal kerning size of 8 are set; every other
     * field keeps the value the no-argument constructor leaves.
     */
    private static ChartPortionFormatEffectiveData resetFields() {
        ChartPortionFormatEffectiveData data = new ChartPortionFormatEffectiveData();
        data.fillFormat = FillFormatEffectiveDataImpl.createEmpty();
        data.underlineFillFormat = FillFormatEffectiveDataImpl.createEmpty();
        data.fontHeight = 10;
        data.kerningMinimalSize = 8;
        return data;
    }

    @Override
    void copyFrom(ILayoutMarker source, ChartPortionFormat format) {
        super.copyFrom(source);
        this.overridden = ((ChartPortionFormatEffectiveData)source).overridden;
        applyFormat(format);
        if (format.getParentComponent() != null) {
            ITextFrame textFrame = null;

            if (TypeHelper.<ChartTitle>isInstance2(format.getParentComponent(), ChartTitle.class)) {
                // Having a chart style counts as an override and so blocks the 1.2 scaling below.
                if (TypeHelper.asType(TypeHelper.<ChartTitle>asType(format.getParentComponent(), ChartTitle.class).getChart(), Chart.class).getChartStyle().isPresent()) {
                    overridden = true;
                }
                if (TypeHelper.<Chart>isInstance2(
                    TypeHelper.<ParentProvider>asType(format.getParentComponent(), ParentProvider.class).getParent_Immediate(),
                    Chart.class)) {
                    // For a title whose immediate parent is the chart: if fontHeightValid is set
                    // the height becomes 18; otherwise, unless already overridden, the inherited
                    // height is scaled once, e.g. 10 becomes 12, and overridden is set so a later
                    // copy from this data does not scale again.
                    if (fontHeightValid) {
                        fontHeight = 18;
                    } else if (!overridden) {
                        // The chart title is drawn 20% larger than the inherited height
                        float h = fontHeight *1.2f;
                        // The scaled value is assigned only when it does not compare equal to NaN;
                        // the flags below are updated either way.
                        if (!ObjectHelper.areEqual(Float.valueOf(h), Float.valueOf(Float.NaN))) {
                            fontHeight = h;
                        }

                        overridden = true;
                        fontHeightValid = false;
                    }
                }

                // Styled series types clear fontBoldUnset, which skips the default below;
                // otherwise a title with no bold setting becomes bold (fontBold 1).
                if (ChartTypeCharacterizer.isStyledType(
                    TypeHelper.asType(
                        format.getParentComponent(),
                        ChartTitle.class).getChart().getChartData().getSeries().get_Item(0).getType())) {
                    fontBoldUnset = false;
                }
                if (fontBoldUnset) {
                    fontBold = 1;
                }
                // Titles, trendlines and data label formats whose immediate parent is a DataLabel
                // supply an overriding text frame; any other parent leaves it null and skips the
                // frame step.
                textFrame = TypeHelper.<ChartTitle>asType(format.getParentComponent(), ChartTitle.class).getTextFrameForOverriding();
            } else if (TypeHelper.<Trendline>isInstance2(format.getParentComponent(), Trendline.class)) {
                textFrame = TypeHelper.asType(format.getParentComponent(), Trendline.class).getTextFrameForOverriding();
            } else if (TypeHelper.<DataLabelFormat>isInstance2(format.getParentComponent(), DataLabelFormat.class)) {
                if (TypeHelper.<DataLabel>isInstance2(((DataLabelFormat)format.getParentComponent()).getParent_Immediate(), DataLabel.class)) {
                    textFrame = TypeHelper.asType(((DataLabelFormat)format.getParentComponent()).getParent_Immediate(), DataLabel.class).getTextFrameForOverriding();
                }
            }

            // Explicit formatting of the first paragraph and its first portion overrides the inherited values
            if (textFrame != null && textFrame.getParagraphs().getCount() > 0) {
                // The paragraph's default portion format gives the starting values; the first
                // portion replaces each one only where it is set (height not NaN, font not null,
                // bold and fill type not -1). Example: default height 14 with a first portion
                // height of NaN gives fontHeight 14.
                IParagraph para = textFrame.getParagraphs().get_Item(0);
                IPortionFormat defaultPortionFormat = para.getParagraphFormat().getDefaultPortionFormat();
                float pfh = defaultPortionFormat.getFontHeight();
                IFontData pfln = defaultPortionFormat.getLatinFont();
                byte pfb = defaultPortionFormat.getFontBold();
                IFillFormat pff = defaultPortionFormat.getFillFormat();
                if (para.getPortions().getCount() > 0) {
                    IPortionFormat pf = para.getPortions().get_Item(0).getPortionFormat();
                    if (!SingleUtils.isNaN(pf.getFontHeight())) {
                        pfh = pf.getFontHeight();
                    }
                    if (pf.getLatinFont() != null) {
                        pfln = pf.getLatinFont();
                    }
                    if (pf.getFontBold() != -1) {
                        pfb = pf.getFontBold();
                    }
                    if (pf.getFillFormat().getFillType() != -1) {
                        pff = pf.getFillFormat();
                    }
                }

                // Each value that ends up set is written and its unset or valid flag cleared, so
                // later steps treat it as explicit.
                if (!SingleUtils.isNaN(pfh)) {
                    fontHeight = pfh;
                    fontHeightValid = false;
                }
                if (pfln != null) {
                    latinFont = (FontData)pfln;
                    latinFontUnset = false;
                }
                if (pfb != -1) {
                    fontBold = pfb;
                    fontBoldUnset = false;
                }
                if (pff.getFillType() != -1) {
                    // The fill is merged into the existing fill through applyFrom rather than
                    // replacing the object.
                    fillFormat.applyFrom((FillFormat)pff);
                }
            }
        }
    }

    /**
     * An empty format changes nothing. A chart title format with an explicit height sets
     * overridden, which stops copyFrom from scaling that height.
     */
    final void applyFormat(ChartPortionFormat portionFormat) {
        if (portionFormat.isEmpty()) {
            return;
        }
        super.applyFormat(portionFormat);
        if (TypeHelper.<ChartTitle>isInstance2(portionFormat.getParentComponent(), ChartTitle.class) &&
            !SingleUtils.isNaN(portionFormat.getFontHeight())) {
            overridden = true;
        }
    }

    /**
     * Follows the same frame lookup and value resolution as copyFrom but only reports whether
     * anything is set: true for a title whose immediate parent is the chart when the chart has no
     * style, or when any of height, Latin font, bold or fill type is set in the first paragraph's
     * default or its first portion. The starting values of the locals matter only when no frame
     * text exists, and then the result is false.
     */
    static boolean hasOwnFormatting(ChartPortionFormat format)
    {
        if (format.getParentComponent() != null) {
            ITextFrame textFrame = null;
            float pfh = 0;
            IFontData pfln = null;
            byte pfb = 0;
            IFillFormat pff = null;

            if (TypeHelper.<ChartTitle>isInstance2(format.getParentComponent(), ChartTitle.class)) {
                boolean overridden = TypeHelper.asType(TypeHelper.<ChartTitle>asType(format.getParentComponent(), ChartTitle.class).getChart(), Chart.class).getChartStyle().isPresent();
                if (TypeHelper.<Chart>isInstance2(
                    TypeHelper.<ParentProvider>asType(format.getParentComponent(), ParentProvider.class).getParent_Immediate(),
                    Chart.class) && !overridden) {
                    return true;
                }
                textFrame = TypeHelper.<ChartTitle>asType(format.getParentComponent(), ChartTitle.class).getTextFrameForOverriding();
            } else if (TypeHelper.<Trendline>isInstance2(format.getParentComponent(), Trendline.class)) {
                textFrame = TypeHelper.asType(format.getParentComponent(), Trendline.class).getTextFrameForOverriding();
            } else if (TypeHelper.<DataLabelFormat>isInstance2(format.getParentComponent(), DataLabelFormat.class)) {
                if (TypeHelper.<DataLabel>isInstance2(((DataLabelFormat)format.getParentComponent()).getParent_Immediate(), DataLabel.class)) {
                    textFrame = TypeHelper.asType(((DataLabelFormat)format.getParentComponent()).getParent_Immediate(), DataLabel.class).getTextFrameForOverriding();
                }
            }

            if (textFrame != null && textFrame.getParagraphs().getCount() > 0) {
                // Each lookup starts from the first paragraph, so a frame with paragraphs always
                // assigns pff before its fill type is read.
                pfh = textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getFontHeight();
                pfln = textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getLatinFont();
                pfb = textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getFontBold();
                pff = textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getFillFormat();

                if (textFrame.getParagraphs().get_Item(0).getPortions().getCount() > 0) {
                    if (!SingleUtils.isNaN(textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFontHeight())) {
                        pfh = textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFontHeight();
                    }
                    if (textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getLatinFont() != null) {
                        pfln = textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getLatinFont();
                    }
                    if (textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFontBold() != -1) {
                        pfb = textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFontBold();
                    }
                    if (textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getFillType() != -1) {
                        pff = textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat();
                    }
                }

                if (!SingleUtils.isNaN(pfh)) {
                    return true;
                }
                if (pfln != null) {
                    return true;
                }
                if (pfb != -1) {
                    return true;
                }
                if (pff.getFillType() != -1) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    void bindSlide(IBaseSlide slide) {
        IFontData latinFont = null;
        if (slide != null) {
            this.themeSource = getParentProvider();
            // findAncestor writes its result into a one-element array, which is then copied back
            // into the chart field.
            Chart[] argChart_16_ref = {chart};
            AncestorFinder.findAncestor(Chart.class, themeSource, argChart_16_ref);
            chart = argChart_16_ref[0];
            IFontSchemeEffectiveData target = chart.createThemeEffective().getFontScheme();
            if (latinFontUnset) {
                latinFont = target.getMinor().getLatinFont();
            }
            else {
                target = slide.createThemeEffective().getFontScheme();
                latinFont = this.latinFont;
                String name = latinFont.getFontName();
                // Theme font references resolve against the slide's font scheme
                if (name.charAt(0) == '+') {
                    if (StringHelper.startsWith(name, "+mn")) {
                        latinFont = target.getMinor().getLatinFont();
                    }
                    if (StringHelper.startsWith(name, "+mj")) {
                        latinFont = target.getMajor().getLatinFont();
                    }
                }
            }
        }
        resolveSlideFonts(slide, latinFont);
    }

    @Override
    boolean isEqualTo(ChartPortionFormatEffectiveData other) {
        if (ObjectHelper.areSame(this, other)) {
            return true;
        }
        return super.isEqualTo(other);
    }


    /**
     * Chart title formats get null here; all others are built by buildEffective, whose delegate
     * creates each instance through the copy constructor.
     */
    static ChartPortionFormatEffectiveData createEffective(ChartPortionFormat portionFormat)
    {
        if (portionFormat.getParentComponent() != null && TypeHelper.isInstance2(portionFormat.getParentComponent(), ChartTitle.class))
            return null;

        return buildEffective(ChartPortionFormatEffectiveData.class, portionFormat, new BinaryDelegate<ChartPortionFormat, ChartPortionFormatEffectiveData, ChartPortionFormatEffectiveData>() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.ChartPortionFormatEffectiveData.CreateEmpty(Aspose.Slides.Charts.ChartPortionFormat,Aspose.Slides.ChartPortionFormatEffectiveData)";
            }
            @Override
            public ChartPortionFormatEffectiveData invoke(ChartPortionFormat arg0, ChartPortionFormatEffectiveData arg1) {
                return create(arg0, arg1);
            }
        });

    }

    /**
     * Pairs the new format with the source data through the copy constructor, keeping the source's
     * overridden flag.
     */
    private static ChartPortionFormatEffectiveData create(ChartPortionFormat portionFormat, ChartPortionFormatEffectiveData source) {
        return new ChartPortionFormatEffectiveData(portionFormat, source);
    }

}
