/*
 * Renders an HTML document node into raster image sources, one per page item from the layout box
 * factory. Calls depend on the order beforeRender, createRenderObjects, afterRender.
 * createRenderObjects pushes the stored state into the session, builds the box renderer and
 * registers the node. afterRender then ends the page, disposes that box renderer, registers the
 * node again and clears the session.
 */
package com.belvovio.editor.internal.svg.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.boxrendering.BoxRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.LayoutBoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.NodeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.images.RasterSource;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.boxmodel.PageRuleResolver;

/**
 * A default element renderer.
 */
public class ElementRenderer extends BaseRenderer {

    private final TimeSpan2 state = new TimeSpan2();
    private BoxRenderer boxRenderer;

    /**
     * The timeout `s` is copied into the state object at construction. Its value is pushed into
     * the browsing session each time render objects are created.
     */
    public ElementRenderer(HtmlDocument node, TimeSpan2 s) {
        super(node);
        s.copyTo(state);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void beforeRender(Renderer renderer) {
        renderer.renderNode(getNode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void afterRender(Renderer renderer) {
        renderer.endPage2();
        // Requires createRenderObjects to have run first, since that is the only place boxRenderer
        // is set.
        boxRenderer.dispose();
        getNode().getContext().getService(NodeRegistry.class).register(getNode());
        getNode().getBrowsingContext().getSession().clear();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IReadOnlyList<ImageSource> createRenderObjects(Renderer renderer, BaseRenderer renderHost) {
        // Pushed on every call, so each render starts from the value copied at construction.
        getNode().getBrowsingContext().getSession().setState(state.getValue());
        // The document's page rules adjust the renderer's options, and the same adjusted options
        // feed both the box renderer and box creation.
        RenderingOptions options = PageRuleResolver.applyPageRules(renderer.getOptions(), getNode());
        boxRenderer = new BoxRenderer(getNode().getBrowsingContext(), options);
        getNode().getContext().getService(NodeRegistry.class).register(getNode());
        ApsPageItem[] items = getNode().getContext().getService(LayoutBoxFactory.class).createBoxes(getNode(), options);
        ImageSource[] boxes = new ImageSource[items.length];

        for (int i = 0; i < items.length; ++i) {
            // renderHost is the renderer whose render call started this, which may be a wrapping
            // renderer rather than this one.
            boxes[i] = new RasterSource(items[i], renderHost);
        }

        return Array2.asGenericList(boxes);
    }
}
