package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

public class EntityBaseRecord extends DwgBinaryReader {
    private Vector3D insertionPoint;
    private Vector3D alignmentPoint;
    private Vector3D extrusion;
    private String styleName;
    private double thickness;
    private double scaleX;
    private double scaleY;
    private String fontName;

    public EntityBaseRecord(byte[] data) {
        super(data);

        // Vector3D.of builds points whose coordinates live in property handles made from the codes
        // 10, 20 and 30; readData writes into those handles.
        insertionPoint = Vector3D.of(10, 20, 30);
        alignmentPoint = Vector3D.of(10, 20, 30);
        extrusion = Vector3D.of(10, 20, 30);
    }

    public final Vector3D getInsertionPoint() {
        return insertionPoint;
    }

    public final void setInsertionPoint(Vector3D value) {
        insertionPoint = value;
    }

    public final Vector3D getAlignmentPoint() {
        return alignmentPoint;
    }

    public final void setAlignmentPoint(Vector3D value) {
        alignmentPoint = value;
    }

    public final Vector3D getExtrusion() {
        return extrusion;
    }

    public final void setExtrusion(Vector3D value) {
        extrusion = value;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    public final double getThickness() {
        return thickness;
    }

    public final void setThickness(double value) {
        thickness = value;
    }

    public final double getScaleX() {
        return scaleX;
    }

    public final void setScaleX(double value) {
        scaleX = value;
    }

    public final double getScaleY() {
        return scaleY;
    }

    public final void setScaleY(double value) {
        scaleY = value;
    }

    public final String getFontName() {
        return fontName;
    }

    public final void setFontName(String value) {
        fontName = value;
    }

    @Override
    public void readData() {
        // The order is insertion X, Y, Z, then alignment, then extrusion. Each Z goes through
        // getStorage, so a point swapped in through a setter must come from Vector3D.of; a point
        // made by the double constructors has null storage and would throw NullPointerException
        // here.
        getInsertionPoint().getXHandle().setValue(readDouble());
        getInsertionPoint().getYHandle().setValue(readDouble());
        getInsertionPoint().getStorage().setValue(readDouble());

        getAlignmentPoint().getXHandle().setValue(readDouble());
        getAlignmentPoint().getYHandle().setValue(readDouble());
        getAlignmentPoint().getStorage().setValue(readDouble());

        getExtrusion().getXHandle().setValue(readDouble());
        getExtrusion().getYHandle().setValue(readDouble());
        getExtrusion().getStorage().setValue(readDouble());
    }
}
