/*
 * Interprets one operand token at a time from a Type1OperandReader: operator names are applied to
 * the font state, and integer and real operands are pushed onto the stack. createCursor supplies
 * the reader type that executeStep relies on.
 */
package com.belvovio.editor.internal.opentype;

public class CffDictionaryWriter extends FontProgramInterpreter {


    @Override
    protected void executeStep(IndexCursor cursor) {
        // The cast holds only for cursors made by createCursor below.
        Type1OperandReader p = (Type1OperandReader) cursor;

        // Token types other than 0, 1 and 2 are read past with no effect.
        switch (p.getOperandType()) {
            case 0:
                String operator = p.readOperatorName();
                if (operator == null) {
                    this.reportUnsupported(operator);
                } else {
                    getFontState().applyOperator(operator);
                }
                break;
            case 1:
                // Integers are pushed as doubles, so the stack holds only double values.
                this.stack.push((double) p.readInt());
                break;
            case 2:
                this.stack.push(p.readReal());
        }
    }

    @Override
    protected IndexCursor createCursor(SegmentedBuffer reader) {
        return new Type1OperandReader(reader);
    }
}
