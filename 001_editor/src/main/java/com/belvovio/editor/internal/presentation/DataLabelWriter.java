/*
 * Moves data label settings between a parsed DataLabelElement and an IDataLabel in both
 * directions. applyLabelFormat copies the element's parts onto the label (extension list, number
 * format, visibility, position, separator, shape and text properties), skipping null parts other
 * than the extension list. applyLabelFormatDelayed runs only when DataLabelSerializer.needsUpdate
 * allows it, and fills the element from the label, handing text and shape properties over through
 * delegates that create them on demand. The two position switches invert each other on the codes
 * they share.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.xml.DataLabelElement;
import com.belvovio.editor.internal.markup.elements.DataLabelFlags;
import com.belvovio.editor.internal.markup.elements.NumberFormat2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;

class DataLabelWriter {

    public static void applyLabelFormat(IDataLabel label, DataLabelElement dataLabel, PresentationContext3 context) {
        // A null element leaves the label unchanged.
        if (dataLabel == null) {
            return;
        }
        // The extension list is kept on the layout settings from ky through setLegend, and
        // applyLabelFormatDelayed reads it back with getLegend.
        TypeHelper.asType(label, DataLabel.class).ky().setLegend(dataLabel.getExtLst());
        if (dataLabel.getNumFmt() != null) {
            label.getDataLabelFormat().setNumberFormat(dataLabel.getNumFmt().getFormatCode());
            // Byte flags count as true only when they equal 1; any other value gives false.
            label.getDataLabelFormat().setNumberFormatLinkedToSource(dataLabel.getNumFmt().getSourceLinked() == 1);
        }
        if (dataLabel.getVisibility() != null) {
            label.getDataLabelFormat().setShowCategoryName(dataLabel.getVisibility().getCategoryName() == 1);
            label.getDataLabelFormat().setShowSeriesName(dataLabel.getVisibility().getSeriesName() == 1);
            label.getDataLabelFormat().setShowValue(dataLabel.getVisibility().getValue() == 1);
        }
        // maps the stored label position to the position code of DataLabelFormat
        switch (dataLabel.getPos()) {
            // Stored 0 becomes -1, which the writer treats as unset; 1 stays 1, 2 becomes 0, and 3
            // to 9 shift down by one. Any other code leaves the position unchanged.
            case 0:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(-1);
                break;
            case 1:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(1);
                break;
            case 2:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(0);
                break;
            case 3:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(2);
                break;
            case 4:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(3);
                break;
            case 5:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(4);
                break;
            case 6:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(5);
                break;
            case 7:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(6);
                break;
            case 8:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(7);
                break;
            case 9:
                ((DataLabelFormat) label.getDataLabelFormat()).w9(8);
                break;
        }
        if (dataLabel.getSeparator() != null) {
            ((DataLabelFormat) label.getDataLabelFormat()).setSeparator(dataLabel.getSeparator());
        }
        if (dataLabel.getSpPr() != null) {
            FormatApplier.applyFormat(label.getDataLabelFormat().getFormat(), dataLabel.getSpPr(), context);
        }
        if (dataLabel.getTxPr() != null) {
            ChartTextConverter.applyTextBody(label.getDataLabelFormat().getTextFormat(), dataLabel.getTxPr(), context);
        }
    }

    public static void applyLabelFormatDelayed(IDataLabel label, NoArgDelegate<DataLabelElement> func, long labelIndex, IDataLabelFormat labelFormat, PptxMediaContext mediaContext) {
        // When no update is needed the delegate is never invoked, so no element is obtained or
        // changed.
        if (!DataLabelSerializer.needsUpdate(label, labelFormat)) {
            return;
        }
        final DataLabelElement definition = func.invoke();
        ChartLayoutSettings newPlotLayout = ((DataLabel) label).ky();
        definition.setIndex(labelIndex);
        // Text properties are handed over only when the label carries text formatting.
        if (ChartTextConverter.hasTextFormatting(label.getTextFormat())) {
            ChartTextConverter.applyTextSupplier(label.getDataLabelFormat().getTextFormat(), new NoArgDelegate<TextBody>() {
                @Override
                public String getDelegateId() {
                    // The id joins the element's identity hash with fixed text, tying the delegate
                    // to this element object and property.
                    return System.identityHashCode(definition) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddTxPr()";
                }

                @Override
                public TextBody invoke() {
                    // The text properties are created on the element only when the delegate is
                    // invoked.
                    return definition.addTxPr();
                }

            }, mediaContext);
        }
        // Shape properties are always handed over, on demand in the same way.
        FormatApplier.applyFormatLazy(label.getDataLabelFormat().getFormat(), new NoArgDelegate<ShapeProperties6>() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(definition) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddSpPr()";
            }

            @Override
            public ShapeProperties6 invoke() {
                return definition.addSpPr();
            }

        }, mediaContext, null, false);
        // An unset position of -1 writes nothing; model 0 becomes 2, 1 stays 1, and 2 to 8 become
        // 3 to 9, reversing the read mapping.
        if (label.getDataLabelFormat().getPosition() != -1) {
            switch (label.getDataLabelFormat().getPosition()) {
                case 0:
                    definition.setPos(2);
                    break;
                case 1:
                    definition.setPos(1);
                    break;
                case 2:
                    definition.setPos(3);
                    break;
                case 3:
                    definition.setPos(4);
                    break;
                case 4:
                    definition.setPos(5);
                    break;
                case 5:
                    definition.setPos(6);
                    break;
                case 6:
                    definition.setPos(7);
                    break;
                case 7:
                    definition.setPos(8);
                    break;
                case 8:
                    definition.setPos(9);
                    break;
            }
        }

        // Visibility is always written, with each flag as 1 when shown and 0 otherwise.
        DataLabelFlags flags = definition.addVisibility();
        flags.setCategoryName(label.getDataLabelFormat().getShowCategoryName() ? (byte) 1 : (byte) 0);
        flags.setSeriesName(label.getDataLabelFormat().getShowSeriesName() ? (byte) 1 : (byte) 0);
        flags.setValue(label.getDataLabelFormat().getShowValue() ? (byte) 1 : (byte) 0);
        // An empty number format or separator is not written, so the element omits that part.
        if (!"".equals(label.getDataLabelFormat().getNumberFormat())) {
            NumberFormat2 numFormat = definition.addNumFmt();
            numFormat.setFormatCode(label.getDataLabelFormat().getNumberFormat());
            numFormat.setSourceLinked(label.getDataLabelFormat().isNumberFormatLinkedToSource() ? (byte) 1 : (byte) 0);
        }
        if (!"".equals(label.getDataLabelFormat().getSeparator())) {
            definition.setSeparator(label.getDataLabelFormat().getSeparator());
        }
        // A null extension list on the layout settings leaves the element's list untouched.
        if (newPlotLayout.getLegend() != null) {
            definition.setExtLst(newPlotLayout.getLegend());
        }
    }
}
