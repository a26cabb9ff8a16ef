package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Tree node: 2D Transform (a:xfrm), the offset and extents of a shape.
 */
public class Transform2D implements XmlNode
{
    private Offset offset;
    private Extents extents;

    public final Offset getOffset()
    {
        return offset;
    }

    public final void setOffset(Offset offset)
    {
        this.offset = offset;
    }

    public final Extents getExtents()
    {
        return extents;
    }

    public final void setExtents(Extents extents)
    {
        this.extents = extents;
    }

    @Override
    public final XmlWordAttribute[] getAttributes()
    {
        return new XmlWordAttribute[]{};
    }

    @Override
    public final XmlWordElement[] getElements()
    {
        // a:off before a:ext, as the schema orders them.
        return new XmlWordElement[]{new XmlWordElement("a", "off", getOffset(), OpenXmlNamespaces.drawingNamespace), new XmlWordElement("a", "ext", getExtents(), OpenXmlNamespaces.drawingNamespace)};
    }
}
