/*
 * Moves a cursor over nodes reached from a root, admitting only nodes that pass the kind mask and,
 * when a filter is set, for which the filter returns 1. Before the first move current is null, so
 * either move starts by testing the root itself. After that, getPixels searches along getChild
 * links and getMask along getOwner links. A successful move updates current; a failed one returns
 * null and keeps the position. dispose and markDisposed both mark the cursor disposed, after which
 * both moves throw.
 */
package com.belvovio.editor.internal.filter;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.PixelSurface;
import com.belvovio.editor.internal.bundled.engine.core.internal.surface.ShortReader;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

public class SiblingCursor implements PixelSurface, IDisposable {
    private ValueNode2 root;
    private int filterFlags;
    private ShortReader filter;
    private boolean includeRoot;
    private ValueNode2 current;
    private boolean disposed;

    public SiblingCursor(ValueNode2 root, int filterFlags, ShortReader filter, boolean includeRoot) {
        if (root == null) {
            throw new ArgumentNullException("root");
        } else {
            this.root = root;
            this.filterFlags = filterFlags;
            this.filter = filter;
            // current is left null here, unlike in ElementNavigator, so the first move tests the
            // root before following any link.
            this.includeRoot = includeRoot;
        }
    }

    @Override
    public final ValueNode2 getPixels() {
        this.checkNotDisposed();

        ValueNode2 node;
        if (this.current == null) {
            node = this.root;
        } else {
            node = this.current.getChild();
        }

        if (node != null) {
            // Each rejected node is skipped by following its getChild link, until a node is
            // admitted or the chain ends in null.
            while (node != null && (!NodeTypeFlags.matchesFlags(node, this.filterFlags) || this.filter != null && this.filter.readShort(node) != 1)) {
                node = node.getChild();
            }

            if (node != null) {
                this.current = node;
            }

            return node;
        } else {
            return node;
        }
    }

    @Override
    public final ValueNode2 getMask() {
        this.checkNotDisposed();

        ValueNode2 node;
        if (this.current == null) {
            node = this.root;
        } else {
            // When current is null this starts from the root, as getPixels does, so the root is a
            // candidate in either direction.
            node = this.current.getOwner();
        }

        if (node != null) {
            while (node != null && (!NodeTypeFlags.matchesFlags(node, this.filterFlags) || this.filter != null && this.filter.readShort(node) != 1)) {
                node = node.getOwner();
            }

            if (node != null) {
                this.current = node;
            }

            return node;
        } else {
            return node;
        }
    }

    public final void markDisposed() {
        this.disposed = true;
        // Clearing current would make the next move restart at the root, but checkNotDisposed
        // throws before that can happen.
        this.current = null;
    }

    private void checkNotDisposed() {
        if (this.disposed) {
            throw new XmlException2((byte) 11);
        }
    }


    @Override
    public final void dispose() {
        this.markDisposed();
    }
}
