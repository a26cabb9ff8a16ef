/*
 * Stands in for a parent FieldInfo3 so numbering queries can be answered at the parent's position.
 * The constructor asks the parent to insert a bookmark with a random underscore-prefixed name.
 * Sequence and page lookups later find that bookmark by name. Most other queries forward to the
 * parent, while paragraph and outline title return null and the field-code and bookmark flags
 * return false.
 */
package com.belvovio.editor.internal.layout4;

class PageNumberContext implements FieldInfo3
{    
    private Document document;

    final Document getDocument()
    {
        return document;
    }

    private FieldInfo3 parent;

    final FieldInfo3 getParent()
    {
        return parent;
    }

    private com.belvovio.editor.internal.support.internal.LazyValue<SequenceNumbering> documentSupplier;
    private String bookmarkName;
    private DocumentRange bookmark;    

    PageNumberContext(FieldInfo3 sibling, Document document, com.belvovio.editor.internal.support.internal.LazyValue<SequenceNumbering> documentSupplier
       ) throws Exception
    {
        this.document = document;
        parent = sibling;
        this.documentSupplier = documentSupplier;
        // This per-instance name is the key that getSequenceValue and getPageNumber look up.
        bookmarkName = "_" + com.belvovio.editor.internal.support.internal.RandomBytes.getInstance().randomName("N");
        bookmark = parent.insertBookmark(bookmarkName);
    }
   
    @Override
    public DocumentRange insertBookmark(String bookmarkName)
    {
        return bookmark;
    }

    @Override
    public int getLevel()
    {
        return parent.getLevel();
    }

   
    @Override
    public boolean getOmitPageNumber()throws Exception
    {
        return parent.getOmitPageNumber();
    }
    
    @Override
    public Paragraph getParagraph()
    {
        return null;
    }

    
    @Override
    public String getDocumentOutlineTitle()
    {
        return null;
    }

    
    @Override
    public DocumentRange getLabelRange()throws Exception
    {
        return parent.getLabelRange();
    }

    
    @Override
    public boolean isInFieldCode()
    {
        return false;
    }

    
    @Override
    public boolean hasBookmark()
    {
        return false;
    }

   
    @Override
    public int getSequenceValue(String sequenceName)throws Exception
    {
        // The lazily supplied numbering is updated for this bookmark before the sequence index at
        // it is read.
        SequenceNumbering sn = documentSupplier.getValue();
        sn.updateBookmark(bookmarkName);
        com.belvovio.editor.internal.layout4.internal.SequenceResult res = sn.findBookmarkSequence(bookmarkName, sequenceName);
        return res.getIndex();
    }

    
    @Override
    public int getPageNumber()throws Exception
    {
        // Returns 0 when the page layout holds no marker for the bookmark.
        BookmarkMarkerNode marker = document.getPageLayout(true).findBookmark(bookmarkName);
        if (marker != null)
        {
            return ContainerNode4.pageOf(marker);
        }
        return 0;
    }    
}
