package com.belvovio.editor.internal.layout4;

/** 
 Represents a header or a footer.
*/
public class HeaderFooter extends Story
{
    /** 
     Initializes a new instance of the <see cref="HeaderFooter"/>.
     
     :param doc: The document of the header or footer being created.
     :param headerFooterType: The type of the header or footer being created.
    */
    public HeaderFooter(DocumentBase doc, int headerFooterType)
    {
        // The header/footer type is stored as a story type, and getHeaderFooterType maps it back:
        // the six header/footer story types (6 to 11) follow the HeaderFooterType order (0 to 5).
        super(doc, StoryType.EVEN_PAGES_HEADER + headerFooterType);
    }
 
    /** 
     Returns the node type of a header or footer.
    */
    @Override
    public int getNodeType()
    {
        return 4;
    }
 
    /** 
     Gets the parent section.
    */
    public Section getParentSection()
    {
        return (Section)this.getParentNode();
    }
 
    /** 
     Gets the type of the header or footer.
    */
    public int getHeaderFooterType()
    {
        return super.getStoryType() - StoryType.EVEN_PAGES_HEADER;
    }
 
    /** 
     Returns true if the header/footer is any kind of header.
    */
    public boolean isHeader()
    {
        // Any of the three footer types gives false.
        return this.getHeaderFooterType() == HeaderFooterType.HEADER_PRIMARY
            || this.getHeaderFooterType() == HeaderFooterType.HEADER_FIRST
            || this.getHeaderFooterType() == HeaderFooterType.HEADER_EVEN;
    }
 
    /** 
     Gets or sets whether this header/footer is linked to the header/footer of the previous section.
    */
    public boolean isLinkedToPrevious()
    {
        // Linked simply means the header or footer has no child nodes, so adding any content
        // unlinks it.
        return !this.hasChildNodes();
    }
    public void isLinkedToPrevious(boolean value)
    {
        // Linking deletes all existing content. Unlinking an empty one adds one empty paragraph,
        // and unlinking one that has content changes nothing.
        if (value)
            this.removeAllChildren();
        else
        {
            if (!this.hasChildNodes())
            {
                Paragraph firstParagraph = new Paragraph(this.getDocument());
                this.appendChild(firstParagraph);
            }
        }
    }
 
    /** 
     Accepts a visitor.
     
     Calls DocumentVisitor.visitHeaderFooterStart and
     DocumentVisitor.visitHeaderFooterEnd of the visitor.
     
     :param visitor: The visitor that will visit the node.
     :returns: True if all nodes were visited; false if visiting was aborted.
    */
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptCore(visitor);
    }
 
    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitHeaderFooterStart(this);
    }
 
    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitHeaderFooterEnd(this);
    }
}
