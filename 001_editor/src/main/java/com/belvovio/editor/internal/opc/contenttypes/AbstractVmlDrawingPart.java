/*
 * Parses a drawing part while a related part temporarily points at the owning part's
 * relationships, so references made during the parse are looked up through the owner. parse and
 * markParsed swap and restore the slide part's target, and beginParse and endParse do the same for
 * the master part's relationships. Both pairs share the single savedState field, so each pair must
 * finish before the other starts or the saved value is overwritten.
 */
package com.belvovio.editor.internal.opc.contenttypes;

public abstract class AbstractVmlDrawingPart extends PartParser {

    /**
     * Casts the stream held by the base class; the getPartStream override below goes through this
     * method to reach it.
     */
    protected BasePartHolder getSlidePart() {
        return (BasePartHolder) super.getPartStream();
    }

    protected RelationshipContainerBase getMasterPart() {
        return (RelationshipContainerBase) super.getPartSource();
    }

    protected final RelationshipsPart getOwnerPart() {
        return (RelationshipsPart) super.getContext();
    }

    protected AbstractVmlDrawingPart(RelationshipsPart ownerPart, BasePartHolder slidePart) {
        super(ownerPart, slidePart);
    }

    protected AbstractVmlDrawingPart(RelationshipsPart ownerPart, RelationshipContainerBase masterPart) {
        super(ownerPart, masterPart);
    }

    /**
     * Holds what the swapped part held before parse or beginParse, so that markParsed or endParse
     * can put it back.
     */
    private RelationshipCollection savedState;

    @Override
    protected void parse(String... relsTypes) {
        SchemaBoundPart type = (SchemaBoundPart) getOwnerPart().ensureLoaded();

        // The final flag is true only when the owner's content type equals the VML drawing content
        // type string.
        super.parsePart(((SchemaBoundPart) getOwnerPart().ensureLoaded()).getSchema(), type.getNamespaces(), type.getContentType(), type.needsNamespaces(), "application/vnd.openxmlformats-officedocument.vmlDrawing".equals(getOwnerPart().ensureLoaded().getContentType()));

        savedState = getSlidePart().getTarget();
        getSlidePart().setTarget(getOwnerPart().getRelationships());
    }

    @Override
    protected void markParsed() {
        super.markParsed();
        getSlidePart().setTarget(savedState);
    }

    @Override
    protected void beginParse() {
        super.beginParse();
        savedState = getMasterPart().getRelationships();
        getMasterPart().setRelationships(getOwnerPart().getRelationships());
    }

    @Override
    protected void endParse() {
        super.endParse();
        getMasterPart().setRelationships(savedState);
    }

    @Override
    protected PackagePart getContext() {
        return getOwnerPart();
    }

    @Override
    protected PartSource getPartSource() {
        return getMasterPart();
    }

    @Override
    protected ContentTypeRoot getPartStream() {
        return getSlidePart();
    }
}
