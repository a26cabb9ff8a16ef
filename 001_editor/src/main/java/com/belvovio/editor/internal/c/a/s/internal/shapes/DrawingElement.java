package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * Base class for path elements
 */
public abstract class DrawingElement
{

    //region Fields
    private final ShapeCollection document;
    private final PathRejector container;
    private ShapeLineFormat state;
    //endregion

    //region CTOR
    /**
     * Creates the path and registers it with its container, or with the document when there is none
     */
    protected DrawingElement(ShapeCollection document, PathRejector container)
    {
        // Set before registration so the container or document sees it at once.
        this.state = new ShapeLineFormat();
        this.document = document;
        this.container = container;

        // Registration runs inside this constructor, before any subclass fields are set. With no
        // container, document must not be null.
        if (null != this.container)
        {
            this.container.applyPath(this);
        } else
        {
            this.document.addShape(this);
        }
    }
    //endregion
}
