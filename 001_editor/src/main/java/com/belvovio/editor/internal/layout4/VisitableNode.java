package com.belvovio.editor.internal.layout4;

class VisitableNode extends IdentifiedNode
{
    VisitableNode(DocumentBase doc, int type, int flags)
    {
        super(doc, type, flags);
    }

    /**
     * Calls the visitor method for this node and returns a result indicating if
     * the caller must continue visiting this subbranch of the tree.
     *
     * @param visitor The visitor.
     * @return Returns <c>true</c> if the caller should continue visiting the
     * current subbranch.
     */
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception
    {
        // Only visitEndItem is called. There is no start callback, and no children are visited
        // from here.
        return this.visitorActionToBool(visitor.visitEndItem(this));

    }

    @Override
    public int getNodeType()
    {
        // Subclasses report 16 too unless they override this method.
        return 16;
    }
}
