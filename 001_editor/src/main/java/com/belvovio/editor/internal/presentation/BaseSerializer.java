/*
 * Narrows the superclass's part accessors to two concrete types. getMasterPart and getPartSource
 * both return the superclass's master part cast to DescriptionField. getSlidePart and
 * getContentTypeRoot return its slide part cast to DatabaseRowNumberField.
 */
package com.belvovio.editor.internal.presentation;

abstract class BaseSerializer extends com.belvovio.editor.internal.opc.contenttypes.AbstractVmlDrawingPart {
    protected final DatabaseRowNumberField getPathShape() {
        // Calls super explicitly so it does not recurse into the override below. A stored part of
        // another type throws ClassCastException here.
        return (DatabaseRowNumberField) super.getSlidePart();
    }

    protected final DescriptionField getTextShape() {
        return (DescriptionField) super.getMasterPart();
    }

    BaseSerializer(final com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart partRelations, final DescriptionField shape) {
        super(partRelations, shape);
    }

    BaseSerializer(final com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart partRelations, final DatabaseRowNumberField shape) {
        super(partRelations, shape);
    }

    @Override
    protected com.belvovio.editor.internal.opc.contenttypes.RelationshipContainerBase getMasterPart() {
        return getTextShape();
    }

    @Override
    protected com.belvovio.editor.internal.opc.contenttypes.BasePartHolder getSlidePart() {
        return getPathShape();
    }

    @Override
    protected com.belvovio.editor.internal.opc.contenttypes.PartSource getPartSource() {
        return getTextShape();
    }

    @Override
    protected com.belvovio.editor.internal.opc.contenttypes.ContentTypeRoot getContentTypeRoot() {
        return getPathShape();
    }
}
