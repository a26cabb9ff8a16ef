package com.belvovio.editor.internal.c.a.pd.internal.wordml;

/**
 * Tree node: No Text Wrapping (wp:wrapNone) of an anchored drawing. The element has no attributes
 * and no children; its presence alone says that text does not wrap around the object.
 */
public class WrapNone implements XmlNode
{
    @Override
    public final XmlWordAttribute[] getAttributes()
    {
        return new XmlWordAttribute[]{};
    }

    @Override
    public final XmlWordElement[] getElements()
    {
        return new XmlWordElement[]{};
    }
}
