/*
 * Applies a Transform's matrix to the page content by passing it to renderLayer and to
 * setStrokeMatrix; Clone() is called separately for each, so the two calls get distinct results.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.renderers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Transform;

public class PenAttributesRenderer extends ElementVisitor<Transform> {
    public PenAttributesRenderer(Transform spec) {
        super(spec);
    }

    @Override
    public void visit(PageContent content) {
        content.renderLayer(this.spec.getMatrix().Clone());
        content.setStrokeMatrix(this.spec.getMatrix().Clone());
    }
}
