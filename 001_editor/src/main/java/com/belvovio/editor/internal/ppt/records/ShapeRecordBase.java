/*
 * Declares the accessors that every shape container must supply for its typed child records, such
 * as the anchor and main container, and leaves the lookup to subclasses.
 */
package com.belvovio.editor.internal.ppt.records;

public abstract class ShapeRecordBase extends ContainerRecord2 {
    public abstract RectangleRecord2 getRectangleRecord();

    public abstract EscherShapeRecord getShapeRecord();

    public abstract PictureEffectRecord getPictureEffect();

    public abstract ThemeRecord getTheme();

    public abstract IntArrayRecord getIntArrayRecord();

    public abstract ChildAnchor getAnchor();

    public abstract RectangleRecord3 getRectangleRecord3();

    public abstract MainContainer getMainContainer();

    /**
     * Passes the record type unchanged to the container base.
     */
    ShapeRecordBase(int recordType) {
        super(recordType);
    }
}
