/*
 * Declares accessors for up to three child elements, with the third defaulting to null.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class ElementContainer extends TextElementBase
{
    public abstract NonVisualDrawingProps3 getFirstChild();
    public abstract ConnectionShapeLocksElement getSecondChild();
    public PresentationPicture getThirdChild() { return null; }
}
