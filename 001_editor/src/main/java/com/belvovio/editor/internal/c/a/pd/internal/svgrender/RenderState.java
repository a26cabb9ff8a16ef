/*
 * Holds the state of one rendering scope: a renderer, a DOM node, a visibility flag and an
 * optional parent scope. create builds a root scope with no parent, and createChild builds a scope
 * that keeps this scope's node but uses a new renderer and links back here as parent. visible
 * starts false until setVisible is called. dispose drops all three references and then calls
 * GarbageCollector.suppressFinalize.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgrender;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.lk;
import com.belvovio.editor.internal.html.rendering.l0t;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;

public class RenderState implements RenderingScope {
    private l0t renderer;
    private lk node;
    private boolean visible;
    private RenderingScope parent;

    private RenderState(l0t renderer, lk node) {
        this.setRenderer(renderer);
        this.setNode(node);
    }

    /**
     * A child does not get its own node; it reuses the parent's, so a scope chain all points at
     * the same lk.
     */
    private RenderState(RenderingScope parent, l0t renderer) {
        this(renderer, parent.getNode());
        this.setParent(parent);
    }

    public static RenderState create(l0t renderer, lk node) {
        return new RenderState(renderer, node);
    }

    @Override
    public l0t getRenderer() {
        return renderer;
    }

    private void setRenderer(l0t renderer) {
        this.renderer = renderer;
    }

    @Override
    public lk getNode() {
        return node;
    }

    private void setNode(lk node) {
        this.node = node;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public RenderingScope getParent() {
        return parent;
    }

    private void setParent(RenderingScope parent) {
        this.parent = parent;
    }

    @Override
    public RenderingScope createChild(l0t renderer) {
        return new RenderState(this, renderer);
    }

    @Override
    public void dispose() {
        // Passes true, but clearReferences does not read the flag; both paths clear the same
        // fields.
        clearReferences(true);
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * Once this runs, getRenderer, getNode and getParent all return null.
     */
    protected void clearReferences(boolean disposing) {
        if (this.getRenderer() != null) {
            this.setRenderer(null);
        }
        if (this.getNode() != null) {
            this.setNode(null);
        }
        if (this.getParent() != null) {
            this.setParent(null);
        }
    }
}
