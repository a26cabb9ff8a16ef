/*
 * Moves chart data-label settings in both directions between the DataLabels2 markup element and an
 * in-memory IDataLabelCollection. applyLabelSettings reads the markup into the collection's
 * default label format, its leader-line format and geometry, and each point's own label.
 * saveLabelSettings does the reverse, creating child elements only through delegates, so a hidden
 * collection produces no element. Extension entries read on load are kept in the collection's
 * extras and handed back to the extension writer on save. hasVisibleLabels decides whether
 * anything is written at all.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartPart;
import com.belvovio.editor.internal.markup.elements.DataLabel2;
import com.belvovio.editor.internal.markup.elements.DataLabelExtensions;
import com.belvovio.editor.internal.markup.elements.DataLabels2;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NumFmtElement;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;
import com.belvovio.editor.internal.markup.elements.VaryColors;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class DataLabelsHelper {
    /**
     * Copies each markup setting that is present onto the collection, and a null element leaves
     * the collection unchanged. The casts to DataLabelCollection and DataLabelFormat require that
     * concrete implementation.
     */
    public static void applyLabelSettings(IDataLabelCollection labels, DataLabels2 dataLabels, PresentationContext3 context) {
        if (dataLabels == null)
            return;

        ParagraphExtras extras = ((DataLabelCollection)labels).getExtras();

        // Linked-to-source is stored as a byte, so only the value 1 counts as true.
        if (dataLabels.getNumberFormat() != null) {
            labels.getDefaultDataLabelFormat().setNumberFormat(dataLabels.getNumberFormat().getFormatCode());
            labels.getDefaultDataLabelFormat().setNumberFormatLinkedToSource(dataLabels.getNumberFormat().getLinkedToSource() == 1);
        }

        if (dataLabels.getShapeProperties() != null)
            FormatApplier.applyFormat(labels.getDefaultDataLabelFormat().getFormat(), dataLabels.getShapeProperties(), context);

        if (dataLabels.getTextProperties() != null)
            ChartTextConverter.applyTextBody(labels.getDefaultDataLabelFormat().getTextFormat(), dataLabels.getTextProperties(), context);

        if (dataLabels.getPosition() != null)
            ((DataLabelFormat)labels.getDefaultDataLabelFormat()).setPositionValue(dataLabels.getPosition().getVal());

        // The four show flags default differently by document setting: with overrideDefaults a
        // missing element means false, otherwise it means true. For example, an absent showValue
        // gives false in the first branch and true in the second. Percent, bubble size and leader
        // lines change only when present.
        if (((DocumentProperties)context.getPresentation().getDocumentProperties()).isOverrideDefaults()) {
            labels.getDefaultDataLabelFormat().setShowLegendKey(dataLabels.getShowLegendKey() != null && dataLabels.getShowLegendKey().getVal());
            labels.getDefaultDataLabelFormat().setShowValue(dataLabels.getShowValue() != null && dataLabels.getShowValue().getVal());
            labels.getDefaultDataLabelFormat().setShowCategoryName(dataLabels.getShowCategoryName() != null && dataLabels.getShowCategoryName().getVal());
            labels.getDefaultDataLabelFormat().setShowSeriesName(dataLabels.getShowSeriesName() != null && dataLabels.getShowSeriesName().getVal());
        } else {
            labels.getDefaultDataLabelFormat().setShowLegendKey(dataLabels.getShowLegendKey() == null || dataLabels.getShowLegendKey().getVal());
            labels.getDefaultDataLabelFormat().setShowValue(dataLabels.getShowValue() == null || dataLabels.getShowValue().getVal());
            labels.getDefaultDataLabelFormat().setShowCategoryName(dataLabels.getShowCategoryName() == null || dataLabels.getShowCategoryName().getVal());
            labels.getDefaultDataLabelFormat().setShowSeriesName(dataLabels.getShowSeriesName() == null || dataLabels.getShowSeriesName().getVal());
        }

        if (dataLabels.getShowPercent() != null)
            labels.getDefaultDataLabelFormat().setShowPercentage(dataLabels.getShowPercent().getVal());

        if (dataLabels.getShowBubbleSize() != null)
            labels.getDefaultDataLabelFormat().setShowBubbleSize(dataLabels.getShowBubbleSize().getVal());

        if (dataLabels.getShowLeaderLines() != null)
            labels.getDefaultDataLabelFormat().setShowLeaderLines(dataLabels.getShowLeaderLines().getVal());

        // The leader-line shape properties go into the collection-level format, not into the
        // default label format.
        if (dataLabels.getLeaderLines() != null)
            FormatApplier.applyFormat(((DataLabelCollection)labels).getFormat(), dataLabels.getLeaderLines().getShapeProperties(), context);

        if (dataLabels.getSeparator() != null)
            labels.getDefaultDataLabelFormat().setSeparator(dataLabels.getSeparator());

        // A present delete element whose flag is true hides the whole collection.
        if (dataLabels.getDelete() != null && ((VaryColors)dataLabels.getDelete().getValue()).getVal())
            labels.hide();

        // Every extension entry is stored in extras so that saveLabelSettings can pass it back to
        // the extension writer.
        DataLabelExtensions extensionHelper = new DataLabelExtensions(dataLabels.getExtensionList());
        extras.setItems(extensionHelper.getExtensions().toArray(new ChartPart[0]));

        // A leader-lines extension marks the labels as data callouts and fills the callout
        // geometry. On save, this geometry is written only when the callout flag is set.
        if (extensionHelper.getLeaderLinesExt() != null) {
            labels.getDefaultDataLabelFormat().setShowLabelAsDataCallout(true);
            ShapeGeometry4.applyGeometry(((DataLabelCollection)labels).getGeometryShape(), extensionHelper.getLeaderLinesExt(), context);
        }

        // This is read after the plain showLeaderLines element, so the extension value wins when
        // both are present.
        if (extensionHelper.getShowLeaderLinesExt() != null)
            labels.getDefaultDataLabelFormat().setShowLeaderLines(extensionHelper.getShowLeaderLinesExt().getVal());

        // This is applied after the leader-line shape properties, onto the same collection format.
        if (extensionHelper.getSpPrExt() != null)
            FormatApplier.applyFormat(((DataLabelCollection)labels).getFormat(), extensionHelper.getSpPrExt(), context);

        if (extensionHelper.getShowDataLabelsRangeExt() != null)
            labels.getDefaultDataLabelFormat().setShowLabelValueFromCell(extensionHelper.getShowDataLabelsRangeExt().getVal());

        // The index is read as unsigned 32-bit and must be at most size minus one. With 3 points,
        // indexes 0 to 2 are written and 5 is skipped. With no points, size minus one is -1, so
        // nothing is written. Negative raw indexes become large unsigned values and are skipped as
        // well.
        if (dataLabels.getDataLabels() != null)
            for (DataLabel2 labelData : dataLabels.getDataLabels())
                if ((labelData.getIndex().getValue() & 0xFFFFFFFFL) <= labels.getParentSeries().getDataPoints().size() - 1)
                    DataLabelSerializer.writeDataLabel(labels.getParentSeries().getDataPoints().get_Item((int)labelData.getIndex().getValue()).getLabel(), labelData, context);
    }

    /**
     * Writes only when a delegate is given and hasVisibleLabels is true. The delegate is invoked
     * once to create the DataLabels2 element, so with no visible labels no element is created.
     */
    public static void saveLabelSettings(final IDataLabelCollection labels, NoArgDelegate<DataLabels2> getDataLabels, final PptxMediaContext context) {
        if ((getDataLabels != null) && hasVisibleLabels(labels)) {
            final DataLabels2 dataLabels = getDataLabels.invoke();

            IDataLabelFormat labelFormat = labels.getDefaultDataLabelFormat();

            // All seven show flags are written explicitly, so reading them back does not depend on
            // the overrideDefaults rule.
            dataLabels.addShowLegendKey().setVal(labelFormat.getShowLegendKey());
            dataLabels.addShowValue().setVal(labelFormat.getShowValue());
            dataLabels.addShowCategoryName().setVal(labelFormat.getShowCategoryName());
            dataLabels.addShowSeriesName().setVal(labelFormat.getShowSeriesName());
            dataLabels.addShowPercent().setVal(labelFormat.getShowPercentage());
            dataLabels.addShowBubbleSize().setVal(labelFormat.getShowBubbleSize());
            dataLabels.addShowLeaderLines().setVal(labelFormat.getShowLeaderLines());

            // For pie chart types, the collection's leader-line format is written into the
            // leader-lines element. Other types carry it in the extension built further down.
            if(ChartTypeCharacterizer.isChartTypePie(((DataLabelCollection)labels).getParentSeries().getType()) && FormatApplier.hasFormatting(((DataLabelCollection)labels).getFormat(), null)) {
                FormatApplier.applyFormatLazy(((DataLabelCollection)labels).getFormat(), new NoArgDelegate<ShapeProperties6>() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(dataLabels.addLeaderLines()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData.AddSpPr()";
                    }
                    public ShapeProperties6 getShapeProperties() {
                        return dataLabels.addLeaderLines().addShapeProperties();
                    }
                    @Override
                    public ShapeProperties6 invoke() {
                        return getShapeProperties();
                    }
                }, context, null, false);
            }

            // An empty separator means none was set, so no separator is written.
            if (!"".equals(labelFormat.getSeparator()))
                dataLabels.setSeparator(labelFormat.getSeparator());

            // Position -1 means unset, and no position element is added.
            if (labelFormat.getPosition() != -1)
                dataLabels.addPosition().setValue(labelFormat.getPosition());

            final DataLabelFormat labelFormat1 = (DataLabelFormat)labels.getDefaultDataLabelFormat();

            // The delegate creates the shape-properties child only when FormatApplier invokes it.
            // Its id joins the element's identity hash with a fixed text, so each element gets its
            // own key.
            FormatApplier.applyFormatLazy(labelFormat1.getFormat(), new NoArgDelegate<ShapeProperties6>() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(dataLabels) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddSpPr()";
                }
                public ShapeProperties6 getShapeProperties() {
                    return dataLabels.addShapeProperties();
                }
                @Override
                public ShapeProperties6 invoke() {
                    return getShapeProperties();
                }
            }, context, null, false);

            // The same lazy pattern applies to the text-properties child.
            ChartTextConverter.applyTextBodyLazy(labelFormat1.getChartTextFormat(), new NoArgDelegate<TextBody>() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(dataLabels) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddTxPr()";
                }
                public TextBody getTextBody() {
                    return dataLabels.addTextProperties();
                }
                @Override
                public TextBody invoke() {
                    return getTextBody();
                }
            }, context);

            // An empty number format writes no number-format element. The linked flag is stored as
            // byte 1 or 0.
            if (!"".equals(labelFormat.getNumberFormat())) {
                NumFmtElement numFmt = dataLabels.addNumberFormat();
                numFmt.setFormatCode(labelFormat.getNumberFormat());
                numFmt.setLinkedToSource((labelFormat.isNumberFormatLinkedToSource()) ? (byte)1 : (byte)0);
            }

            // This runs after the lazy writers, so a null shape or text properties element means
            // nothing was written for them. When nothing besides the show flags exists and the
            // collection is hidden, the element is reduced to delete=true with all seven flags
            // removed.
            if (dataLabels.getSeparator() == null && dataLabels.getPosition() == null && dataLabels.getShapeProperties() == null && dataLabels.getTextProperties() == null && dataLabels.getNumberFormat() == null && !labels.isVisible()) {
                ((VaryColors)dataLabels.addElement("delete").getValue()).setVal(true);
                dataLabels.setShowLegendKey(null);
                dataLabels.setShowValue(null);
                dataLabels.setShowCategoryName(null);
                dataLabels.setShowSeriesName(null);
                dataLabels.setShowPercent(null);
                dataLabels.setShowBubbleSize(null);
                dataLabels.setShowLeaderLines(null);
            }

            // Each label is passed with its index as an unsigned long and with the default format.
            // The delegate adds a label child only if the serializer invokes it.
            for (int idx = 0; idx < labels.getCount(); idx++)
                DataLabelSerializer.writeDataLabelFull(labels.get_Item(idx), new NoArgDelegate<DataLabel2>() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(dataLabels) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddDLbl()";
                    }
                    public DataLabel2 getDataLabel() {
                        return dataLabels.addDataLabel();
                    }
                    @Override
                    public DataLabel2 invoke() {
                        return getDataLabel();
                    }
                }, idx & 0xFFFFFFFFL, labels.getDefaultDataLabelFormat(), context);

            // Starts with no extension entries, so only the parts set below and the stored extras
            // are written.
            final DataLabelExtensions extensions = new DataLabelExtensions(null);
            boolean showLeaderLines = false;
            // Only non-pie charts with leader lines shown set showLeaderLines for the extension.
            // Only when the collection format has formatting is its line format written lazily
            // into a fresh extension shape properties.
            if (!ChartTypeCharacterizer.isChartTypePie(((DataLabelCollection)labels).getParentSeries().getType())) {
                if (labels.getDefaultDataLabelFormat().getShowLeaderLines()) {
                    if (labels.getDefaultDataLabelFormat().getShowLeaderLines())
                        showLeaderLines = true;
                    if (FormatApplier.hasFormatting(((DataLabelCollection)labels).getFormat(), null)) {
                        extensions.setSpPrExt(new ShapeProperties6());
                        LineFormatMapper2.fillLineFormatLazy(((DataLabelCollection)labels).getFormat().getLine(), new NoArgDelegate<LineProperties>() {
                            @Override
                            public String getDelegateId() {
                                return System.identityHashCode(extensions.getSpPrExt()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                            }
                            public LineProperties getLineProperties() {
                                return extensions.getSpPrExt().addLine();
                            }
                            @Override
                            public LineProperties invoke() {
                                return getLineProperties();
                            }
                        });
                    }
                }
            }
            ShapeProperties6 spPr = null;
            // Callout geometry is saved into its own shape properties only when labels show as
            // data callouts; otherwise spPr stays null.
            if (labels.getDefaultDataLabelFormat().getShowLabelAsDataCallout()) {
                spPr = new ShapeProperties6();
                ShapeGeometry4.saveGeometry(((DataLabelCollection)labels).getGeometryShape(), spPr, context);
            }

            // The extension list element is always added here, together with the extras kept from
            // loading.
            extensions.writeDataLabelExtensions(labels.getDefaultDataLabelFormat(), spPr, showLeaderLines, ((DataLabelCollection)labels).getExtras().getItems(), dataLabels.addExtensionList());
        }
    }

    /**
     * Returns true when any label needs its own entry compared with the default format, or when
     * the default format shows any label part, leader lines or cell values. The scan stops at the
     * first such label.
     */
    static boolean hasVisibleLabels(IDataLabelCollection labels) {
        boolean hasVisibleLabels = false;
        Iterator iterator = labels.iterator();
        try {
            while (iterator.hasNext())
                if (DataLabelSerializer.needsUpdate((IDataLabel)iterator.next(), labels.getDefaultDataLabelFormat())) {
                    hasVisibleLabels = true;
                    break;
                }
        } finally {
            // The iterator is disposed in finally when it implements IDisposable, even if
            // needsUpdate throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        IDataLabelFormat defaultFormat = labels.getDefaultDataLabelFormat();
        return hasVisibleLabels
                || defaultFormat.getShowBubbleSize() || defaultFormat.getShowCategoryName()
                || defaultFormat.getShowLegendKey() || defaultFormat.getShowPercentage()
                || defaultFormat.getShowSeriesName() || defaultFormat.getShowValue()
                || defaultFormat.getShowLeaderLines() || defaultFormat.getShowLabelValueFromCell();
    }
}
