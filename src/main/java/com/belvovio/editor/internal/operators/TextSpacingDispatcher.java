/*
 * Splits one three-operand operator into three calls on handlers from the shared table. The first
 * operand goes to "Tw", the second to "Tc", and the third to the "'" handler, in that order. Each
 * step is skipped when its handler is absent, and a list with fewer than three operands does
 * nothing.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;

public class TextSpacingDispatcher implements Operator2 {
    private Dictionary<String, Operator2> handlers;

    public TextSpacingDispatcher(Dictionary<String, Operator2> handlers) {
        this.handlers = handlers;
    }

    @Override
    public void process(OperatorName operator, List<PdfNull> operands) {
        // A null list is not checked and throws; operands after the third are ignored.
        if (operands.size() < 3)
            return;

        // word spacing operand
        List<PdfNull> wordSpacingOperands = operands.getRange(0, 1);
        if (this.handlers.containsKey("Tw")) {
            OperatorName wordSpacing = new OperatorName("Tw");
            this.handlers.get_Item("Tw").process(wordSpacing, wordSpacingOperands);
        }

        // character spacing operand
        List<PdfNull> characterSpacingOperands = operands.getRange(1, 1);
        if (this.handlers.containsKey("Tc")) {
            OperatorName characterSpacing = new OperatorName("Tc");
            this.handlers.get_Item("Tc").process(characterSpacing, characterSpacingOperands);
        }

        // text string operand
        List<PdfNull> lineBreakOperands = operands.getRange(2, 1);
        // Because "Tw" and "Tc" run first, both spacing updates are made before the text handler
        // is invoked.
        if (this.handlers.containsKey("\'")) {
            OperatorName lineBreak = new OperatorName("\'");
            this.handlers.get_Item("\'").process(lineBreak, lineBreakOperands);
        }
    }
}
