/*
 * A group element whose rendered container is a Canvas. ElementGroup.render fills that canvas with
 * each child's rendered node. It also holds a ParagraphLayouter that callers set and read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawingml;

import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.ContainerNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.textmodel.ParagraphLayouter;

public class CanvasGroup extends ElementGroup {

    private ParagraphLayouter properties;

    @Override
    protected ContainerNode createContainer() {
        Canvas canvas = new Canvas();
        // Each render call gets its own canvas with a fresh Matrix2 as its resources.
        canvas.setResources(new Matrix2());

        return canvas;
    }

    public ParagraphLayouter getProperties() {
        return properties;
    }

    public void setProperties(ParagraphLayouter properties) {
        this.properties = properties;
    }
}
