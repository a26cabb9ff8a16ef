/*
 * Moves data-label settings between the markup model (DataLabel2) and the in-memory label
 * (IDataLabel). writeDataLabel reads markup into the label: writeLabelProperties first applies
 * layout, text and extension data, then the delete flag, number format, shape properties,
 * position, show flags and separator are copied, each only when its markup element is present.
 * writeDataLabelFull works the other way. When needsUpdate reports that the label differs from the
 * series default format or carries placement, text formatting or paragraphs, it gets a markup
 * element from the supplier and fills it. Helpers receive delegates that add child elements such
 * as txPr, spPr, layout and tx, not the elements themselves.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartPart;
import com.belvovio.editor.internal.markup.elements.DataLabel2;
import com.belvovio.editor.internal.markup.elements.DataLabelExtensions;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.VaryColors;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class DataLabelSerializer {
    /**
     * Reads one markup data label into the label. Existing non-NaN geometry on the label is kept,
     * and every other setting is overwritten only when the markup has the matching element.
     */
    public static void writeDataLabel(IDataLabel label, DataLabel2 labelData,
                                      PresentationContext3 presentationContext) {
        // Absent markup leaves the label untouched, including its layout and callout state.
        if (labelData == null) {
            return;
        }

        // Layout, text and extensions run first, so the format and flag settings below are applied
        // on top of them.
        writeLabelProperties(label, labelData, presentationContext);

        // The delete element's item is treated as a VaryColors boolean, and the label is hidden
        // only when that value is true.
        if (labelData.getDelete() != null &&
                ((VaryColors) labelData.getDelete().getItem()).getVal()) {
            label.hide();
        }

        if (labelData.getNumFmt() != null) {
            label.getDataLabelFormat().setNumberFormat(labelData.getNumFmt().getFormatCode());
            // Only a sourceLinked value of exactly 1 counts as linked, and writeDataLabelFull
            // writes back 1 or 0 to match.
            label.getDataLabelFormat().setNumberFormatLinkedToSource(
                    labelData.getNumFmt().getSourceLinked() == 1);
        }

        if (labelData.getSpPr() != null) {
            if (labelData.getSpPr().getTransform() != null) {
                PointD2 position = new PointD2();
                PointD2 size = new PointD2();
                SpacingValue spacing = new SpacingValue();
                // single-element arrays act as out parameters
                PointD2[] positionRef = {position};
                PointD2[] sizeRef = {size};
                SpacingValue[] spacingRef = {spacing};
                ShapeGeometryHelper.extractTransform(labelData.getSpPr().
                        getTransform(), positionRef, sizeRef, spacingRef);
                positionRef[0].copyTo(position);
                sizeRef[0].copyTo(size);
                spacingRef[0].copyTo(spacing);
                // Geometry is taken only when all four transform values are numbers. Each label
                // value is then filled only if it is still NaN. Example: a label with X 0.1 and
                // NaN width, given position.x 0.3 and size.x 0.2, keeps X 0.1 and gets width 0.2.
                if (!DoubleUtils.isNaN(position.x) && !DoubleUtils.isNaN(position.y) &&
                        !DoubleUtils.isNaN(size.x) && !DoubleUtils.isNaN(size.y)) {
                    if (SingleUtils.isNaN(label.getX())) {
                        label.setX((float) position.x);
                    }

                    if (SingleUtils.isNaN(label.getY())) {
                        label.setY((float) position.y);
                    }

                    if (SingleUtils.isNaN(label.getWidth())) {
                        label.setWidth((float) size.x);
                    }

                    if (SingleUtils.isNaN(label.getHeight())) {
                        label.setHeight((float) size.y);
                    }
                }
            }

            FormatApplier.applyFormat(label.getDataLabelFormat().getFormat(),
                    labelData.getSpPr(), presentationContext);
            // An spPr element with no fill, line, effects, scene3d or extLst is remembered as
            // empty. On writing, writeDataLabelFull uses this flag to emit an empty spPr again.
            if (labelData.getSpPr().getFill() == null &&
                    labelData.getSpPr().getLine() == null &&
                    labelData.getSpPr().getEffects() == null &&
                    labelData.getSpPr().getScene3d() == null &&
                    labelData.getSpPr().getExtLst() == null) {
                ((DataLabelFormat) label.getDataLabelFormat()).setEmptyShapeProperties(true);
            }
        }

        // The position value is stored raw. When writing, -1 is the value that means no position
        // is set.
        if (labelData.getDLblPos() != null) {
            ((DataLabelFormat) label.getDataLabelFormat()).setPositionRaw(labelData.getDLblPos().getVal());
        }

        if (labelData.getShowLegendKey() != null) {
            label.getDataLabelFormat().setShowLegendKey(labelData.getShowLegendKey().getVal());
        }

        if (labelData.getShowVal() != null) {
            label.getDataLabelFormat().setShowValue(labelData.getShowVal().getVal());
        }

        if (labelData.getShowCatName() != null) {
            label.getDataLabelFormat().setShowCategoryName(labelData.getShowCatName().getVal());
        }

        if (labelData.getShowSerName() != null) {
            label.getDataLabelFormat().setShowSeriesName(labelData.getShowSerName().getVal());
        }

        if (labelData.getShowPercent() != null) {
            label.getDataLabelFormat().setShowPercentage(labelData.getShowPercent().getVal());
        }

        if (labelData.getShowBubbleSize() != null) {
            label.getDataLabelFormat().setShowBubbleSize(labelData.getShowBubbleSize().getVal());
        }

        if (labelData.getSeparator() != null) {
            label.getDataLabelFormat().setSeparator(labelData.getSeparator());
        }

    }

    /**
     * Applies the layout, text, data-point extensions, callout, field table and value-from-cell
     * settings. The label must be a DataLabel, or the cast throws.
     */
    private static void writeLabelProperties(IDataLabel label, DataLabel2 labelData, PresentationContext3 presentationContext) {
       ChartLayoutSettings layoutSettings = ((DataLabel)label).getLayoutSettings();
       DataLabelExtensions extensions = new DataLabelExtensions(labelData.getExtLst());
       // With a layout element present, the layout extension is applied before the layout element
       // itself. When the extension exists, it is applied again further down.
       if (labelData.getLayout() != null) {
          ShapeFormatUtil.applyShapeFormat(layoutSettings, extensions.getLayoutExt());
          ShapeFormatUtil.saveShapeFormat(layoutSettings, labelData.getLayout());
       }

       TextBodyWriter.applyTextElement(label, labelData.getTx(), labelData.getTxPr(), presentationContext);
       // The data points always come from the extension list, so an empty list gives an empty
       // array.
       layoutSettings.setDataPoints(extensions.getExtensions().toArray(new ChartPart[0]));
       // Callout cases: an empty chart extension turns it off, a non-empty one with leader lines
       // turns it on and applies their geometry, a non-empty one without leader lines leaves it
       // unchanged, and no chart extension turns it off.
       if (extensions.getChartExtension() != null) {
          if (extensions.isEmptyExtension(extensions.getChartExtension())) {
             label.getDataLabelFormat().setShowLabelAsDataCallout(false);
          } else if (extensions.getLeaderLinesExt() != null) {
             label.getDataLabelFormat().setShowLabelAsDataCallout(true);
             ShapeGeometry4.applyGeometry(((DataLabel)label).getCalloutGeometry(), extensions.getLeaderLinesExt(), presentationContext);
          }
       } else {
          label.getDataLabelFormat().setShowLabelAsDataCallout(false);
       }

       if (extensions.getLayoutExt() != null) {
          ShapeFormatUtil.applyShapeFormat(layoutSettings, extensions.getLayoutExt());
       }

       if (extensions.getDlblFieldTableExt() != null) {
          layoutSettings.setLayout(extensions.getDlblFieldTableExt());
       }

       // Reading a value from a cell is enabled only when the range extension exists and its value
       // is true, and is explicitly disabled otherwise.
       if (extensions.getShowDataLabelsRangeExt() != null && extensions.getShowDataLabelsRangeExt().getVal()) {
          label.getDataLabelFormat().setShowLabelValueFromCell(true);
       } else {
          label.getDataLabelFormat().setShowLabelValueFromCell(false);
       }

    }

    /**
     * Writes one label into markup. It does nothing, and never invokes the supplier, unless
     * needsUpdate finds something that differs from defLblFormat.
     */
    public static void writeDataLabelFull(final IDataLabel label,
                                          final NoArgDelegate<DataLabel2> labelSupplier,
                                          long index,
                                          final IDataLabelFormat defLblFormat,
                                          final PptxMediaContext mediaContext) {
        if (needsUpdate(label, defLblFormat)) {
            final DataLabel2 labelModel = labelSupplier.invoke();

            final ChartLayoutSettings lblLayoutSettings = ((DataLabel) label).getLayoutSettings();

            // The index is written into the element that the supplier returned, so the supplier
            // must return a model that already has an index child.
            labelModel.getIndex().setVal(index);
            // The parent series' collection supplies the default format used below for the text
            // fallback and the callout comparison. The label must be a DataLabel with a parent
            // series.
            IDataLabelCollection labels = TypeHelper.asType(label, DataLabel.class).getParentSeries().getLabels();
            labelModel.addNumFmt().setFormatCode(label.getDataLabelFormat().getNumberFormat());
            labelModel.getNumFmt().setSourceLinked(label.getDataLabelFormat().isNumberFormatLinkedToSource() ? (byte) 1 : 0);
            // When the label has neither its own text formatting nor an overridable frame, the
            // series default text format is written into this label's txPr.
            if (!ChartTextConverter.hasTextFormatting(label.getTextFormat()) &&
                    !ChartTextConverter.hasOverridableFrame(label)) {
                ChartTextConverter.applyTextSupplier(labels.getDefaultDataLabelFormat().getTextFormat(),
                        new NoArgDelegate() {
                            @Override
                            public String getDelegateId() {
                                // The identity hash of labelModel plus a fixed suffix gives each
                                // delegate an id that is distinct per model and per child kind.
                                return System.identityHashCode(labelModel) +
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxPr()";
                            }

                            @Override
                            public Object invoke() {
                                return labelModel.addTxPr();
                            }
                        },
                        mediaContext);
            }

            FormatApplier.applyFormatLazy(label.getDataLabelFormat().getFormat(),
                    new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(labelModel) +
                                    "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddSpPr()";
                        }

                        @Override
                        public Object invoke() {
                            return labelModel.addSpPr();
                        }
                    },
                    mediaContext, label, false);
            // If the format wrote no spPr but the label was read with an empty spPr, an empty one
            // is added so it survives a round trip.
            if (labelModel.getSpPr() == null && ((DataLabelFormat)label.getDataLabelFormat()).hasEmptyShapeProperties()) {
                labelModel.addSpPr();
            }

            // A position of -1 means none is set, so no dLblPos element is written.
            if (label.getDataLabelFormat().getPosition() != -1) {
                labelModel.addDLblPos().setVal(label.getDataLabelFormat().getPosition());
            }

            // All six show flags are always written here. They are removed only if the label
            // collapses to a delete element below.
            labelModel.addShowLegendKey().setVal(label.getDataLabelFormat().getShowLegendKey());
            labelModel.addShowVal().setVal(label.getDataLabelFormat().getShowValue());
            labelModel.addShowCatName().setVal(label.getDataLabelFormat().getShowCategoryName());
            labelModel.addShowSerName().setVal(label.getDataLabelFormat().getShowSeriesName());
            labelModel.addShowPercent().setVal(label.getDataLabelFormat().getShowPercentage());
            labelModel.addShowBubbleSize().setVal(label.getDataLabelFormat().getShowBubbleSize());
            // An empty separator is not written.
            if (!"".equals(label.getDataLabelFormat().getSeparator())) {
                labelModel.setSeparator(label.getDataLabelFormat().getSeparator());
            }

            ShapeFormatUtil.saveShapeFormat(lblLayoutSettings, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(labelModel) +
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddLayout()";
                }

                @Override
                public Object invoke() {
                    return labelModel.addLayout();
                }
            });
            // Every paragraph in an existing text frame is marked as overriding before
            // applyDeferredElement writes the tx and txPr elements.
            if (((DataLabel) label).getTextFrameOrNull() != null) {
                Iterator iterator = label.getTextFrameForOverriding().getParagraphs().iterator();

                try {
                    while(iterator.hasNext()) {
                        IParagraph paragraph = (IParagraph)iterator.next();
                        ((ParagraphFormat)paragraph.getParagraphFormat()).getOverrideSettings().setEnabled(true);
                    }
                } finally {
                    // The finally block disposes the iterator only when it is disposable, even if
                    // enabling a paragraph throws.
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                        ((IDisposable)iterator).dispose();
                    }

                }
            }

            TextBodyWriter.applyDeferredElement(label, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(labelModel) +
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTx()";
                }

                @Override
                public Object invoke() {
                    return labelModel.addTx();
                }
            }, new NoArgDelegate() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(labelModel) +
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxPr()";
                }

                @Override
                public Object invoke() {
                    return labelModel.addTxPr();
                }
            }, mediaContext);
            // A hidden label that produced no numFmt, spPr, position, separator, layout or tx
            // becomes the delete choice, and the show flags written above are cleared.
            if (labelModel.getNumFmt() == null &&
                    labelModel.getSpPr() == null &&
                    labelModel.getDLblPos() == null &&
                    labelModel.getSeparator() == null &&
                    labelModel.getLayout() == null &&
                    labelModel.getTx() == null && !label.isVisible()) {
                labelModel.selectChoice("delete");
                labelModel.setShowLegendKey((VaryColors) null);
                labelModel.setShowVal((VaryColors) null);
                labelModel.setShowCatName(null);
                labelModel.setShowSerName(null);
                labelModel.setShowPercent(null);
                labelModel.setShowBubbleSize(null);
            }

            // An extLst is ensured because writeDataLabelExtensions at the end writes into it.
            if (labelModel.getExtLst() == null) {
                labelModel.addExtLst();
            }

            // A size counts only when both width and height are numbers.
            boolean hasSize = !SingleUtils.isNaN(label.getWidth()) && !SingleUtils.isNaN(label.getHeight());
            ShapeProperties6 calloutProperties = null;
            // Callout data is written only when the label's callout flag differs from the series
            // default. Geometry is built only when the label shows a callout, and a missing txPr
            // is filled from the default text format.
            if (labels.getDefaultDataLabelFormat().getShowLabelAsDataCallout() != label.getDataLabelFormat().getShowLabelAsDataCallout()) {
                if (label.getDataLabelFormat().getShowLabelAsDataCallout()) {
                    calloutProperties = new ShapeProperties6();
                    ShapeGeometry4.applyGeometry(((DataLabel)label).getCalloutGeometry(), calloutProperties, mediaContext);
                }

                if (labelModel.getTxPr() == null) {
                    ChartTextConverter.applyTextSupplierDirect(labels.getDefaultDataLabelFormat().getTextFormat(), new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                           return System.identityHashCode(labelModel) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxPr()";
                        }

                        @Override
                        public Object invoke() {
                            return labelModel.addTxPr();
                        }
                    }, mediaContext);
                }
            }

            (new DataLabelExtensions(null)).writeDataLabelExtensions(label, calloutProperties, hasSize, TypeHelper.asType(label, DataLabel.class).getLayoutSettings().getLayoutTarget(), labelModel.getExtLst());
        }

    }

    /**
     * Decides whether a label needs its own markup element. It compares the label's format with
     * the given default only when that format has a real object, and then also checks for
     * placement, text formatting and paragraphs.
     */
    static boolean needsUpdate(IDataLabel label, IDataLabelFormat format) {
        boolean differsFromDefault = false;
        DataLabel dataLabel = (DataLabel) label;
        ChartLayoutSettings layoutSettings = dataLabel.getLayoutSettingsOrNull();
        DataLabelFormat dataLabelFormat = (DataLabelFormat) label.getDataLabelFormat();
        // Without a real format object the field comparison is skipped, so differsFromDefault
        // stays false.
        if (TypeHelper.asType(label.getDataLabelFormat(), PVIObject.class).hasRealObject()) {
            differsFromDefault = !(dataLabelFormat.getFormat().getEffect().equals(format.getFormat().getEffect())
                    && dataLabelFormat.getFormat().getEffect3D().equals(format.getFormat().getEffect3D())
                    && dataLabelFormat.getFormat().getFill().equals(format.getFormat().getFill())
                    && dataLabelFormat.getFormat().getLine().equals(format.getFormat().getLine())
                    && dataLabelFormat.isNumberFormatLinkedToSource() == format.isNumberFormatLinkedToSource()
                    && StringHelper.areEqual(dataLabelFormat.getNumberFormat(), format.getNumberFormat())
                    && dataLabelFormat.getPosition() == format.getPosition()
                    && StringHelper.areEqual(dataLabelFormat.getSeparator(), format.getSeparator())
                    && dataLabelFormat.getShowBubbleSize() == format.getShowBubbleSize()
                    && dataLabelFormat.getShowCategoryName() == format.getShowCategoryName()
                    && dataLabelFormat.getShowLegendKey() == format.getShowLegendKey()
                    && dataLabelFormat.getShowPercentage() == format.getShowPercentage()
                    && dataLabelFormat.getShowSeriesName() == format.getShowSeriesName()
                    && dataLabelFormat.getShowValue() == format.getShowValue()
                    && dataLabelFormat.getShowLabelAsDataCallout() == format.getShowLabelAsDataCallout()
                    && dataLabelFormat.getShowLabelValueFromCell() == format.getShowLabelValueFromCell());
        }

        // Any one of these is enough. Example: a label whose format equals the default but whose
        // text frame has paragraphs still returns true.
        return differsFromDefault
                || layoutSettings != null && ShapeFormatUtil.hasPlacement(layoutSettings)
                || dataLabelFormat.getTextFormatOrNull() != null
                && ChartTextConverter.hasTextFormatting(dataLabelFormat.getTextFormatOrNull())
                || dataLabel.getTextFrameOrNull() != null && TextBodyWriter.hasParagraphs(dataLabel.getTextFrameOrNull());
    }
}
