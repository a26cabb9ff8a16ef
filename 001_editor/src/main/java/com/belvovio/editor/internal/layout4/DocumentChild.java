package com.belvovio.editor.internal.layout4;

/**
 * A footnote or endnote separator story of a document (separator, continuation separator or
 * continuation notice, types 0-5: footnote 0-2, endnote 3-5). The document keeps these by type,
 * outside its sections; the story type is the matching note separator story (12-17).
 */
public final class DocumentChild extends Story
{
    private final int separatorType;

    DocumentChild(DocumentBase doc, int separatorType)
    {
        super(doc, StoryType.FOOTNOTE_SEPARATOR + separatorType);
        this.separatorType = separatorType;
    }

    /**
     * The separator type (0-5).
     */
    final int getSeparatorType()
    {
        return separatorType;
    }

    /**
     * Moves the story and every node below it to another document (after it was copied for it).
     */
    final void setOwner(DocumentBase owner)
    {
        for (Node node = this; node != null; node = node.nextPreOrder(this))
            node.attachDocumentBase(owner);
    }

    /**
     * A node kind of its own: no other node code (0-38) stands for a note separator.
     */
    @Override
    public final int getNodeType()
    {
        return 39;
    }

    /**
     * Visits the paragraphs of the separator; it has no visit hooks of its own.
     */
    @Override
    public final boolean accept(DocumentVisitor visitor) throws Exception
    {
        return acceptCore(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor)
    {
        return VisitorAction.CONTINUE;
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor)
    {
        return VisitorAction.CONTINUE;
    }
}
