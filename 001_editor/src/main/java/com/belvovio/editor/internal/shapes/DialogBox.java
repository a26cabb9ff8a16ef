/*
 * Shape subclass whose constructor passes its collection twice with code 15 and attaches font
 * settings.
 */
package com.belvovio.editor.internal.shapes;

public class DialogBox extends Shape {

    DialogBox(ShapeCollection shapeCollection) {
        super(shapeCollection, 15, shapeCollection);
        this.fontSettings = new FontSettingCollection(shapeCollection.getOwner(), this);
    }
}
