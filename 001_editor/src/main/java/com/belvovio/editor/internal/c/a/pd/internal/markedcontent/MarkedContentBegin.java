package com.belvovio.editor.internal.c.a.pd.internal.markedcontent;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.optionalcontent.OcMarker;
import com.belvovio.editor.internal.c.a.pd.operators.BMC;

/**
 * Handles the BMC operator: it starts a marked-content sequence by beginning a plain
 * optional-content marker. Its single name operand is stored but not read when the operator is
 * applied.
 */
public class MarkedContentBegin extends OperatorBase {
    public MarkedContentBegin() {
        super("BMC", false);
    }

    public MarkedContentBegin(PdfName name) {
        this();
        addProperty(new NamedProperty("Name", name));
    }

    @Override
    protected boolean matchesOperandCount() {
        // Exactly one operand, the tag name, is allowed.
        return operandCount() == 1;
    }

    public boolean isSupported() {
        // This operator always reports itself as supported.
        return true;
    }

    @Override
    protected void apply(PageRenderer processor) {
        // A fresh plain marker carries no optional-content groups; EMC later ends it through the
        // same optional-content object.
        processor.getColorSpaces().getOptionalContent().beginMarker(new OcMarker(), processor);
    }

    @Override
    public Operator createOperator(int offset) {
        return new BMC(offset, this);
    }
}
