/*
 * Abstract base for shape elements: subclasses must supply both child accessors, while
 * getExtension returns null unless overridden.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class BaseShapeElement extends TextElementBase {
    public PresentationPicture getExtension() {
        return null;
    }

    public abstract NonVisualDrawingProps3 getPrimaryChild();

    public abstract PicturePropertiesElement getSecondaryChild();
}
