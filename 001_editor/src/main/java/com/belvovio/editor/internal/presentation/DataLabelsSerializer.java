/*
 * Moves data-label settings between a chart series' label collection and the DataLabels markup
 * element. writeDataLabels reads markup into the model: shape and text properties, a position
 * code, number format, separator, visibility flags and the extension list, then per-index labels
 * and hidden indexes resolved through findLabelForIndex. writeDataLabelsLazy goes the other way,
 * creating markup children through deferred NoArgDelegate objects, and hands per-point output to
 * writeSeriesLabels, writeCategoryLabels and writeLabel. Both directions share each series type's
 * index layout, so the box-plot offsets in findLabelForIndex and writeSeriesLabels have to stay in
 * step.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.markup.DataLabelElement;
import com.belvovio.editor.internal.markup.elements.DataLabelFlags;
import com.belvovio.editor.internal.markup.elements.DataLabels;
import com.belvovio.editor.internal.markup.elements.IndexElement3;
import com.belvovio.editor.internal.markup.elements.NumberFormat2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;

/// <summary>
/// A DataLabel collection serializer for PowerPoint files.
/// </summary>
class DataLabelsSerializer {
    /**
     * A null source leaves the collection untouched. Settings go to the default label format
     * first, and the per-index entries are handled last.
     */
    public static void writeDataLabels(IDataLabelCollection dataLabels, DataLabels src, PresentationContext3 context) {
        if (src == null) {
            return;
        }

        final ParagraphExtras extras = ((DataLabelCollection) dataLabels).ky();
        if (src.getShapeProperties() != null) {
            FormatApplier.applyFormat(dataLabels.getDefaultDataLabelFormat().getFormat(), src.getShapeProperties(),
                    context);
        }

        if (src.getTextProperties() != null) {
            ChartTextConverter.applyTextBody(dataLabels.getDefaultDataLabelFormat().getTextFormat(),
                    src.getTextProperties(), context);
        }

        // Markup pos codes map to the value passed to w9: 0 becomes -1, 1 stays 1, 2 becomes 0,
        // and 3 through 9 become 2 through 8. Any other code leaves the position unchanged, and
        // writeDataLabelsLazy applies the inverse but never writes -1 back.
        switch (src.getPos()) {
            case 0:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) -1);
                break;
            case 1:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 1);
                break;
            case 2:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 0);
                break;
            case 3:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 2);
                break;
            case 4:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 3);
                break;
            case 5:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 4);
                break;
            case 6:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 5);
                break;
            case 7:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 6);
                break;
            case 8:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 7);
                break;
            case 9:
                ((DataLabelFormat) dataLabels.getDefaultDataLabelFormat()).w9((int) 8);
                break;
            default: {
                break;
            }
        }

        // Link to source is true only when sourceLinked is exactly 1; any other value gives false.
        if (src.getNumberFormat() != null) {
            dataLabels.getDefaultDataLabelFormat().setNumberFormat(src.getNumberFormat().getFormatCode());
            dataLabels.getDefaultDataLabelFormat()
                    .setNumberFormatLinkedToSource(src.getNumberFormat().getSourceLinked() == 1 ? true : false);
        }

        // The extension list is parked in the collection's ky() holder so writeDataLabelsLazy can
        // set it on the markup again.
        if (src.getExtensionList() != null) {
            extras.setHolder(src.getExtensionList());
        }

        if (src.getSeparator() != null) {
            dataLabels.getDefaultDataLabelFormat().setSeparator(src.getSeparator());
        }

        final IDataLabelFormat destFormat = dataLabels.getDefaultDataLabelFormat();
        // Without a visibility element only the value is switched on, and the category and
        // series-name flags keep whatever they already held.
        if (src.getVisibility() != null) {
            destFormat.setShowCategoryName(src.getVisibility().getCategoryName() == 1 ? true : false);
            destFormat.setShowSeriesName(src.getVisibility().getSeriesName() == 1 ? true : false);
            destFormat.setShowValue(src.getVisibility().getValue() == 1 ? true : false);
        } else {
            destFormat.setShowValue(true);
        }

        // Each dLbl entry is matched to a model label by its index, and entries whose index
        // resolves to no label are skipped.
        if (src.getDataLabels() != null) {
            for (DataLabelElement dLbl : src.getDataLabels()) {
                IDataLabel lbl = findLabelForIndex(dataLabels.getParentSeries(), dLbl.getIndex());
                if (lbl != null) {
                    DataLabelWriter.applyLabelFormat(lbl, dLbl, context);
                }
            }
        }

        // Hidden-index entries hide the matching label, again skipping indexes that resolve to
        // nothing.
        if (src.getDataLabelsHidden() != null) {
            for (IndexElement3 dltx : src.getDataLabelsHidden()) {
                IDataLabel lbl = findLabelForIndex(dataLabels.getParentSeries(), dltx.getIndex());
                if (lbl != null) {
                    lbl.hide();
                }
            }
        }
    }

    /**
     * Resolves a markup index, read as an unsigned 32-bit value, to the model label it addresses;
     * what the index means depends on the series type, and null is returned when nothing matches.
     */
    private static IDataLabel findLabelForIndex(IChartSeries series, /* UInt32 */ long idx) {
        // For type 76 the index is a plain position in the xb() list, bounds-checked before use.
        if (series.getType() == 76) {
            if ((idx & 0xffffffffL) >= ((ChartSeries) series).xb().size()) {
                return null;
            } else {
                return ((ChartSeries) series).xb().get((int) idx).getLabel();
            }
        } else if (series.getType() == 78) {
            int currentIdx = 0;
            for (int i = 0; i < ((ChartSeries) series).xb().size(); i++) {
                BoxPlotStatistics current = ((ChartSeries) series).xb().get(i);
                int endIdx = currentIdx + (int) current.getCount() + 3;
                if ((idx & 0xffffffffL) >= currentIdx && (idx & 0xffffffffL) <= endIdx) {
                    if ((idx & 0xffffffffL) == currentIdx) {
                        return current.getFifthLabel();
                    } else if ((idx & 0xffffffffL) == currentIdx + (int) current.getCount() - 1) {
                        return current.getSixthLabel();
                    } else if ((idx & 0xffffffffL) == currentIdx + (int) current.getCount()) {
                        return current.getThirdLabel();
                    } else if ((idx & 0xffffffffL) == currentIdx + (int) current.getCount() + 1) {
                        return current.getSecondLabel();
                    } else if ((idx & 0xffffffffL) == currentIdx + (int) current.getCount() + 2) {
                        return current.getFourthLabel();
                    } else if ((idx & 0xffffffffL) == currentIdx + (int) current.getCount() + 3) {
                        return current.getFirstLabel();
                    } else {
                        return series.getDataPoints().getOrCreateDataPointByIdx(idx).getLabel();
                    }
                } else {
                    currentIdx = endIdx + 1;
                }
            }
        }

        // A type-78 index past every block falls through to this point and is handled like any
        // other series, by a bounds-checked data-point lookup. Types 74 and 75 instead resolve the
        // index through the collection's w9 lookup, whose null result becomes a null label.
        if (series.getType() == 74 || series.getType() == 75) {
            IChartDataPointLevel dpl = ((ChartDataPointCollection) series.getDataPoints())
                    .w9((int) idx);
            return dpl == null ? null : dpl.getLabel();
        } else {
            if (series.getDataPoints().size() > (idx & 0xffffffffL)) {
                return series.getDataPoints().get_Item((int) idx).getLabel();
            } else {
                return null;
            }
        }
    }

    /// <summary>
    /// Writes the data labels lazy.
    /// </summary>
    /// <param name="dataLabels">The data labels.</param>
    /// <param name="src">The source.</param>
    /// <param name="loader">The loader.</param>
    public static void writeDataLabelsLazy(IDataLabelCollection dataLabels, final NoArgDelegate<DataLabels> src,
            PptxMediaContext loader) {
        // Nothing is written when the collection has no visible labels, and in that case src is
        // never invoked.
        if (!DataLabelsHelper.hasVisibleLabels(dataLabels)) {
            return;
        }

        final DataLabels labels = src.invoke();
        final ParagraphExtras extras = ((DataLabelCollection) dataLabels).ky();
        // Shape and text properties are passed as delegates, so labels.addShapeProperties and
        // addTextProperties run only when FormatApplier and ChartTextConverter invoke them. Each
        // delegate ID joins the identity hash of labels with a fixed string, tying the ID to this
        // markup instance.
        FormatApplier.applyFormatLazy(dataLabels.getDefaultDataLabelFormat().getFormat(),
                new NoArgDelegate<ShapeProperties6>() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(labels)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddSpPr()";
                    }

                    public ShapeProperties6 invoke() {
                        return labels.addShapeProperties();
                    }
                }, loader, null, false);
        ChartTextConverter.applyTextSupplier(dataLabels.getDefaultDataLabelFormat().getTextFormat(),
                new NoArgDelegate<TextBody>() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(labels)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddTxPr()";
                    }

                    public TextBody invoke() {
                        return labels.addTextProperties();
                    }
                }, loader);

        IDataLabelFormat defaultDataLabelFormat = dataLabels.getDefaultDataLabelFormat();
        // Position -1 writes no pos. Values 0 to 8 map back with 0 becoming 2, 1 staying 1 and 2
        // through 8 becoming 3 through 9, matching the read mapping in writeDataLabels; other
        // values write nothing.
        if (defaultDataLabelFormat.getPosition() != -1) {
            switch (defaultDataLabelFormat.getPosition()) {
                case 0: {
                    labels.setPos(2);
                    break;
                }
                case 1: {
                    labels.setPos(1);
                    break;
                }
                case 2: {
                    labels.setPos(3);
                    break;
                }
                case 3: {
                    labels.setPos(4);
                    break;
                }
                case 4: {
                    labels.setPos(5);
                    break;
                }
                case 5: {
                    labels.setPos(6);
                    break;
                }
                case 6: {
                    labels.setPos(7);
                    break;
                }
                case 7: {
                    labels.setPos(8);
                    break;
                }
                case 8: {
                    labels.setPos(9);
                    break;
                }
            }
        }

        // An empty number format writes no numFmt element; otherwise the format code goes through
        // nf.parseLong and the link flag is stored as 1 or 0.
        if (!"".equals(defaultDataLabelFormat.getNumberFormat())) {
            NumberFormat2 nf = labels.addNumberFormat();
            nf.parseLong(defaultDataLabelFormat.getNumberFormat());
            nf.setSourceLinked(defaultDataLabelFormat.isNumberFormatLinkedToSource() ? (byte) 1 : (byte) 0);
        }

        // A visibility element is always written, so all three flags appear in the output even
        // when false.
        DataLabelFlags visibility;
        visibility = labels.addVisibility();
        visibility.setCategoryName(defaultDataLabelFormat.getShowCategoryName() ? (byte) 1 : 0);
        visibility.setSeriesName(defaultDataLabelFormat.getShowSeriesName() ? (byte) 1 : 0);
        visibility.setValue(defaultDataLabelFormat.getShowValue() ? (byte) 1 : 0);

        // As with the number format, an empty separator is left out.
        if (!"".equals(defaultDataLabelFormat.getSeparator())) {
            labels.parseLong(defaultDataLabelFormat.getSeparator());
        }

        // Per-point labels are written before the extension list saved by writeDataLabels is put
        // back.
        writeSeriesLabels(dataLabels.getParentSeries(), labels, loader);

        if (extras.getHolder() != null) {
            labels.setExtensionList(extras.getHolder());
        }
    }

    /**
     * Emits per-point label entries using the same index layout that findLabelForIndex reads.
     */
    private static void writeSeriesLabels(IChartSeries series, DataLabels labels, PptxMediaContext loader) {
        // Each box-plot entry writes its six labels at seriesPt, seriesPt + count - 1, and
        // seriesPt + count through seriesPt + count + 3, then advances seriesPt by count + 4. The
        // 0xffffffffL masks keep the sums in the unsigned 32-bit range; with count 5 the first
        // entry writes at 0, 4, 5, 6, 7 and 8, and the next starts at 9.
        if (series.getType() == 78) {
            int seriesPt = 0;
            for (int i = 0; i < ((ChartSeries) series).xb().size(); i++) {
                BoxPlotStatistics current = ((ChartSeries) series).xb().get(i);
                writeLabel(labels, current.getFifthLabel(), seriesPt & 0xffffffffL, series.getLabels(), loader);
                writeLabel(labels, current.getSixthLabel(), (((seriesPt & 0xffffffffL) + (current.getCount() & 0xffffffffL)
                        & 0xffffffffL) - 1) & 0xffffffffL, series.getLabels(), loader);
                writeLabel(labels, current.getThirdLabel(),
                        ((seriesPt & 0xffffffffL) + (current.getCount() & 0xffffffffL)) & 0xffffffffL, series.getLabels(),
                        loader);
                writeLabel(labels, current.getSecondLabel(),
                        (((seriesPt & 0xffffffffL) + (current.getCount() & 0xffffffffL)) & 0xffffffffL) + 1L
                                & 0xffffffffL,
                        series.getLabels(), loader);
                writeLabel(labels, current.getFourthLabel(),
                        (((seriesPt & 0xffffffffL) + (current.getCount() & 0xffffffffL)) & 0xffffffffL) + 2L
                                & 0xffffffffL,
                        series.getLabels(), loader);
                writeLabel(labels, current.getFirstLabel(),
                        (((seriesPt & 0xffffffffL) + (current.getCount() & 0xffffffffL)) & 0xffffffffL) + 3L
                                & 0xffffffffL,
                        series.getLabels(), loader);
                seriesPt = seriesPt + (int) current.getCount() + 4;
            }
        } else {
            // Type 76 labels are indexed by their position in xb(), types 74 and 75 go by category
            // level, and all other series go by data-point position.
            if (series.getType() == 76) {
                for (int i = 0; i < ((ChartSeries) series).xb().size(); i++) {
                    writeLabel(labels, ((ChartSeries) series).xb().get(i).getLabel(), i & 0xffffffffL,
                            series.getLabels(), loader);
                }
            } else if (series.getType() == 74 || series.getType() == 75) {
                writeCategoryLabels(series, labels, loader);
            } else {
                for (int i = 0; i < series.getDataPoints().size(); i++) {
                    writeLabel(labels, series.getDataPoints().get_Item(i).getLabel(), i & 0xffffffffL,
                            series.getLabels(), loader);
                }
            }
        }
    }

    /**
     * Walks every category and, for each, its grouping levels from the deepest down to 0, writing
     * the label of each indexed level at that level's stored index.
     */
    private static void writeCategoryLabels(IChartSeries series, DataLabels labels, PptxMediaContext loader) {
        final ChartCategoryCollection cats = (ChartCategoryCollection) series.getChart().getChartData()
                .getCategories();
        for (int i = 0; i < cats.size(); i++) {
            // The second loop condition stops the inner loop for categories past the last data
            // point, so surplus categories write nothing.
            for (int level = cats.getGroupingLevelCount() - 1; level >= 0
                    && i <= series.getDataPoints().size() - 1; level--) {
                final ChartDataPointLevel currentPtLevel = TypeHelper
                        .asType(series.getDataPoints().get_Item(i).getDataPointLevels().get_Item(level),
                                ChartDataPointLevel.class);
                // skip levels that have no index
                if (currentPtLevel.xb() != -1) {
                    writeLabel(labels, currentPtLevel.getLabel(), currentPtLevel.xb() & 0xffffffffL,
                            series.getLabels(), loader);
                }
            }
        }
    }

    /**
     * A label that needsUpdate reports as differing from the default format gets a dLbl element
     * created on demand through the delegate. Otherwise a hidden-index entry is written only when
     * the label is not visible and the default format shows at least one of value, series name or
     * category name; if the default shows none, a hidden label adds nothing.
     */
    private static void writeLabel(final DataLabels labels, IDataLabel label, final /* UInt32 */ long idx,
            IDataLabelCollection dataLabels, PptxMediaContext loader) {
        if (DataLabelSerializer.needsUpdate(label, dataLabels.getDefaultDataLabelFormat())) {
            DataLabelWriter.applyLabelFormatDelayed(label, new NoArgDelegate<DataLabelElement>() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(labels)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddDataLabel()";
                }

                public DataLabelElement invoke() {
                    return labels.addDataLabel();
                }
            }, idx, dataLabels.getDefaultDataLabelFormat(), loader);
        } else {
            if ((dataLabels.getDefaultDataLabelFormat().getShowValue()
                    || dataLabels.getDefaultDataLabelFormat().getShowSeriesName()
                    || dataLabels.getDefaultDataLabelFormat().getShowCategoryName()) && !label.isVisible()) {
                labels.addDataLabelHidden().setIndex(idx & 0xffffffffL);
            }
        }
    }
}
