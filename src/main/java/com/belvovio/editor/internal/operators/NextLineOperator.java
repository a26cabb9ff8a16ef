/*
 * Expands a two-operand move into a leading change followed by a position move. It looks up the
 * handlers registered as "TL" and "Td" in the shared operator map and calls them in that order.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNumber;

public class NextLineOperator implements Operator2 {
    private Dictionary<String, Operator2> operators;

    public NextLineOperator(Dictionary<String, Operator2> operators) {
        this.operators = operators;
    }

    @Override
    public void process(OperatorName operatorName, List<PdfNull> operands) {
        // Both operands are needed, and fewer leave everything unchanged.
        if (operands == null || operands.size() < 2)
            return;

        // Only the second operand sets the leading, with its sign flipped: y = -14 gives a leading
        // of 14.
        PdfNumber y = (PdfNumber) operands.get_Item(1);
        // Operator TL gets only one parameter: the leading value.
        List operands1 = new List();
        operands1.addItem(new com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfFloat(-1f * y.getFloat()));

        // TL runs before Td, and a missing key skips only that one step.
        if (this.operators.containsKey("TL")) {
            OperatorName oper1Name = new OperatorName("TL");
            this.operators.get_Item("TL").process(oper1Name, operands1);
        }
        // Operator Td gets the original operands
        if (this.operators.containsKey("Td")) {
            OperatorName oper2Name = new OperatorName("Td");
            this.operators.get_Item("Td").process(oper2Name, operands);
        }
    }
}
