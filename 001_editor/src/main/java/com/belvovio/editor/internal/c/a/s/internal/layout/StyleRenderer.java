/*
 * A floating container whose created nodes are styled from the ElementInfo it was built with.
 * applyStyle, which BorderRenderer and FrameRenderer also call, first sets the item's width from
 * the style. It then either binds a bookmark name to the item or attaches a hyperlink attribute,
 * with bookmark taking precedence over link.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout;

import com.belvovio.editor.internal.c.a.s.internal.layout6.BoxNode;
import com.belvovio.editor.internal.c.a.s.internal.layout6.CompositeNode2;
import com.belvovio.editor.internal.c.a.s.internal.boxes.LayoutNode;
import com.belvovio.editor.internal.c.a.s.internal.descriptors.ElementInfo;
import com.belvovio.editor.internal.c.a.s.internal.pagination.BoxAttributes;
import com.belvovio.editor.internal.c.a.s.internal.pagination.LayoutItem;
import com.belvovio.editor.internal.c.a.s.internal.pagination.RenderBinding;
import com.belvovio.editor.internal.c.a.s.internal.layout5.DocumentLayout;
import com.belvovio.editor.internal.c.a.s.internal.layout5.LayoutHelper;
import com.belvovio.editor.internal.layout.values.UrlUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StyleRenderer extends FloatingContainer {
    public StyleRenderer(ElementInfo style) {
        super(style);
    }

    @Override
    protected LayoutNode createNode(boolean floating) {
        LayoutNode node = super.createNode(floating);
        applyStyle(node, (ElementInfo) super.source, this.getDocumentLayout());
        return node;
    }

    public static void applyStyle(LayoutItem item, ElementInfo style, DocumentLayout context) {
        LayoutHelper.setWidth(item, style.getWidth());
        if (style.isBookmark()) {
            String name = style.getBookmarkName();
            RenderBinding binding = new RenderBinding(name, item);
            // The binding is first offered the pages already listed under this name. Only if that
            // leaves it unloaded is it registered with the document layout, and a BoxNode item
            // then also takes it as its border.
            binding.onPageLoaded(name, context.getPageList(name));
            if (!binding.isLoaded()) {
                context.addBinding(name, binding);
                if (TypeHelper.isInstance2(item, BoxNode.class)) {
                    ((BoxNode) item).setBorder(binding);
                }
            }
        } else if (style.isLink()) {
            String href = UrlUtils.extractUrl(style.getUrl());
            // Style code 190 sets the anchor flag that travels with the URL.
            boolean isAnchor = style.getCode() == 190;
            // If the extracted URL is empty, no hyperlink attribute is added.
            if (href.length() > 0) {
                item.setAttribute(2, new BoxAttributes.Hyperlink(href, isAnchor));
            }
        }

    }

    @Override
    protected CompositeNode2 createContainer() {
        // Containers made here are BoxNode instances.
        return new BoxNode();
    }
}
