/*
 * Holds record nodes with the document image always stored first. An incoming mergeable composite
 * element is joined into the last node when that node is mergeable too, and the incoming node is
 * not kept. NodeIterator later sees such a run as one larger block. finalizeBlocks calls finish on
 * every mergeable block left in the list.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes3;

import com.belvovio.editor.internal.c.a.s.internal.elements.CompositeElement;
import com.belvovio.editor.internal.c.a.s.internal.lt.EmfImage2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ParagraphSettings;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;

import java.util.Iterator;
import java.util.List;

public class MergeableContainer extends NodeCollection2
{

    private EmfImage2 document;

    public MergeableContainer(EmfImage2 document)
    {
        this.document = document;
        add(document);
    }

    public void finalizeBlocks()
    {
        Iterator<MetafileRecord> i = nodes.iterator();

        while (i.hasNext())
        {
            MetafileRecord node = i.next();
            if (this.isMergeable(node))
            {
                ((CompositeElement) node).finish();
            }
        }

    }

    public EmfImage2 getDocument()
    {
        return document;
    }

    public ParagraphSettings getLeadingContent()
    {
        // Index 1 is the first node after the document. Its first child is returned only when that
        // child is a ParagraphSettings; otherwise the method returns null.
        if (nodes.size() > 1 && nodes.get(1) instanceof CompositeElement)
        {
            List<PropertyRecord> children = ((CompositeElement) nodes.get(1)).getChildren();
            if (children != null)
            {
                if (children.size() > 0 && children.get(0) instanceof ParagraphSettings)
                {
                    return (ParagraphSettings) children.get(0);
                }
            }
        }
        return null;
    }

    public ElementIterator createIterator()
    {
        return new NodeIterator(this);
    }

    @Override
    public void add(MetafileRecord node)
    {
        CompositeElement lastMergeable = getLastMergeable();
        if (lastMergeable != null && isMergeable(node))
        {
            this.mergeBlocks((CompositeElement) node, lastMergeable);
        }
        else
        {
            super.add(node);
        }
    }

    private CompositeElement getLastMergeable()
    {
        if (nodes.size() > 0)
        {
            MetafileRecord lastNode = nodes.get(nodes.size() - 1);
            if (isMergeable(lastNode))
            {
                return (CompositeElement) lastNode;
            }
        }
        return null;
    }

    private boolean isMergeable(MetafileRecord node)
    {
        return node instanceof CompositeElement && ((CompositeElement) node).isMergeable();
    }

    private void mergeBlocks(CompositeElement from, CompositeElement to)
    {
        byte[] fromBuffer = from.getBytes();
        byte[] toBuffer = to.getBytes();
        // The incoming buffer drops its first 4 bytes, so the result keeps only to's leading
        // 4-byte value, like the one ElementReader checks. For example, a to of 100 bytes plus a
        // from of 40 bytes gives 136 bytes, with from[4..40) copied in at 100. from must hold at
        // least 4 bytes, or the copy length goes negative and arraycopy throws.
        byte[] newBuffer = new byte[toBuffer.length + fromBuffer.length - 4];

        System.arraycopy(toBuffer, 0, newBuffer, 0, toBuffer.length);
        System.arraycopy(fromBuffer, 4, newBuffer, toBuffer.length, fromBuffer.length - 4);
        to.setBytes(newBuffer);
        // The length is kept equal to the buffer size because ElementReader passes it to
        // RecordReader.
        to.setLength(newBuffer.length);
    }

}
