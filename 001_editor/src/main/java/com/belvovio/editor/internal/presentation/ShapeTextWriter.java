/*
 * Copies axis-label text settings in both directions between a ChartAxisShape and a
 * ChartExTextElement. writeShape pulls the shape properties, text body, extension list and text
 * from the element into the shape. writeShapeDelayed pushes them the other way, and creates the
 * element and its child parts only through delegates.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartExTextElement;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.markup.elements.TextBody;

class ShapeTextWriter {

    public static void writeShape(
        ChartAxisShape axisShape, final ChartExTextElement textElement, PresentationContext3 presentationContext) {
        FormatApplier.applyFormat(axisShape.getFormat(), textElement.getShapeProperties(), presentationContext);
        ChartTextConverter.applyTextBody(axisShape.getTextFormat(), textElement.getTextProperties(), presentationContext);
        axisShape.getBounds().setExtensionList(textElement.getExtensionList());
        axisShape.getBounds().setText(textElement.getText());
    }

    /**
     * Does nothing for an invisible shape, and in that case the element delegate is never invoked.
     * Otherwise the element is obtained once and shared by both inner delegates. Each inner
     * delegate adds shape properties or text properties to the element only if its applier calls
     * it, and each id joins the element's identity hash with a fixed string.
     */
    public static void writeShapeDelayed(
        ChartAxisShape axisShape, NoArgDelegate<ChartExTextElement> textDelegate, PptxMediaContext mediaContext) {
        if (axisShape.isVisible()) {
            final ChartExTextElement element = textDelegate.invoke();
            FormatApplier.applyFormatLazy(
                axisShape.getFormat(),
                new NoArgDelegate<ShapeProperties6>() {
                    @Override
                    public String getDelegateId() {
                        return Integer.toString(System.identityHashCode(element))
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddSpPr()";
                    }

                    @Override
                    public ShapeProperties6 invoke() {
                        return createShapeProperties();
                    }

                    private ShapeProperties6 createShapeProperties() {
                        return element.addShapeProperties();
                    }
                },
                mediaContext,
                axisShape, false);
            ChartTextConverter.applyTextSupplier(
                axisShape.getTextFormat(),
                new NoArgDelegate<TextBody>() {

                    @Override
                    public String getDelegateId() {
                        return Integer.toString(System.identityHashCode(element))
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData.AddTxPr()";
                    }

                    @Override
                    public TextBody invoke() {
                        return createTextProperties();
                    }

                    private TextBody createTextProperties() {
                        return element.addTextProperties();
                    }
                },
                mediaContext);
            // The extension list and text are copied directly, with no delegate step.
            element.setExtensionList(axisShape.getBounds().getExtensionList());
            element.setText(axisShape.getBounds().getText());
        }
    }
}
