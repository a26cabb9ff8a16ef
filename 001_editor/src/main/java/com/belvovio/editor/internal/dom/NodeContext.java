/*
 * Immutable record of where a node sits in source text: start and end offsets, start and end line
 * numbers, the owning node and the text. All values are set once in the constructor and only read
 * through getters.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Visitable;

public class NodeContext implements Visitable
{
    public NodeContext(long startOffset, long endOffset, long startLine, long endLine, XmlNode2 owner, String text)
    {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.startLine = startLine;
        this.endLine = endLine;
        this.owner = owner;
        this.text = text;
    }

    private long startOffset;

    public final long getStartOffset()
    {
        return startOffset;
    }

    private long endOffset;

    public final long getEndOffset()
    {
        return endOffset;
    }

    private long startLine;

    public final long getStartLine()
    {
        return startLine;
    }

    private long endLine;

    public final long getEndLine()
    {
        return endLine;
    }

    private XmlNode2 owner;

    /**
     * The owner is stored as XmlNode2 but returned as ValueNode2, the type the getter exposes.
     */
    public final ValueNode2 getOwner()
    {
        return owner;
    }

    private String text;

    public final String getText()
    {
        return text;
    }
}
