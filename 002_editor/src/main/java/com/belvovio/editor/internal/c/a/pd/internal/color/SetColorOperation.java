/*
 * Represents the "sc" content-stream operation, passing that operator text to ColorOperationBase
 * together with any operands or color values given. When run, it converts the provider's operands
 * into color components and applies them. createOperator wraps the operation in a SetColor
 * operator at the given index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.output.OutputStreamContext;
import com.belvovio.editor.internal.c.a.pd.internal.providers.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.operators.SetColor;

public class SetColorOperation extends ColorOperationBase {
    public SetColorOperation() {
        super("sc");
    }

    public SetColorOperation(Enumerable<CharMetric> operands) {
        super(operands, "sc");
    }

    public SetColorOperation(double[] color) {
        super(color, "sc");
    }

    @Override
    protected void execute(final StreamProvider syncProvider) {
        // The same output context, taken from the provider's state, is used both to convert the
        // operands and to apply the color, so it is fetched once.
        OutputStreamContext cos = syncProvider.getContext().getState().getOutputContext();
        applyColor(toColorComponents(syncProvider.getOperands(), cos), cos, syncProvider);
    }

    @Override
    public Operator createOperator(int operatorIndex) {
        return new SetColor(operatorIndex, this);
    }
}
