/*
 * Walks a MergeableContainer's node list in flattened order: a composite element that has children
 * is replaced by those children, and other nodes come back as they are. The state is a node index
 * plus, while inside a block, the block's child list and a child index. children is null outside a
 * block, and nextNode uses that to pick its path. Some children redirect where the walk goes next.
 * Errors reported through onError skip ahead instead of stopping.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.elements.CompositeElement;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.PropertyRecord;
import com.belvovio.editor.internal.c.a.s.internal.properties.ReservedField;
import com.belvovio.editor.internal.c.a.s.internal.properties.ReservedZeroProperty;

import java.util.List;
import java.util.NoSuchElementException;

public class NodeIterator implements ElementIterator
{

    private List<MetafileRecord> nodes;
    private List<PropertyRecord> children;
    private int nodeIndex = 0;
    private int childIndex = 0;

    public NodeIterator(MergeableContainer container)
    {
        this.nodes = container.nodes;
    }

    @Override
    public boolean hasNext()
    {
        return hasMoreNodes();
    }
    
    private boolean hasMoreNodes()
    {
        return nodeIndex < this.nodes.size();
    }
    
    private boolean hasMoreChildren()
    {
        return childIndex < this.children.size();
    }

    @Override
    public void onError(Exception exception) throws RenderException
    {
        // A failure inside a block drops the block's remaining children and resumes at the
        // following node.
        this.advanceNode();
    }

    public MetafileRecord nextNode()
    {
        if (!hasNext())
            throw new NoSuchElementException();

        if (this.children == null)
        {
            return this.readNode();
        }
        else
        {
            return this.nextChild();
        }
    }

    /**
     * A block is entered without advancing nodeIndex, which stays on the block until its children
     * run out; the block itself is never returned. enterBlock needs a non-empty child list,
     * because nextChild then calls children.get(0).
     */
    private MetafileRecord readNode()
    {
        MetafileRecord node = nodes.get(nodeIndex);
        if (node instanceof CompositeElement)
        {
            CompositeElement block = (CompositeElement) node;
            if (block.getChildren() != null)
            {
                this.enterBlock(block);
                return this.nextChild();
            }
        }

        ++this.nodeIndex;
        return node;
    }

    /**
     * The checks look at the child returned last. A ReservedZeroProperty that ended the list moves
     * to the very next node. A ReservedField anywhere jumps to the last node. Any other end of the
     * list moves on to the next block with children.
     */
    private MetafileRecord nextChild()
    {
        if (this.childIndex > 0)
        {
            MetafileRecord previous = children.get(this.childIndex - 1);
            if (previous instanceof ReservedZeroProperty && !this.hasMoreChildren())
            {
                this.advanceNode();
                return this.nextNode();
            }
            else if (previous instanceof ReservedField)
            {
                this.skipToEnd();
                return this.nextNode();
            }
            else if (!this.hasMoreChildren())
            {
                this.findNextBlock();
                return this.readNode();
            }
        }

        MetafileRecord child = children.get(this.childIndex);
        ++this.childIndex;
        return child;
    }

    private void enterBlock(CompositeElement block)
    {
        this.childIndex = 0;
        this.children = block.getChildren();
    }

    private void resetChildren()
    {
        this.childIndex = 0;
        this.children = null;
    }

    private void advanceNode()
    {
        this.resetChildren();
        ++this.nodeIndex;
    }

    /**
     * Plain nodes between two blocks are passed over. With nodes [doc, B1, p, B2], finishing B1's
     * children goes straight into B2's. With no later block, skipToEnd places the index on the
     * last node for readNode.
     */
    private CompositeElement findNextBlock()
    {
        this.resetChildren();

        for (++this.nodeIndex; this.nodeIndex < this.nodes.size(); ++this.nodeIndex)
        {
            MetafileRecord node = nodes.get(this.nodeIndex);
            if (node instanceof CompositeElement)
            {
                CompositeElement block = (CompositeElement) node;
                if (block.getChildren() != null)
                {
                    return block;
                }
            }
        }

        this.skipToEnd();
        return null;
    }

    private void skipToEnd()
    {
        this.resetChildren();
        this.nodeIndex = this.nodes.size() - 1;
    }
    
    @Override
    public void remove()
    {
        throw new NotSupportedException("'remove' is not supported");
    }

    @Override
    public MetafileRecord next()
    {
        return nextNode();
    }
}
