/*
 * Models an items group: the constructor registers default attributes, allowedChildNames lists the
 * value element names it may hold, and getText and getFirstChild read only its first child. Both
 * readers treat an element with no children as empty, returning an empty string or null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

/**
 * Represents the items element, a group of child values.
 */
public class Items extends GroupElement
{
    public Items()
    {
        // Defaults: presence uses ValueFormat.Default, ref, use and usehref are empty strings, and
        // save is false.
        Attributes.register(this, "presence", com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box(PdfEnumParser.ValueFormat.Default));
        Attributes.register(this, "ref", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "use", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "usehref", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "save", false);
    }
    
    @Override
    public SvgElement createCopy()
    {
        return new Items();
    }
    
    public static String getElementName()
    {
        return "items";
    }
    
    @Override
    public String getTagName()
    {
        return getElementName();
    }
    
    @Override
    public String[] allowedChildNames()
    {
        return new String[]{ "boolean",
            "date",
            "dateTime",
            "decimal",
            "exData",
            "float",
            Image2.getElementName(),
            "integer",
            "text",
            "time"
        };
    }
    
    public String getText()
    {
        // No children yields an empty string rather than null.
        if (getChildNodes().getCount() == 0) {
            return com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty;
        }
        // Casts the first child to SvgElement directly, so the text comes from that child alone;
        // getFirstChild instead uses a checked conversion.
        return Text2.getText((SvgElement)getChildNodes().toList().get_Item(0));
    }
    
    SvgElement getFirstChild()
    {
        if (getChildNodes().getCount() == 0) {
            return null;
        }
        
        // Null here as well when the first child is not an SvgElement.
        SvgElement firstChild = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(getChildNodes().toList().get_Item(0), SvgElement.class);
        return firstChild;
    }
}
