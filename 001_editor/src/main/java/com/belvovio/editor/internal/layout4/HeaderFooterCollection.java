package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/** 
 Represents a collection of headers and footers in a section.
*/
public class HeaderFooterCollection extends NodeCollection<HeaderFooter>
{
    HeaderFooterCollection(CompositeNode parent)
    {
        // Node type 4 matches HeaderFooter.getNodeType.
        super(parent, 4, false);
    }
 
    /** 
     Retrieves the node at the specified index.
     
     :param index: Index
     :returns: The node at the specified index.
    */
    @Override
    public HeaderFooter get(int index)
    {
        return (HeaderFooter)super.get(index);
    }
 
    /** 
     Gets the header/footer of the specified type from the collection.
     
     If the collection does not contain a header/footer of the specified type,
     the method returns null.
    */
    public HeaderFooter getByHeaderFooterType(int headerFooterType)
    {
        // Returns the first match. If duplicates of a type exist, later ones are never returned.
        for (HeaderFooter headerFooter : this)
            if (headerFooter.getHeaderFooterType() == headerFooterType)
                return headerFooter;
 
        return null;
    }
 
    /** 
     Links or unlinks headers and footers in the collection to the headers and footers in the previous section.
    */
    public void linkToPrevious(boolean linkToPrevious)
    {
        // Every type is visited, so afterwards all six exist, even when linking.
        linkToPrevious(HeaderFooterType.HEADER_PRIMARY, linkToPrevious);
        linkToPrevious(HeaderFooterType.HEADER_FIRST, linkToPrevious);
        linkToPrevious(HeaderFooterType.HEADER_EVEN, linkToPrevious);
        linkToPrevious(HeaderFooterType.FOOTER_PRIMARY, linkToPrevious);
        linkToPrevious(HeaderFooterType.FOOTER_FIRST, linkToPrevious);
        linkToPrevious(HeaderFooterType.FOOTER_EVEN, linkToPrevious);
    }
 
    /** 
     Links or unlinks a header/footer of the specified type to the headers or footers in the previous section.
    */
    public void linkToPrevious(int headerFooterType, boolean linkToPrevious)
    {
        HeaderFooter headerFooter = getByHeaderFooterType(headerFooterType);
        // A missing type is created and added even when linking, so the call always leaves one of
        // that type.
        if (headerFooter == null)
        {
            headerFooter = new HeaderFooter(this.getContainer().getDocument(), headerFooterType);
            this.add(headerFooter);
        }
 
        headerFooter.isLinkedToPrevious(linkToPrevious);
    }
 
    /** 
     <p>
     Converts the collection of nodes into an array of nodes.
     </p>
     
     :returns: An array of nodes.
    */
    @Override
    public HeaderFooter[] toArray()
    {
        final ArrayList<HeaderFooter> arrayList = this.toArrayList();
        // A zero-length array makes toArray allocate one of the right size.
        return arrayList.toArray(new HeaderFooter[0]);
    }
  
}
