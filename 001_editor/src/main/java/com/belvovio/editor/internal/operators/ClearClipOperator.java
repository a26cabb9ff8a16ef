/*
 * Clears both the brush and the pen of the wrapped render target each time the operator runs; the
 * operator name and the operands are ignored.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.embedded.rendering.core.internal.output.RenderTarget;

/**
 * ClearClipOperator
 */
public class ClearClipOperator implements Operator2 {

    private final RenderTarget graphicsState;

    public ClearClipOperator(RenderTarget graphicsState) {
        this.graphicsState = graphicsState;
    }

    @Override
    public final void process(OperatorName operator, List<PdfNull> operands) {
        // Casting null to Matrix2 picks the setBrush overload that takes a Matrix2.
        graphicsState.setBrush((Matrix2) null);
        graphicsState.setPen(null);
    }
}
