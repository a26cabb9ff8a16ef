/*
 * Represents a groupable graphical shape backed by a BinaryPartRecord format, a ShapeContext data
 * object and a GraphicalObjectLock. getData and getFormat are overridden to return the narrowed
 * graphical versions. This means code in the base Shape sees the same objects as getGraphicalData
 * and getGraphicalFormat.
 */
package com.belvovio.editor.internal.presentation;

public class GraphicalObject extends Shape implements IGraphicalObject {
    static GraphicalObject create(ParentProvider parentProvider) {
        // The factory clears the renderer, so objects made through create start with no renderer.
        GraphicalObject gro = new GraphicalObject(parentProvider);
        gro.setRenderer((ShapeRenderer2) null);
        return gro;
    }

    @Override
    boolean supportsGrouping() {
        return true;
    }

    GraphicalObject(ParentProvider parent) {
        // Without a record, a new empty BinaryPartRecord and ShapeContext are created, so every
        // instance owns its own format and data.
        this(parent, new BinaryPartRecord(), new ShapeContext());
    }

    GraphicalObject(ParentProvider parent, BinaryPartRecord svRecord) {
        this(parent, svRecord, new ShapeContext());
    }

    GraphicalObject(ParentProvider parent, BinaryPartRecord graphicalRecord, ShapeContext graphicalData) {
        super(parent, graphicalRecord, graphicalData, new GraphicalObjectLock());
        // Layout data is set after the Shape constructor, giving each graphical object a fresh
        // ElementLayoutData.
        setLayoutData(new ElementLayoutData());
    }

    BinaryPartRecord getGraphicalFormat() {
        return (BinaryPartRecord) (super.getFormat());
    }

    ShapeContext getGraphicalData() {
        return (ShapeContext) (super.getData());
    }

    @Override
    public final IGraphicalObjectLock getGraphicalObjectLock() {
        return (IGraphicalObjectLock) (super.getShapeLock());
    }

    @Override
    ShapeFormatState getData() {
        return getGraphicalData();
    }

    @Override
    SegmentInfo getFormat() {
        return getGraphicalFormat();
    }


}
