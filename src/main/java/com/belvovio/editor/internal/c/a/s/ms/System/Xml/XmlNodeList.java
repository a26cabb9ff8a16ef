/*
 * Presents a node's children or a DOM NodeList as XmlNodes; the constructor used sets exactly one
 * of parent and found, and each read checks parent first. Counts and items come from the source on
 * each call, not from a copy.
 */
package com.belvovio.editor.internal.c.a.s.ms.System.Xml;

import java.util.Iterator;
import java.util.NoSuchElementException;
import org.w3c.dom.NodeList;

/**
 * The children of a node, or the elements found by name, as a list that follows later changes of
 * the document.
 */
public class XmlNodeList implements Iterable<XmlNode> {

    private final XmlNode parent;
    private final NodeList found;

    XmlNodeList(XmlNode parent) {
        this.parent = parent;
        this.found = null;
    }

    XmlNodeList(NodeList found) {
        this.parent = null;
        this.found = found;
    }

    public int getCount() {
        return this.parent != null ? this.parent.getChildCount() : this.found.getLength();
    }

    public int getLength() {
        return getCount();
    }

    /**
     * The node at the index, or null outside the list.
     */
    public XmlNode get_ItemOf(int index) {
        // Any index outside 0 to count-1 gives null, not an exception; with three children, index
        // 3 and index -1 both return null.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return this.parent != null ? this.parent.getChild(index) : XmlNode.wrap(this.found.item(index));
    }

    public XmlNode item(int index) {
        return get_ItemOf(index);
    }

    public XmlNode get_Item(int index) {
        return get_ItemOf(index);
    }

    @Override
    public Iterator<XmlNode> iterator() {
        return new Iterator<XmlNode>() {
            // The iterator keeps only this position and rereads getCount on each hasNext, so
            // removing a node mid-loop moves the next one into a slot already passed.
            private int index;

            @Override
            public boolean hasNext() {
                return this.index < getCount();
            }

            @Override
            public XmlNode next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return get_ItemOf(this.index++);
            }
        };
    }
}
