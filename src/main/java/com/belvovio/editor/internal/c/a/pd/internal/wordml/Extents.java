package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Tree node: Extents (a:ext of a 2D transform), the width cx and height cy in EMUs.
 */
public class Extents implements XmlNode
{
    private LongValue cx;
    private LongValue cy;

    public final LongValue getCx()
    {
        return cx;
    }

    public final void setCx(LongValue cx)
    {
        this.cx = cx;
    }

    public final LongValue getCy()
    {
        return cy;
    }

    public final void setCy(LongValue cy)
    {
        this.cy = cy;
    }

    @Override
    public final XmlWordAttribute[] getAttributes()
    {
        // As Offset: both values must be set; cx goes out before cy, in the DrawingML namespace.
        return new XmlWordAttribute[]{new XmlWordAttribute(Strings.EMPTY, "cx", cx.getValueAsString(), OpenXmlNamespaces.drawingNamespace), new XmlWordAttribute(Strings.EMPTY, "cy", cy.getValueAsString(), OpenXmlNamespaces.drawingNamespace)};
    }

    @Override
    public final XmlWordElement[] getElements()
    {
        return new XmlWordElement[]{};
    }
}
