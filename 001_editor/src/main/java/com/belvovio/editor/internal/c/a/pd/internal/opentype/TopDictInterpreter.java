/*
 * Runs DICT bytes as a program, reading one DictOperandReader per step. Integer and real operands
 * are pushed onto the stack. Each operator is passed by name to the handler, which pops the
 * operands it needs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class TopDictInterpreter extends PsFontProgramRunner {

    @Override
    protected void executeOperation(CharStringParser operation) {
        DictOperandReader dictReader = (DictOperandReader) operation;
        switch (dictReader.getOperandType()) {
            case 0: {
                String operatorName = dictReader.readOperatorName();
                // readOperatorName returns "N/A" instead of null for unknown codes, so those codes
                // also reach the handler under that name.
                if (operatorName == null) {
                    super.reportUnsupported(operatorName);
                    break;
                }
                getHandler().onUnsupported(operatorName);
                break;
            }
            case 1:
                stack.push(dictReader.readInteger());
                break;
            case 2:
                stack.push(dictReader.readReal());
                break;
            default:
                break;
        }
    }

    @Override
    protected CharStringParser readOperation(SegmentedByteBuffer buffer) {
        return new DictOperandReader(buffer);
    }
}
