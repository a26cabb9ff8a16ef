/*
 * Executes decoded charstring operations. readOperation wraps the buffer in a CharStringOperation,
 * and executeOperation either pushes its numeric value onto the stack or forwards its operator
 * name to the handler for dispatch.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class CharStringRunner extends PsFontProgramRunner
{

    public CharStringRunner()
    {

    }

    public CharStringRunner(PdfMatrix matrix)
    {
        super(matrix);
    }

    @Override
    protected void executeOperation(CharStringParser data)
    {
        // The cast relies on readOperation, which always builds a CharStringOperation.
        CharStringOperation operation = (CharStringOperation)data;

        // Kind 0 is an operator name, kinds 1 and 2 are operand values.
        switch (operation.getKind())
        {
            case 1:
                this.stack.pushReal(operation.getFirstValue());
                break;

            case 2:
                this.stack.pushReal(operation.getSecondValue());
                break;

            case 0:
                String operatorName = operation.getText();

                // A null name goes to reportUnsupported; any non-null name goes to the handler,
                // which ignores names it does not know.
                if (operatorName == null)
                {
                    reportUnsupported(operatorName);
                }
                else
                {
                    this.getHandler().onUnsupported(operatorName);
                }
                break;
        }
    }

    @Override
    protected CharStringParser readOperation(SegmentedByteBuffer reader)
    {
        return new CharStringOperation(reader);
    }

}
