/*
 * Runs a next-line step and then a show-text step, using the operators registered under "T*" and
 * "Tj"; each runs only if it is present.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class TextShowDispatcher implements Operator2 {
    private Dictionary<String, Operator2> operators;

    public TextShowDispatcher(Dictionary<String, Operator2> operators) {
        this.operators = operators;
    }

    @Override
    public void process(OperatorName operation, List<PdfNull> arguments) {
        if (operators.containsKey("T*")) {
            operation = new OperatorName("T*");
            // The line step receives null arguments and its own name instead of the incoming
            // operation. Only the show step gets the original arguments.
            operators.get_Item("T*").process(operation, null);
        }
        if (operators.containsKey("Tj")) {
            operation = new OperatorName("Tj");
            operators.get_Item("Tj").process(operation, arguments);
        }
    }
}
