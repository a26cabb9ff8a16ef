package com.belvovio.editor.internal.layout4;

/**
 * The non-visual properties of a DrawingML shape (nvSpPr, nvPicPr, nvGrpSpPr ...): the cNvPr part
 * (id, name, description, title, hidden) and the kind-specific cNv*Pr element with its locks. Each
 * subclass gives the kind of the element it stands for (ShapeReader reads both parts into it).
 */
abstract class IndexedNode implements Cloneable
{
    private NamedObjectInfo namedObject;
    private CopyableElement styleElement;

    abstract int getKind();

    /**
     * The cNvPr part, or null when none was read or set.
     */
    final NamedObjectInfo getNamedObject()
    {
        return namedObject;
    }

    final void setNamedObject(NamedObjectInfo value)
    {
        namedObject = value;
    }

    /**
     * The cNv*Pr element (its attributes hold the locks, e.g. 3 for the aspect ratio), or null.
     */
    final CopyableElement getStyleElement()
    {
        return styleElement;
    }

    final void setStyleElement(CopyableElement value)
    {
        styleElement = value;
    }

    /**
     * A copy that shares nothing mutable with this one: both parts are copied.
     */
    final IndexedNode copy()
    {
        IndexedNode result;
        try
        {
            result = (IndexedNode) clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        if (namedObject != null)
            result.namedObject = namedObject.copy();
        if (styleElement != null)
            result.styleElement = styleElement.copy();
        return result;
    }
}
