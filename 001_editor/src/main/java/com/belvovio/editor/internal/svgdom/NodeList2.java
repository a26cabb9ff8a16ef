/*
 * Holds a node's children in a dictionary from integer key to SvgNode, where keys normally run
 * 0..n-1 in insertion order. Every add path sets the child's parent to the owning node. removeAt
 * and insertAt keep the keys contiguous by snapshotting the dictionary, clearing it and
 * re-appending the entries in key order, which renumbers every later child.
 */
package com.belvovio.editor.internal.svgdom;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.shaded.core.svg.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

public class NodeList2 implements IGenericEnumerable<KeyValuePair<Integer, SvgNode>> {
    // Keys are ordered by DescendingIntComparator.
    private SortedDictionary<Integer, SvgNode> children = new SortedDictionary(new DescendingIntComparator());
    /**
     * The node assigned as parent to each child added through append or put.
     */
    private final SvgNode owner;

    public NodeList2(SvgNode owner) {
        this.owner = owner;
    }

    public final int getCount() {
        return this.children.size();
    }

    public final void append(SvgNode node) {
        node.parent = this.owner;
        // The key is the current count, so a list built only by append has keys 0..n-1; e.g. the
        // third append gets key 2.
        this.children.addItem((int)this.children.size(), (SvgNode)node);
    }

    public final void put(int index, SvgNode node) {
        node.parent = this.owner;
        // Unlike append, the caller picks the key and no other entry is renumbered.
        this.children.addItem(index, node);
    }

    public final void removeAt(int index) {
        if (index >= 0 && index <= this.children.size() - 1) {
            // Snapshot the entries, then re-append all but the removed key. With keys 0..3 and
            // index 1, old entries 0, 2 and 3 end up as keys 0, 1 and 2.
            SortedDictionary<Integer, SvgNode> temp = new SortedDictionary(this.children);
            this.children.clear();

            for(int x = 0; x < temp.size(); ++x) {
                if (x != index) {
                    this.append((SvgNode)temp.get_Item(x));
                }
            }

        } else {
            throw new IndexOutOfRangeException();
        }
    }

    public final void insertAt(int index, SvgNode node) {
        // index may equal the count, which places the node at the end, like append.
        if (index >= 0 && index <= this.children.size()) {
            SortedDictionary<Integer, SvgNode> temp = new SortedDictionary(this.children);
            this.children.clear();

            int x;
            for(x = 0; x < index; ++x) {
                this.append((SvgNode)temp.get_Item(x));
            }

            this.append(node);

            for(x = index; x < temp.size(); ++x) {
                this.append((SvgNode)temp.get_Item(x));
            }

        } else {
            throw new IndexOutOfRangeException();
        }
    }

    public final SvgNode getChild(int index) {
        return (SvgNode)this.children.get_Item(index);
    }

    public final void setChild(int index, SvgNode value) {
        this.children.set_Item(index, value);
    }

    @Override
    public final IGenericEnumerator<KeyValuePair<Integer, SvgNode>> iterator() {
        return this.children.iterator();
    }
}
