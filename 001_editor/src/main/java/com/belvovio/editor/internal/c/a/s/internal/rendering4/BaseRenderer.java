/*
 * Base for renderers named "renderer". findStyle resolves a navigator keyed by the given element's
 * own name through the inherited findNavigator.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.s.internal.RangeInfo.ResourceContext;

public abstract class BaseRenderer extends RenderNode {
    public BaseRenderer(ResourceContext document) {
        super(document);
    }

    protected final NodeNavigator findStyle(RenderElement node) {
        return super.findNavigator(node.getName());
    }

    @Override
    public String getName() {
        return "renderer";
    }
}
