/*
 * Moves SmartArt between a graphic frame and its diagram package parts. copySmartArt reads the
 * colors, data model, layout and quick-style parts named by the frame's relationship ids, plus an
 * optional drawing part from a data model extension. It then applies fill, effect and line formats
 * while the data part's relationships are active. writeParts reserves a free section number,
 * creates the diagram parts, writes each one and stores the new relationship ids back into the
 * frame.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DiagramRelIds;
import com.belvovio.editor.internal.markup.elements.DrawingExtensions;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.markup.elements.ShapeElement2;
import com.belvovio.editor.internal.opc.contenttypes.DiagramColorsContentType;
import com.belvovio.editor.internal.opc.contenttypes.DiagramDataContentType;
import com.belvovio.editor.internal.opc.contenttypes.DiagramDrawingContentType;
import com.belvovio.editor.internal.opc.contenttypes.DiagramLayoutContentType;
import com.belvovio.editor.internal.opc.contenttypes.DiagramStyleContentType;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipCollection;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class SmartArtPackager
{
    /**
     * Fills and returns the SmartArt held by the shape collection, or returns null for a null
     * frame; shapes must be a ShapeCollection, because it is cast without a check.
     */
    public static SmartArt copySmartArt(IShapeCollection shapes, GraphicFrame2 smartArtShape, SlideComponentRegistry context)
    {

        if (smartArtShape == null)
            return null;

        ShapeCollection shpCol = (ShapeCollection) shapes;

        // held in an array so the anonymous class below can read it
        SmartArt[] smartArt = new SmartArt[]{shpCol.getSmartArt()};

        // All the readers below fill this one shared components object.
        ShapeComponents shapeComponents = smartArt[0].getShapeComponents();

        ShapeFormatApplier.applyFormat(smartArt[0], smartArtShape, context);

        final PresentationContext3 presentationContext = context.getContext();
        DiagramRelIds relIds = smartArtShape.getGraphic().getNonVisualProperties().getRelIds();
        // read color style part
        String relId = relIds.getColorStyleId();
        RelationshipsPart colorsPart = presentationContext.getRelationships().getById(relId)
                .getPart();
        new ColorSchemeSerializer(colorsPart, presentationContext)
                .readColorsDef(shapeComponents);

        // read diagram data
        relId = relIds.getDataModelId();
        RelationshipsPart dataPart = presentationContext.getRelationships().getById(relId)
                .getPart();
        new DataModelSerializer(dataPart, presentationContext).readDataModel(shapeComponents);

        // Kept from the data part because they replace the context's relationships during the
        // format step.
        RelationshipCollection dataRelationships = dataPart.getRelationships();

        //read layout definition file
        relId = relIds.getLayoutId();
        RelationshipsPart layoutPart = presentationContext.getRelationships().getById(relId)
                .getPart();
        new LayoutDefSerializer(layoutPart, presentationContext).readLayoutDef(shapeComponents);

        // read style definition file
        relId = relIds.getQuickStyleId();
        RelationshipsPart stylePart = presentationContext.getRelationships().getById(relId)
                .getPart();
        new StyleDefinitionSerializer(stylePart, presentationContext).readStyleDefs(shapeComponents);

        XmlElement dataModelExtElement = null;
        // check for a data model extension
        ShapeElement2 dataModelExt = DrawingExtensions.findDataModelExt(shapeComponents.getFillStyle().getExtLst());
        if (dataModelExt != null) {
            // The element named dataModelExt, found in the fill style's extension list, supplies
            // the relId of the drawing part.
            dataModelExtElement = (XmlElement) XmlNodeLookup.findChildByName(dataModelExt.getDocument().getDocumentElement(), "dataModelExt",
                    "http://schemas.microsoft.com/office/drawing/2008/diagram");
        }
        if (dataModelExtElement != null) {
            relId = dataModelExtElement.getAttribute("relId");
            Relationship rel = presentationContext.getRelationships().getById(relId);
            if (rel != null) {
                RelationshipsPart rPart = rel.getPart();
                if (rPart != null) {
                    // Drawing shapes are written only when the related part loads as diagram
                    // drawing content; a missing relationship or part skips only this step, and
                    // the group registration after it still runs whenever the element was found.
                    if (TypeHelper.isInstance2(rPart.ensureLoaded(), DiagramDrawingContentType.class)) {
                        new ShapeDrawingWriter(rPart, presentationContext)
                                .writeDrawingShapes(shapeComponents, context);
                    }
                }
            }
            // pick up the groups
            ((GroupShape)shapeComponents.getGroupShape()).getGroupFormat().registerSmartArt(smartArt[0]);
        }
        // The swap lasts through attachTo, so fill, effect, line and attach lookups through
        // presentationContext use the data part's relationships; the previous set is put back
        // before returning.
        RelationshipCollection oldRelationships = presentationContext.getRelationships();
        presentationContext.setRelationships(dataRelationships);

        // Apply Fill
        if (shapeComponents.getFillStyle().getFillSource() != null) {
            if (shapeComponents.getFillStyle().getFillSource().getFill() != null) {
                FillFormatHelper.applyFill(smartArt[0].getFillFormat(), shapeComponents.getFillStyle().getFillSource().getFill(),
                        presentationContext);
            }
            if (shapeComponents.getFillStyle().getFillSource().getEffects() != null) {
                EffectListWriter.applyEffectListFromSource(new EffectListWriter.EffectFormatSource() {
                    @Override
                    public IEffectFormat getFormat() {
                        return smartArt[0].getEffectFormat();
                    }
                }, shapeComponents.getFillStyle().getFillSource().getEffects(),
                        presentationContext);
            }
        }

        // Linestyle
        if (shapeComponents.getFillStyle().getLineSource() != null) {
            if (shapeComponents.getFillStyle().getLineSource().getLine() != null) {
                LineFormatMapper2.fillLineFormat(smartArt[0].getLineFormat(), shapeComponents.getFillStyle().getLineSource().getLine());
            }
        }

        smartArt[0].attachTo(presentationContext);
        // restore the previous relationships
        presentationContext.setRelationships(oldRelationships);
        return smartArt[0];
    }

    /**
     * Writes the SmartArt's diagram parts and updates the frame's relationship ids; the drawing
     * part is created only when the components have bounds.
     */
    public static void writeParts(SmartArt smartArt, GraphicFrame2 smartArtShape, SlideIdAllocator idAllocator)
    {
        final ShapeComponents shapeComponents = smartArt.getShapeComponents();
        final PptxMediaContext context = idAllocator.getOwner();
        PresentationContext3 presentationContext = new PresentationContext3(smartArt.getPresentation(), InterruptionToken.getNone());

        presentationContext.loadImage(shapeComponents.getEffectList());
        ShapeFormatApplier.applyFormat(smartArt, smartArtShape, context);

        // Parts go under /drs when the owner reports dirty, else under /ppt.
        String pptRoot = idAllocator.getOwner().isDirty() ? "drs" : "ppt";
        Relationship drawingRel = null;
        String drawingPartName, dataPartName, layoutPartName, styleDefPartName, colorStylePartName;

        // Takes section numbers until none of the five names exists, so a new set does not reuse
        // another diagram's names; section 3 under ppt gives /ppt/diagrams/drawing3.xml, data3,
        // layout3, quickStyle3 and colors3. Each pass uses up a number, even one that is rejected.
        do {
            int sectionNumber = context.nextSectionNumber();
            drawingPartName = StringHelper.concat(new String[]{"/", pptRoot, "/diagrams/drawing", Int32.toStringValue(sectionNumber), ".xml"});
            dataPartName = StringHelper.concat(new String[]{"/", pptRoot, "/diagrams/data", Int32.toStringValue(sectionNumber), ".xml"});
            layoutPartName = StringHelper.concat(new String[]{"/", pptRoot, "/diagrams/layout", Int32.toStringValue(sectionNumber), ".xml"});
            styleDefPartName = StringHelper.concat(new String[]{"/", pptRoot, "/diagrams/quickStyle", Int32.toStringValue(sectionNumber), ".xml"});
            colorStylePartName = StringHelper.concat(new String[]{"/", pptRoot, "/diagrams/colors", Int32.toStringValue(sectionNumber), ".xml"});

        } while (context.getSerializationContext().findPart(drawingPartName) != null
                || context.getSerializationContext().findPart(dataPartName) != null
                || context.getSerializationContext().findPart(layoutPartName) != null
                || context.getSerializationContext().findPart(styleDefPartName) != null
                || context.getSerializationContext().findPart(colorStylePartName) != null);

        // Without bounds no drawing part is made, and drawingRel stays null when it is passed to
        // writeDataModel.
        if (shapeComponents.getBounds() != null) {
            RelationshipsPart diagramDrawingPart = context.getSerializationContext().createPart(drawingPartName,
                    null, new DiagramDrawingContentType());
            new ShapeDrawingWriter(diagramDrawingPart, context)
                    .writeDrawingStart(shapeComponents, idAllocator);

            // drawing part relationship
            drawingRel = context.getRelationships().addForPart(diagramDrawingPart);
        }
        DiagramRelIds relIds = smartArtShape.getGraphic().getNonVisualProperties().getDiagramRelIds();

        // write datamodel part
        RelationshipsPart dataModelPart = context.getSerializationContext().createPart(dataPartName, null,
                new DiagramDataContentType());
        // The context's relationships are swapped for the data model part's around writeTo, so
        // anything the SmartArt adds while writing lands in that part; the old set is restored
        // before the data model is written and linked.
        RelationshipCollection oldRelationships = context.getRelationships();
        context.setRelationships(dataModelPart.getRelationships());


        smartArt.writeTo(context);

        context.setRelationships(oldRelationships);
        // write data model
        new DataModelSerializer(dataModelPart, context)
                .writeDataModel(shapeComponents, drawingRel);
        // set relId in nonvisprops

        relIds.setDataModelId(context.getRelationships().addForPart(dataModelPart).getRelationshipId());

        // write layoutdef file
        RelationshipsPart layoutPart = context.getSerializationContext().createPart(layoutPartName, null, new DiagramLayoutContentType());
        // The layout, style and colors parts each follow the same steps: create the part at its
        // reserved name, write it from the shared components, add a relationship in the current
        // context and store that id in relIds.
        new LayoutDefSerializer(layoutPart, context).writeLayoutDef(shapeComponents);

        // set relid for layout file
        relIds.setLayoutId(context.getRelationships().addForPart(layoutPart).getRelationshipId());

        // write styledef part
        RelationshipsPart styleDefPart = context.getSerializationContext().createPart(styleDefPartName, null,
                new DiagramStyleContentType());

        new StyleDefinitionSerializer(styleDefPart, context).writeStyleDef(shapeComponents);

        // set relid for style def file
        relIds.setQuickStyleId(context.getRelationships().addForPart(styleDefPart).getRelationshipId());

        // write colordef part
        RelationshipsPart colorSchemePart = context.getSerializationContext().createPart(colorStylePartName, null,
                new DiagramColorsContentType());
        new ColorSchemeSerializer(colorSchemePart, context).writeColorsDef(shapeComponents);

        // set relid for colors file
        relIds.setColorStyleId(context.getRelationships().addForPart(colorSchemePart).getRelationshipId());

    }
}
