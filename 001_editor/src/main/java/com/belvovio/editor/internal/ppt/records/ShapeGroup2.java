/*
 * Holds a shape record, its properties record and its client data. All three are set once by the
 * constructor and have no setters. Nothing is checked, so any of them may be null.
 */
package com.belvovio.editor.internal.ppt.records;

public class ShapeGroup2 {
    private ZoomAtom shapeRecord;
    private TypedRecord shapeProperties;
    private UnicodeString clientData;

    public ShapeGroup2(ZoomAtom shapeRecord, TypedRecord shapeProperties, UnicodeString clientData) {
        this.shapeRecord = shapeRecord;
        this.shapeProperties = shapeProperties;
        this.clientData = clientData;
    }

    public ZoomAtom getShapeRecord() {
        return shapeRecord;
    }

    public TypedRecord getShapeProperties() {
        return shapeProperties;
    }

    public UnicodeString getClientData() {
        return clientData;
    }
}
