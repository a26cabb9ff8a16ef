package com.belvovio.editor.internal.c.a.pd.internal.markedcontent;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.operators.DP;

/**
 * Handles the DP operator: a marked point with a tag name and a property dictionary, stored as the
 * Name and List properties in that order. Applying it changes no rendering state, and
 * createOperator wraps it in a DP.
 */
public class MarkedPointWithPropertiesOp extends OperatorBase {
    public MarkedPointWithPropertiesOp() {
        super("DP", false);
    }

    public MarkedPointWithPropertiesOp(PdfName aName, PdfDictionary list) {
        this();
        addProperty(new NamedProperty("Name", aName));
        addProperty(new NamedProperty("List", list));
    }

    @Override
    protected void apply(PageRenderer processor) {
    }

    @Override
    public Operator createOperator(int offset) {
        return new DP(offset, this);
    }
}
