/*
 * Draws every visible layer of a Page2 in iteration order, handing each to the inherited
 * visitElements; a layer named exactly "Master Desktop" is skipped even if it is visible.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.c.a.pd.internal.model2.LayerNode;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class LayerCollectionRenderer extends ElementVisitor<Page2> {
    public LayerCollectionRenderer(Page2 spec) {
        super(spec);
    }

    @Override
    public void visit(PageContent content) {
        final Iterator<LayerNode> iterator = this.spec.getLayers().iterator();

        try {
            while (iterator.hasNext()) {
                LayerNode layer = iterator.next();
                // Because equals is called on the literal, a null layer name doesn't throw; such a
                // layer is drawn if it is visible.
                if (layer.isVisible() && !"Master Desktop".equals(layer.getName())) {
                    this.visitElements(content, layer);
                }
            }
        } finally {
            // The finally block disposes a Disposable iterator even when drawing a layer throws.
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

    }
}
