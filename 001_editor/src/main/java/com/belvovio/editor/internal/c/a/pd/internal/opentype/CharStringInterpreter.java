/*
 * Runs charstring programs by turning each token into either a pushed operand or an operator call
 * on the runner's handler. For hintmask and cntrmask, the handler gets the operator first. A byte
 * count popped from the stack then decides how many following mask bytes are read and pushed.
 * After that the handler gets "pickupyourfreakingmask".
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class CharStringInterpreter extends PsFontProgramRunner {
    /**
     * Stem hint count given to every reader that readOperation creates.
     */
    private int hintStems;

    public CharStringInterpreter(int hintStems) {
        this.hintStems = hintStems;
    }

    public CharStringInterpreter(PdfMatrix stateMatrix, int hintStems) {
        super(stateMatrix);
        this.hintStems = hintStems;
    }

    @Override
    protected void executeOperation(CharStringParser operation) {
        Type2CharStringReader op = (Type2CharStringReader) operation;
        // Size 0 marks an operator, 1 an integer operand and 2 a fixed-point real; any other size
        // is ignored.
        switch (op.getOperandSize()) {
            case 0:
                String opName = op.getOperatorName();

                if (opName == null) {
                    this.reportUnsupported(opName);
                    return;
                }

                this.getHandler().processOperator(opName);
                // hintmask and cntrmask are followed by the mask bytes
                if ("hintmask".equals(opName) || "cntrmask".equals(opName)) {
                    // With an empty stack no mask bytes are read and the second operator is not
                    // sent.
                    if (this.stack.size() > 0) {
                        // number of mask bytes to read
                        long hbits = (long) this.getStack().popNumber();
                        // push the mask bytes onto the stack
                        if (hbits != 0) {
                            for (int i = 0; i < hbits; i++) {
                                op.advance();
                                this.stack.pushInt(op.peekUnsignedByte());
                            }
                        }

                        this.getHandler().processOperator("pickupyourfreakingmask");
                    }
                }
                break;
            case 1:
                this.stack.pushInt(op.readInteger());
                break;
            case 2:
                this.stack.pushReal(op.readFixed());
                break;
        }
    }

    @Override
    protected CharStringParser readOperation(SegmentedByteBuffer buffer) {
        // A new reader is built for each buffer, so reader position never carries over between
        // buffers.
        return new Type2CharStringReader(buffer, this.hintStems);
    }
}
