/*
 * Wraps another BaseRenderer and forwards the node, both render callbacks and render-object
 * creation to it; subclasses override only the steps they change.
 */
package com.belvovio.editor.internal.svg.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;

public abstract class DelegatingRenderer extends BaseRenderer {
    private final BaseRenderer inner;

    public DelegatingRenderer(BaseRenderer inner) {
        // The wrapper's own node stays null. BaseRenderer.dispose reads the overridden getNode, so
        // disposing the wrapper disposes the inner renderer's node.
        super((HtmlDocument) null);
        this.inner = inner;
    }

    @Override
    public HtmlDocument getNode() {
        return this.inner.getNode();
    }

    @Override
    public void beforeRender(Renderer renderer) {
        this.inner.beforeRender(renderer);
    }

    @Override
    public void afterRender(Renderer renderer) {
        this.inner.afterRender(renderer);
    }

    @Override
    public IReadOnlyList<ImageSource> createRenderObjects(Renderer renderer, BaseRenderer parent) {
        // When started through render, parent is this wrapper, and it reaches the inner renderer
        // unchanged.
        return this.inner.createRenderObjects(renderer, parent);
    }
}
