package com.belvovio.editor.internal.svg.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The abstract base class for renderers.
 */
public abstract class BaseRenderer implements Disposable {
    private HtmlDocument node;

    public BaseRenderer(HtmlDocument node) {
        this.setNode(node);
    }

    public HtmlDocument getNode() {
        return this.node;
    }

    private void setNode(HtmlDocument value) {
        this.node = value;
    }

    /**
     * Callback executed when the rendering should be prepared.
     *
     * @param renderer The renderer to use.
     */
    public void beforeRender(Renderer renderer) {
    }

    /**
     * Callback executed when the rendering process is finished.
     *
     * @param renderer The renderer to use.
     */
    public void afterRender(Renderer renderer) {
    }

    /**
     * Renders the element to an array of image sources.
     *
     * @param renderer The renderer to use.
     * @return The array of the abstract image sources.
     */
    public IReadOnlyList<ImageSource> render(Renderer renderer) {
        // This renderer is passed as the host, so each image source created refers back to the
        // renderer that `render` was called on. A wrapper calling this becomes the host for its
        // inner renderer's output.
        return createRenderObjects(renderer, this);
    }

    /**
     * Renders the element to an array of image sources.
     *
     * @param renderer   The renderer to use.
     * @param parent The host render instance.
     * @return The array of the abstract image sources.
     */
    public abstract IReadOnlyList<ImageSource> createRenderObjects(Renderer renderer,
                                                                   BaseRenderer parent);

    @Override
    public void dispose() {
        // A null node is allowed. This goes through `getNode()`, so a subclass that overrides it
        // has the overridden node disposed. For `DelegatingRenderer` that is the inner renderer's
        // document.
        if (getNode() != null) {
            getNode().dispose();
        }
    }
}
