package com.belvovio.editor.internal.c.a.pd.internal.document3;

/**
 * Base visitor for document elements; every method does nothing by default.
 */
public class ElementVisitor
{
    /**
     * Called when a segment is entered.
     *
     * @param element Current element.
     */
    public void enterSegment(ApsPageItem element)
    {
    }

    /**
     * Called when a segment is left.
     *
     * @param element Current element.
     */
    public void leaveSegment(ApsPageItem element)
    {
    }

    /**
     * Called when a block is entered.
     *
     * @param element Current element.
     */
    public void enterBlock(ShapeNode element)
    {
    }

    /**
     * Called when a block is left.
     *
     * @param element Current element.
     */
    public void leaveBlock(ShapeNode element)
    {
    }

    /**
     * Called when a marker is visited.
     *
     * @param element Current element.
     */
    public void visitMarker(GlyphsElement element)
    {
    }

    /**
     * Called when an entry is entered.
     *
     * @param element Current element.
     */
    public void enterEntry(ApsGroup element)
    {
    }

    /**
     * Called when an entry is left.
     *
     * @param element Current element.
     */
    public void leaveEntry(ApsGroup element)
    {
    }

    /**
     * Called when a frame is entered.
     *
     * @param element Current element.
     */
    public void enterFrame(ApsFrame element)
    {
    }

    /**
     * Called when a frame is left.
     *
     * @param element Current element.
     */
    public void leaveFrame(ApsFrame element)
    {
    }


    /**
     * Called when an image is visited.
     *
     * @param element Current element.
     */
    public void visitImage(ApsImage element)
    {
    }

    /**
     * Called when a shape is visited.
     *
     * @param element Current element.
     */
    public void visitShape(CurveShape2 element)
    {
    }

    /**
     * Called when a text box is visited.
     *
     * @param element Current element.
     */
    public void visitTextBox(ImageAnnotation element)
    {
    }


    /**
     * Called when a table is visited.
     *
     * @param element Current element.
     */
    public void visitTable(NamedElement element)
    {
    }


    /**
     * Called when a link is visited.
     *
     * @param element Current element.
     */
    public void visitLink(ApsLink element)
    {
    }

    /**
     * Called when a picture is visited.
     *
     * @param element Current element.
     */
    public void visitPicture(ApsLabel element)
    {
    }

    /**
     * Called when a field is visited.
     *
     * @param element Current element.
     */
    public void visitField(ArcElement element)
    {
    }

    /**
     * Called when a layer is visited.
     *
     * @param element Current element.
     */
    public void visitLayer(ContainerElement element)
    {
    }

    /**
     * Called when a note is visited.
     *
     * @param element Current element.
     */
    public void visitNote(ApsComboBox element)
    {
    }

    /**
     * Called when an annotation is visited.
     *
     * @param element Current element.
     */
    public void visitAnnotation(TextElement element)
    {
    }

    /**
     * Determines if supplied element should be visited.
     *
     * @param element Current element.
     */
    public boolean shouldVisit(GroupElement element)
    {
        // By default every element is visited. Subclasses return false here to skip an element.
        // All other methods do nothing unless overridden, so a subclass overrides only the
        // callbacks it needs, and enter and leave calls come in pairs.
        return true;
    }

    /**
     * Leaves a particular element.
     *
     * @param element Current element.
     */
    public void endVisit(GroupElement element)
    {
    }

}
