package com.belvovio.editor.internal.c.a.pd.internal.markedcontent;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.operators.EMC;

/**
 * Handles the EMC operator: it closes the current marked-content sequence, unwinding both the
 * processor's marker and the optional-content marker.
 */
public class MarkedContentEnd extends OperatorBase {
    public MarkedContentEnd() {
        super("EMC", false);
    }

    @Override
    protected void apply(PageRenderer processor) {
        // The processor marker is popped first, then the optional-content marker is ended.
        processor.popMarker();
        processor.getColorSpaces().getOptionalContent().endMarker(processor);
    }

    @Override
    public Operator createOperator(int offset) {
        return new EMC(offset, this);
    }
}
