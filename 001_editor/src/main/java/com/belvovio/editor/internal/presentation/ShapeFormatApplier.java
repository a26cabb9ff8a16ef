/*
 * Transfers graphic frame data between markup elements and a graphical object, in both directions.
 * The overload taking a serialization context reads: it copies the transform into the object's
 * layout, records extension lists in the object's graphical format, and then applies non-visual
 * properties, common properties and the frame locks. The overload taking a description field
 * writes the same pieces back: non-visual and application properties, locks through a delegate,
 * and then extension lists and the transform.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ElementBase;
import com.belvovio.editor.internal.markup.elements.GraphicData3;
import com.belvovio.editor.internal.markup.elements.GraphicFrame;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.markup.elements.GraphicFrameLocksHolder;
import com.belvovio.editor.internal.markup.elements.ShapeLocks4;

/**
 * Provides services for applying formatting to shapes.
 */
class ShapeFormatApplier {

    public static void applyFormat(IGraphicalObject graphicalObject, GraphicData3 graphicFrameData3, SerializationContext context) {
        // Null frame data means there is nothing to read, so the object is left unchanged.
        if (graphicFrameData3 == null) {
            return;
        }

        applyFillProperties(graphicalObject, graphicFrameData3);

        ElementBase elementBase = graphicFrameData3.getNonVisualProperties();
        ShapePropertiesApplier.applyNonVisualProps(graphicalObject, elementBase.getExtensionList(), context);
        ShapePropertiesApplier.applyShapeCommonProps(graphicalObject, elementBase.getFill(), context);
        
        GraphicFrameLocksHolder locks = elementBase.getLine();
        GraphicalLockApplier.applyGraphicalLock(graphicalObject.getGraphicalObjectLock(), locks.getGraphicFrameLocks());
    }

    private static void applyFillProperties(IGraphicalObject graphicalObject, GraphicData3 graphicFrameData3) {
        // graphicalObject must be a GraphicalObject, otherwise the casts here throw.
        ReferenceResolver graphicalFormat = ((GraphicalObject) graphicalObject).getGraphicalFormat();
        if (graphicFrameData3.getShapeProperties() != null) {
            ElementLayoutData layout = ((GraphicalObject) graphicalObject).getLayoutData();

            // Extract layout properties
            PointD2 offset = new PointD2();
            PointD2 size = new PointD2();
            SpacingValue state = new SpacingValue();

            // Fill in the initial values
            PointD2[] offsetArray = new PointD2[]{offset};
            PointD2[] sizeArray = new PointD2[]{size};
            SpacingValue[] stateArray = new SpacingValue[]{state};
            ShapeGeometryHelper.extractTransform(graphicFrameData3.getShapeProperties(), offsetArray, sizeArray, stateArray);
            offsetArray[0].copyTo(offset);
            sizeArray[0].copyTo(size);
            stateArray[0].copyTo(state);

            // Position, size and state are updated only when shape properties exist; otherwise the
            // layout keeps its current values.
            layout.copyPositionTo(offset.copy());
            ((GraphicalObject) graphicalObject).setSize(size.copy());
            layout.setState(state.copy());
        }

        // These two references are recorded even when there are no shape properties, and the
        // writing overload copies them back to the same places.
        graphicalFormat.setTargetPart(graphicFrameData3.getNonVisualProperties().getLine().getExtensionList());
        graphicalFormat.setSourcePart(graphicFrameData3.getExtLst());
    }

    public static void applyFormat(IGraphicalObject graphicalObject, final GraphicData3 graphicFrameData3, DescriptionField descriptionField) {
        // graphicFrameData3 is dereferenced at once, so callers must pass non-null data.
        ElementBase elementBase = graphicFrameData3.getNonVisualProperties();

        ShapePropertiesApplier.writeNonVisualProps(graphicalObject, elementBase.getExtensionList(), descriptionField);
        ShapePropertiesApplier.writeApplicationProps(graphicalObject, elementBase.getFill(), descriptionField);

        final GraphicFrameLocksHolder locks = elementBase.getLine();

        ShapeLockCopier.applyGraphicalObjectLock((GraphicalObjectLock)graphicalObject.getGraphicalObjectLock(),
                new NoArgDelegate() {
                    @Override
                    public String getDelegateId() {
                        // The id joins the locks holder's identity hash with fixed text, so each
                        // holder gets its own id.
                        return System.identityHashCode(locks) +
                                "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualGraphicFramePropertiesElementData.AddGraphicFrameLocks()";
                    }

                    public ShapeLocks4 createGraphicFrameLocks() {
                        // The locks element is created only when the delegate is invoked.
                        return locks.addGraphicFrameLocks();
                    }

                    @Override
                    public Object invoke() {
                        return createGraphicFrameLocks();
                    }
                });

        applyOptionalProperties(graphicalObject, graphicFrameData3, descriptionField);
    }

    private static void applyOptionalProperties(IGraphicalObject graphicalObject, GraphicData3 graphicFrameData3, DescriptionField descriptionField) {
        ReferenceResolver graphicalFormat = ((GraphicalObject) graphicalObject).getGraphicalFormat();

        // The extension list is written back only when the data is a GraphicFrame2.
        if (TypeHelper.isInstance2(graphicFrameData3, GraphicFrame2.class)) {
            graphicFrameData3.setExtLst(graphicalFormat.getSourcePart());
        } else if (TypeHelper.isInstance2(graphicFrameData3, GraphicFrame.class)) {
        }

        // The description field's dirty flag is passed along to the transform write.
        ShapeGeometryHelper.applyTransform((GraphicalObject) graphicalObject, graphicFrameData3.getShapeProperties(), descriptionField.isDirty());
        graphicFrameData3.getNonVisualProperties().getLine().setExtensionList(graphicalFormat.getTargetPart());
    }
}
