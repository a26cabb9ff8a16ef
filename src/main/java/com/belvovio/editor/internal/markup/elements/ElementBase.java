/*
 * Abstract base that requires subclasses to supply a fill and a line object, while
 * getExtensionList returns null unless overridden.
 */
package com.belvovio.editor.internal.markup.elements;

public abstract class ElementBase extends TextElementBase {
    public abstract NonVisualDrawingProps3 getFill();

    public PresentationPicture getExtensionList() {
        return null;
    }

    public abstract GraphicFrameLocksHolder getLine();
}
