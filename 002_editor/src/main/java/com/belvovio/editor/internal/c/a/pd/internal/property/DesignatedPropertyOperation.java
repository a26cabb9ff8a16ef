/*
 * Models the "DP" operation, which holds a Name and a Dictionary2 but does nothing when executed.
 * setOperands fills the name from the first operand and the dictionary from the second.
 * writeOperands emits them again in that same order, and createOperator wraps the operation in a
 * DP operator.
 */
package com.belvovio.editor.internal.c.a.pd.internal.property;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.cos.CosWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.CharMetric;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.pd.internal.operations.PdfOperation;
import com.belvovio.editor.internal.c.a.pd.internal.providers.StreamProvider;
import com.belvovio.editor.internal.c.a.pd.operators.DP;

public class DesignatedPropertyOperation extends PdfOperation {
    private Name name;
    private Dictionary2 dictionary;

    public final Name getColor() {
        return name;
    }

    private void setColor(Name value) {
        name = value;
    }

    public final Dictionary2 getPhase() {
        return dictionary;
    }

    private void setPhase(Dictionary2 value) {
        dictionary = value;
    }

    public DesignatedPropertyOperation() {
        super("DP", false);
    }

    /**
     * tag becomes the value that getColor returns, and dictionary the value that getPhase returns.
     */
    public DesignatedPropertyOperation(Name tag, Dictionary2 dictionary) {
        this();
        setColor(tag);
        setPhase(dictionary);
    }

    @Override
    protected void execute(final StreamProvider writeProvider) {
        // void operation
    }

    @Override
    public Operator createOperator(int operatorIndex) {
        return new DP(operatorIndex, this);
    }

    @Override
    public void setOperands(List2<CharMetric> operands) {
        // Operands that are missing leave the fields as they were: with one operand only the name
        // is set, and an empty list sets neither.
        if (operands.size() > 0)
            setColor(operands.get_Item(0).asName());
        if (operands.size() > 1)
            setPhase(operands.get_Item(1).asDictionary());
    }

    @Override
    protected void writeOperands(CosWriter writer) {
        // Name first, then dictionary, matching the operand positions that setOperands reads.
        writeOperand(writer, getColor());
        writeOperand(writer, getPhase());
    }
}
