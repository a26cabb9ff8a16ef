/*
 * Builds and inspects a drawing record tree. create assembles a measure record, then a group
 * container holding one shape container with a child anchor and a group patriarch shape.
 * refreshMeasure walks the whole tree to count shapes and find the highest shape id, writing both
 * into that measure record.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeBuilder2 extends ShapeRecord3 {
    private int index;

    ShapeBuilder2() {
        super(61442);
    }

    static ShapeBuilder2 create(int index) {
        ShapeBuilder2 result = new ShapeBuilder2();
        ShapeBuilder2 r = result;
        int i = index;
        r.index = i;
        DrawingContainerRecord measure = new DrawingContainerRecord();
        r.getChildren().add(measure);
        // The group id is one more than the index, so index 0 gives group id 1; a later setIndex
        // does not change it.
        measure.setShapeGroupId(i + 1);
        EscherGroupContainer root = new EscherGroupContainer();
        r.getChildren().add(root);
        EscherSpContainer spContainer = new EscherSpContainer();
        root.getChildren().add(spContainer);
        EscherChildAnchor anchor = new EscherChildAnchor();
        spContainer.getChildren().add(anchor);
        EscherSpRecord sp = new EscherSpRecord();
        sp.setVersion(0);
        sp.setShapeType(0);
        sp.setGroup(true);
        sp.setPatriarch(true);
        spContainer.getChildren().add(sp);

        return result;
    }

    /**
     * The walk adds to the measure's existing shape count and keeps its existing highest id when
     * that is larger, so neither value is reset first.
     */
    final void refreshMeasure() {
        measure(this, getMeasure());
    }

    // Counts non-group, non-child shapes and tracks the highest shape id, descending into nested containers.
    private static void measure(ShapeRecord3 builder, DrawingContainerRecord measure) {
        for (int i = 0; i < builder.getChildren().getCount(); i++) {
            OfficeArtRecord data = builder.getChildren().getChild(i);
            if (data instanceof EscherSpRecord) {
                EscherSpRecord sp = (EscherSpRecord) data;
                // Group shapes, such as the patriarch from create, are neither counted nor used
                // for the highest id; child shapes are not counted, but their ids are.
                if (!sp.isGroup() && !sp.isChild()) {
                    measure.setShapeCount(measure.getShapeCount() + 1);
                }

                if (!sp.isGroup()) {
                    measure.setSpidLast(Math.max(measure.getSpidLast(), sp.getSpid()));
                }

            }

            if (data instanceof ShapeRecord3) {
                measure((ShapeRecord3) data, measure);
            }

        }

    }

    final DrawingContainerRecord getMeasure() {
        return (DrawingContainerRecord) findChildByClass(DrawingContainerRecord.class);
    }

    final KeyedValueList getLabel() {
        return (KeyedValueList) findChildByClass(KeyedValueList.class);
    }

    final int getIndex() {
        return this.index;
    }

    final void setIndex(int value) {
        this.index = value;
    }

    final EscherGroupContainer getFrame() {
        return (EscherGroupContainer) findChildByClass(EscherGroupContainer.class);
    }
}
