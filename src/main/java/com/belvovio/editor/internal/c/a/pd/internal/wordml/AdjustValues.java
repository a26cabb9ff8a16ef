package com.belvovio.editor.internal.c.a.pd.internal.wordml;

/**
 * Tree node: List of Shape Adjust Values (a:avLst). The writer sets no guide, so the list goes out
 * empty and the preset geometry keeps its default adjustments.
 */
public class AdjustValues implements XmlNode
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
