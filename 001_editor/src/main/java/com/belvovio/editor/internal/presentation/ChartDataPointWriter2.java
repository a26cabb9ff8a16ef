/*
 * Transfers chart data point formatting between the presentation model and markup data point
 * elements. writePointFormat applies a point's format to an existing element's shape properties
 * and copies that element's extension list onto the point's shape holder. The three lazy writers
 * share one pattern. Each skips unless a factory exists and the format has something to write,
 * then creates the element through the factory and sets its index. It then gives
 * FormatApplier.applyFormatLazy an anonymous delegate whose invoke creates the element's shape
 * properties.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartDataPoint2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class ChartDataPointWriter2 {
    public static void writePointFormat(IChartDataPoint item, ChartDataPoint2 element, PresentationContext3 ctx) {
        // A null element means there is no markup for this point, so neither the format nor the
        // extension list is touched.
        if (element == null) {
            return;
        }
        FormatApplier.applyFormat(item.getFormat(), element.getShapeProperties(), ctx);
        ((ChartDataPoint)item).getShapeHolder().setExtensionList(element.getExtensionList());
    }

    public static void writePointFormatLazy(IChartDataPoint point, final NoArgDelegate<ChartDataPoint2> factory, long index, final PptxMediaContext context) {
        // The factory is invoked only after these checks pass, so points without formatting
        // produce no element.
        if (factory == null || !FormatApplier.hasFormatting(point.getFormat(), null)) {
            return;
        }
        ChartDataPoint elChartDataPoint = (ChartDataPoint)point;
        final ChartDataPoint2 el = factory.invoke();
        el.setIndex(index);
        // Here the extension list flows the opposite way from writePointFormat: from the point's
        // shape holder into the new element.
        el.setExtensionList(elChartDataPoint.getShapeHolder().getExtensionList());

        // The delegate creates shape properties on el only when it is invoked. Its id joins el's
        // identity hash code to a fixed suffix, so delegates built for different elements normally
        // get distinct ids.
        FormatApplier.applyFormatLazy(point.getFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(el) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.AddSpPr()";
            }

            public ShapeProperties6 createShapeProperties() {
                return el.createShapeProperties();
            }

            @Override
            public Object invoke() {
                return createShapeProperties();
            }
        }
        

        , context, null, false);
    }

    public static void writeElementFormat(BoxPlotStatistics baseItem, final NoArgDelegate<ChartDataPoint2> factory, long index, final PptxMediaContext context) {
        // Unlike writePointFormatLazy, a null format is checked explicitly before hasFormatting,
        // and no extension list is copied.
        if (factory == null || baseItem.getFormat() == null || !FormatApplier.hasFormatting(baseItem.getFormat(), null)) {
            return;
        }
        final ChartDataPoint2 el = factory.invoke();
        el.setIndex(index);
        FormatApplier.applyFormatLazy(baseItem.getFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(el) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.AddSpPr()";
            }

            public ShapeProperties6 createShapeProperties() {
                return el.createShapeProperties();
            }

            @Override
            public Object invoke() {
                return createShapeProperties();
            }
        }
        

        , context, null, false);
    }

    public static void writeLevelFormat(ChartDataPointLevel baseItem, final NoArgDelegate<ChartDataPoint2> factory, final PptxMediaContext context) {
        if (factory == null || baseItem.getFormat() == null || !FormatApplier.hasFormatting(baseItem.getFormat(), null)) {
            return;
        }
        // A point index of -1, for example, becomes 4294967295 after the mask below.
        final ChartDataPoint2 el = factory.invoke();
        // the level index is treated as unsigned
        el.setIndex(baseItem.getPointIndex() & 0xffffffffL);
        FormatApplier.applyFormatLazy(baseItem.getFormat(), new NoArgDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(el) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData.AddSpPr()";
            }

            public ShapeProperties6 createShapeProperties() {
                return el.createShapeProperties();
            }

            @Override
            public Object invoke() {
                return createShapeProperties();
            }
        }
        

        , context, null, false);
    }
}
