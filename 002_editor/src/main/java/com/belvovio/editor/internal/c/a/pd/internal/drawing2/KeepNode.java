/*
 * Models a keep element with three HighlightMode attributes, intact, next and previous, plus use
 * and usehref references. getIntact and getNext read the stored values back by casting, and the
 * only child it allows is extras.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

/**
 * Represents keep element.
 */
public class KeepNode extends GroupElement
{
    public KeepNode()
    {
        // intact, next and previous all start at HighlightMode.Default.
        Attributes.register(this, "intact",
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box(PdfEnumParser.HighlightMode.Default));
        Attributes.register(this, "next",
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box(PdfEnumParser.HighlightMode.Default));
        Attributes.register(this, "previous",
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.box(PdfEnumParser.HighlightMode.Default));
        Attributes.register(this, "use", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);
        Attributes.register(this, "usehref", com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.Empty);

    }
    
    /**
     * The cast assumes the stored value is still a HighlightMode.
     */
    public PdfEnumParser.HighlightMode getIntact()
    {
        return (PdfEnumParser.HighlightMode)getAttribute("intact").getValue();
    }
    
    public PdfEnumParser.HighlightMode getNext()
    {
        return (PdfEnumParser.HighlightMode)getAttribute("next").getValue();
    }
    
    @Override
    public SvgElement createCopy()
    {
        return new KeepNode();
    }
    
    public static String getElementName()
    {
        return "keep";
    }
    
    @Override
    public String getTagName()
    {
        return getElementName();
    }
    
    @Override
    public String[] allowedChildNames()
    {
        // Only the extras element is accepted as a child.
        return new String[]{ Extras.getElementName() };
    }
}
