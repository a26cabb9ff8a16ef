/*
 * A document node of type 37 that stores a start index and a length, and whose accept returns true
 * without calling the visitor.
 */
package com.belvovio.editor.internal.layout4;

class CustomDocumentNode extends Node
{
    @Override
    public int getNodeType()
    {
        return 37;
    }

    CustomDocumentNode(DocumentBase document, int startIndex, int length)
    {
        super(document);
        this.startIndex = startIndex;
        this.length = length;
    }

    int startIndex;
    int length;

    @Override
    public boolean accept(DocumentVisitor visitor)
    {
        return true;
    }
}
