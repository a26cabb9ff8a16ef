/*
 * Interprets CFF dictionary bytes: numbers are pushed on the stack, and each operator is named and
 * passed on so that a parent can use the operands pushed before it.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class DictOperatorInterpreter extends PostScriptInterpreter {
    @Override
    protected void runStep(PsToken w) {
        PsTokenReader token = (PsTokenReader) w;
        // The token type decides how the current byte is read: types 1 and 2 push a value, and
        // type 0 names an operator.
        switch (token.getTokenType()) {
            case 1: // operand
                stack.push(token.readInt());
                break;
            case 2: // real number
                stack.push(token.readReal());
                break;
            case 0: // operator
                String operatorName = token.readOperatorName();
                // A non-null operator name goes to the parent's reportUnsupported; a null name is
                // handed to this interpreter's own method instead.
                if (operatorName == null) {
                    reportUnsupported(operatorName);
                } else {
                    getParent().reportUnsupported(operatorName);
                }
                break;
        }
    }

    @Override
    protected PsToken createParser(PsInput input) {
        return new PsTokenReader(input);
    }
}
