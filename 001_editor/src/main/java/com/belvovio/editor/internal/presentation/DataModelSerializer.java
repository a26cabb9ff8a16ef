/*
 * Reads and writes a diagram data model part through the reader and writer managed by
 * BaseSerializer, with each operation bracketed by the matching begin and end calls.
 */
package com.belvovio.editor.internal.presentation;

class DataModelSerializer extends BaseSerializer {
    public DataModelSerializer(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart parentPart, PptxMediaContext mediaContext) {
        super(parentPart, mediaContext);
    }

    public DataModelSerializer(com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart parentPart, PresentationContext3 context) {
        super(parentPart, context);
    }

    final void readDataModel(ShapeComponents shape) {
        beginRead();

        while (getReader().read()) {
            // Every element named dataModel replaces the shape's model, so the last one in the
            // part wins; the part's relationships are attached alongside it.
            if (getReader().getNodeType() == 1 && "dataModel".equals(getReader().getLocalName())) {
                com.belvovio.editor.internal.markup.elements.DiagramDataModel2 dataModel = new com.belvovio.editor.internal.markup.elements.DiagramDataModel2(getReader());
                shape.setDataModel(dataModel);

                shape.setRelationships(getPart().getRelationships());
            }
        }

        endRead();
    }

    final void writeDataModel(ShapeComponents shape, com.belvovio.editor.internal.opc.contenttypes.Relationship dataModelRelationship) {
        beginWrite();

        com.belvovio.editor.internal.markup.elements.DiagramDataModel2 dataModel = shape.getFillStyle();
        // The existing extension list is cleared first, so only the data-model extension added
        // below remains, and only when a relationship is supplied.
        dataModel.setExtLst(null); // clear

        if (dataModelRelationship != null) {
            com.belvovio.editor.internal.markup.elements.DrawingExtensions.addDataModelExt(dataModel.addExtLst(), dataModelRelationship.getRelationshipId());
        }

        dataModel.write(null, getWriter(), "dataModel");

        endWrite();
    }
}
