/*
 * Copies line and effect formatting between a chart-lines model and its shape-properties markup,
 * in both directions. applyLine reads markup into the model. applyLineWithEffects writes the model
 * back, and it creates markup children through delegates so that elements appear only when
 * something is written to them. Both directions cast the model to ChartLinesFormat to carry the
 * extension list across.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.ShapeGroupProperties;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;

class ChartLineFormatter {
    public static void applyLine(IChartLinesFormat lines, ShapeGroupProperties values, PresentationContext3 context) {
        // The fill type is set before any null check, so a null values argument still leaves the
        // line with fill type 0. Any non-null values argument gives -1 here, before the fill is
        // applied.
        lines.getLine().getFillFormat().setFillType(values == null ? (byte) 0 : (byte) -1);

        if (values == null)
            return;

        final ShapeProperties6 shapeProps = values.getShapeProperties();
        if (shapeProps == null)
            return;

        LineFillFormatWriter.applyFill(lines.getLine().getFillFormat(), shapeProps.getFill());
        // The fill has already been applied at this point. 3D scene or shape data therefore fails
        // only after the line fill has been changed, and the line and effects are never reached.
        if (shapeProps.getScene3d() != null || shapeProps.getSp3d() != null) {
            throw new NotImplementedException();
        }

        LineFormatMapper2.fillLineFormat(lines.getLine(), shapeProps.getLine());
        EffectListWriter.applyEffectList(lines.getEffect(), shapeProps.getEffects(), context);
        ((ChartLinesFormat) lines).getExtLstHolder().setExtLst(shapeProps.getExtLst());
    }

    public static void applyLineWithEffects(IChartLinesFormat lineFormat, ShapeGroupProperties chartLine, PptxMediaContext mediaContext) {
        if (chartLine == null)
            return;

        if (lineFormat == null)
            return;

        // Shape properties are added to the markup only when the model has a defined line or at
        // least one effect. A fully default format leaves chartLine untouched.
        if (!lineFormat.getLine().isFormatNotDefined() || !lineFormat.getEffect().isNoEffects()) {
            final ShapeProperties6 shapeProps = chartLine.addShapeProperties();
            // The delegate calls addLine only when the mapper invokes it, so an empty line format
            // does not create a line element.
            LineFormatMapper2.fillLineFormatLazy(lineFormat.getLine(), new NoArgDelegate() {
                public LineProperties getLine() {
                    return shapeProps.addLine();
                }

                @Override
                public Object invoke() {
                    return getLine();
                }

                @Override
                public String getDelegateId() {
                    // The id joins the identity hash of this shape-properties object with a fixed
                    // method-name string. Delegates bound to different markup objects therefore
                    // get different ids.
                    return System.identityHashCode(shapeProps)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
                }
            });

            EffectListWriter.readEffectList(lineFormat.getEffect(), new NamedObject.NamedObjectFactory() {
                @Override
                public NamedObject create(String s) {
                    return shapeProps.addEffectProperties(s);
                }

                @Override
                public String getDelegateId() {
                    return System.identityHashCode(shapeProps)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
                }
            }, mediaContext);

            // This carries the model's extension list into the new markup. lineFormat must be a
            // ChartLinesFormat.
            shapeProps.setExtLst(((ChartLinesFormat) lineFormat).getExtLstHolder().getExtLst());
        }
    }
}
