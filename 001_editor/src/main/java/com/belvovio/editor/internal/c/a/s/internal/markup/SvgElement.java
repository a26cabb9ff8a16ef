/*
 * Marks an element in the SVG namespace whose backing document is created lazily. Before it
 * accepts a child node or character data, it calls createDocument if no document exists yet, then
 * passes the content on to the XmlElementBuilder handling.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.xml.XmlLocation;

public class SvgElement extends XmlElementBuilder
{
    public SvgElement(FoNode parent)
    {
        super(parent);
    }

    @Override
    public String getDefaultValue ()
    {
        return "http://www.w3.org/2000/svg";
    }

    @Override
    public String getNamespace()
    {
        return "svg";
    }

    @Override
    public void addChild(FoNode node)
    {
        if(this.document == null)
        {
            this.createDocument();
        }
        super.addChild(node);
    }

    @Override
    public void characters (char [] text, int start, int count, StyledNode holder, XmlLocation location)
    {
        if(this.document == null)
        {
            this.createDocument();
        }
        super.characters(text, start, count, holder, location);
    }
}
