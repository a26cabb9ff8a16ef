/*
 * A DrawingRenderer built only from the render context; the FillFormatHolder argument is ignored.
 */
package com.belvovio.editor.internal.layout4;

final class ScopedNode extends DrawingRenderer {
    public ScopedNode(FillFormatHolder fillFormatHolder, RenderContext3 context) {
        super(context);
    }
}
