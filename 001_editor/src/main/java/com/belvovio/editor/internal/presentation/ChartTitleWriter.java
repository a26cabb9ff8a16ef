/*
 * Moves chart title settings between a ChartTitle2 markup element and the chart's IChartTitle.
 * writeChartTitle copies from the element into the title and stores position, alignment and the
 * extension list on the title's data-label settings. writeChartTitleWithText goes the other way:
 * it supplies shape and text properties through lazy delegates and copies overlay, position and
 * alignment back from those same settings.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartTitle2;
import com.belvovio.editor.internal.core.office.presentation.internal.markup.ShapeProperties;
import com.belvovio.editor.internal.markup.elements.TextBody;

class ChartTitleWriter {

    /**
     * A null element returns before the chart is marked as having a title, so the chart's title
     * flag stays as it was.
     */
    public static void writeChartTitle(IChartTitle chartTitle, final ChartTitle2 title, PresentationContext3 presctx) {
        if (title == null)
            return;

        chartTitle.getChart().setTitle(true);
        DataLabelSettings dataLabel = ((ChartTitle) chartTitle).getDataLabelSettings();
        chartTitle.setOverlay(title.isOverlay());

        FormatApplier.applyFormat(chartTitle.getFormat(), title.getSpPr(), presctx);
        TextBodyWriter.applyTextElement(chartTitle, title.getTx(), title.getTxPr(), presctx);

        // Position and alignment are kept in the series and point index slots, which
        // writeChartTitleWithText reads back into the element.
        dataLabel.setSeriesIndex(title.getPos());
        dataLabel.setPointIndex(title.getAlign());
        dataLabel.setLabelStyleInfo(title.getExtLst());
    }

    public static void writeChartTitleWithText(IChartTitle chartTitle, final ChartTitle2 title, final PptxMediaContext pptxCtx) {
        DataLabelSettings dataLabel = ((ChartTitle) chartTitle).getDataLabelSettings();

        FormatApplier.applyFormatLazy(chartTitle.getFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                // The id joins the element's identity hash with fixed text, so each element object
                // gets its own key, and createSpPr runs only when the delegate is invoked.
                return System.identityHashCode(title) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.AddSpPr()";
            }

            @Override
            public Object invoke() {
                return getShapeProperties();
            }


            public ShapeProperties getShapeProperties() {
                return title.createSpPr();
            }
        }, pptxCtx, null, false);

        ITextFrame textFrameForOverriding = chartTitle.getTextFrameForOverriding();

        // Rich text is written only when an override frame exists and holds at least one
        // paragraph; otherwise createTx is never called.
        if (textFrameForOverriding != null && textFrameForOverriding.getParagraphs().getCount() != 0)
            TextFrameConverter.readTextFrame(
                    textFrameForOverriding, (TextBody) title.createTx().getChild("rich").getTextBody(),
                    pptxCtx);

        ChartTextConverter.applyOverridableText(
                chartTitle.getTextFormat(),
                new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(title) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.AddTxPr()";
                    }

                    @Override
                    public Object invoke() {
                        return getTextProperties();
                    }


                    public TextBody getTextProperties() {
                        return title.createTxPr();
                    }
                },
                pptxCtx, chartTitle);

        title.setOverlay(chartTitle.getOverlay());
        title.setPos(dataLabel.getSeriesIndex());
        title.setAlign(dataLabel.getPointIndex());
    }
}
