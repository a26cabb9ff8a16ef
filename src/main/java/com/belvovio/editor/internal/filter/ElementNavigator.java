/*
 * Walks a node tree from a root while keeping a current position. It admits only nodes whose kind
 * passes the flag mask and, when a filter is set, for which the filter returns 1. getTarget
 * follows getNext and then getChild links, getResult follows getPrevious and then getOwner links,
 * and getAlphaMask walks forward and climbs through getTarget links without stepping to the root's
 * child. A move updates current only when it finds an admitted node; otherwise it returns null and
 * keeps the position. After dispose, every member except getPixels throws.
 */
package com.belvovio.editor.internal.filter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.BufferedSurface;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.ShortReader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class ElementNavigator implements BufferedSurface, IDisposable {
    private ValueNode2 root;
    private int filterFlags;
    private ShortReader filter;
    private boolean includeRoot;
    private ValueNode2 current;
    private boolean disposed;

    public ElementNavigator(ValueNode2 root, int filterFlags, ShortReader filter, boolean includeRoot) {
        if (root == null) throw new ArgumentNullException("root");
        this.root = root;
        this.filterFlags = filterFlags;
        this.filter = filter;
        this.includeRoot = includeRoot;
        // The cursor starts on the root whether or not the root itself would be admitted.
        this.current = root;
    }

    @Override
    public final ValueNode2 getPixels() {
        // No disposed check is made here, so the root stays readable after dispose.
        return root;
    }

    private boolean isAccepted(ValueNode2 node) {
        // The kind mask is tested first, so the filter is never called for nodes of excluded
        // kinds.
        if (!NodeTypeFlags.matchesFlags(node, this.filterFlags)) {
            return false;
        } else if (this.filter != null) {
            return this.filter.readShort(node) == 1;
        } else {
            return true;
        }
    }


    @Override
    public final ValueNode2 getMask() {
        this.checkNotDisposed();
        return this.current;
    }


    @Override
    public final void setPixels(ValueNode2 node) {
        this.checkNotDisposed();
        // A null or rejected node throws instead of moving the cursor, so current only ever
        // changes to admitted nodes.
        if (node != null && this.isAccepted(node)) {
            this.current = node;
        } else {
            throw new XmlException2((byte) 9);
        }
    }


    @Override
    public final ValueNode2 getTarget() {
        this.checkNotDisposed();

        ValueNode2 childNode;
        // The first candidate is current.getNext(); after that the loop follows getChild links
        // only, so getNext is taken just once.
        for(childNode = this.current.getNext(); childNode != null; childNode = childNode.getChild()) {
            if (this.isAccepted(childNode)) {
                break;
            }
        }

        if (childNode != null) {
            this.current = childNode;
        }

        return childNode;
    }


    @Override
    public final ValueNode2 getResult() {
        this.checkNotDisposed();

        ValueNode2 parentNode;
        // Likewise, getPrevious is taken once, and the search then continues along getOwner links.
        for(parentNode = this.current.getPrevious(); parentNode != null; parentNode = parentNode.getOwner()) {
            if (this.isAccepted(parentNode)) {
                break;
            }
        }

        if (parentNode != null) {
            this.current = parentNode;
        }

        return parentNode;
    }

    @Override
    public final ValueNode2 getAlphaMask() {
        this.checkNotDisposed();
        ValueNode2 node = this.current;

        // From each node the walk prefers getNext, then getChild. With neither, it climbs
        // getTarget links looking for one that has a child.
        while(node != null) {
            if (node.getNext() != null) {
                node = node.getNext();
            } else if (node.getChild() != null) {
                node = node.getChild();
            } else {
                while(node != null) {
                    // Climbing stops at the root or at a null target, and this ends the walk with
                    // null, so the root's own child is never reached through this path.
                    if (node.getTarget() != this.root && node.getTarget() != null) {
                        if (node.getTarget().getChild() != null) {
                            node = node.getTarget().getChild();
                            break;
                        }

                        node = node.getTarget();
                    } else {
                        node = null;
                        break;
                    }
                }
            }

            // A node that is reached but rejected does not end the loop; the walk continues from
            // it.
            if (node != null && this.isAccepted(node)) {
                break;
            }
        }

        if (node != null) {
            this.current = node;
        }

        return node;
    }

    private void checkNotDisposed() {
        if (this.disposed) {
            throw new XmlException2((byte) 11);
        }
    }


    @Override
    public final void dispose() {
        this.disposed = true;
        // current is cleared, and checkNotDisposed throws before any later move could dereference
        // it.
        this.current = null;
    }
}
