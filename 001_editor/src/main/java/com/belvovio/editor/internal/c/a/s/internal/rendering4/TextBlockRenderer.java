/*
 * Visitor that handles only elements for which findStyle finds a navigator; other elements are
 * left unchanged. A matching element is treated as an AbstractRenderer. Its lazily built layout
 * info, together with an event forwarder over the document's source, feeds createRows, and the
 * returned rows join the element's pending list.
 */
package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.RangeInfo.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.LayoutInfo;
import com.belvovio.editor.internal.c.a.s.internal.fontmetrics.LayoutParams;
import com.belvovio.editor.internal.fontmetrics.LayoutRunner;
import com.belvovio.editor.internal.fontmetrics.LazyEventForwarder;
import com.belvovio.editor.internal.c.a.s.internal.visitors.IVisitable;
import com.belvovio.editor.internal.c.a.s.internal.visitors.IVisitor;

/**
 * Renderer that adds rows built from an element's layout to the element.
 */
public class TextBlockRenderer extends BaseRenderer implements IVisitor, NodeVisitor {
    public TextBlockRenderer(ResourceContext document) {
        super(document);
    }

    @Override
    public final void accept(RenderElement node) {
        // Only elements with a matching navigator entry are handled
        NodeNavigator lookup = findStyle(node);
        // A null lookup means no navigator exists under this element's name, so the element is
        // skipped.
        if (lookup == null) {
            return;
        }

        // The element must be an AbstractRenderer, or this cast throws ClassCastException.
        AbstractRenderer shaper = (AbstractRenderer) node;
        shaper.addElements(createRows(shaper.getLayoutInfo(), new LazyEventForwarder(node.getDocument().getSource())));
    }

    @Override
    public final void visit(IVisitable node) {
    }

    protected final List<Object> createRows(LayoutInfo group, LayoutParams body)
    {
        if (group == null) {
            LayoutRunner.createOption(this.context.isEnabled());
        }

        throw new NotImplementedException();
    }
}
