/*
 * Draws a Path2 by passing it unchanged to the inherited visitElements with the same content,
 * adding no drawing state of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.model2.Path2;

public class ShapeDelegateRenderer extends ElementVisitor<Path2> {
    public ShapeDelegateRenderer(Path2 spec) {
        super(spec);
    }

    @Override
    public void visit(PageContent content) {
        this.visitElements(content, this.spec);
    }
}
