package com.belvovio.editor.internal.layout4;

/// <summary>
/// A sub-document of a master document: a link to another file, placed in the body (node type 36).
/// </summary>
public final class SubDocument extends Node
{
    private String fileName;

    SubDocument(DocumentBase doc, String fileName)
    {
        super(doc);
        this.fileName = fileName;
    }

    /// <summary>
    /// The name (path or URI) of the linked document file.
    /// </summary>
    final String getFileName()
    {
        return fileName;
    }

    @Override
    public final int getNodeType()
    {
        return 36;
    }

    @Override
    public final boolean accept(DocumentVisitor visitor) throws Exception
    {
        return visitorActionToBool(visitor.visitSubDocument(this));
    }
}
