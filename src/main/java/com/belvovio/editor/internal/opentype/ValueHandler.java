/*
 * Interprets Type 1 charstring tokens on top of FontProgramInterpreter. createCursor wraps the
 * data in a Type1CharStringReader, and executeStep handles one token per call, pushing numbers
 * onto the operand stack and applying named operators to the font state.
 */
package com.belvovio.editor.internal.opentype;

public class ValueHandler extends FontProgramInterpreter
{
    public ValueHandler()
    {
    }

    public ValueHandler(ByteArrayHolders values)
    {
        super(values);
    }

    @Override
    protected void executeStep(IndexCursor token)
    {
        // The cast relies on the token having come from createCursor.
        Type1CharStringReader reader = (Type1CharStringReader)token;
        switch (reader.getTokenKind())
        {
            case 0: // operator
                String name = reader.readOperatorName();
                if (name == null)
                    reportUnsupported(name);
                else
                    getFontState().applyOperator(name);
                break;
            case 1: // integer operand
                // Integers are widened to double so integer and real operands share one stack
                // type.
                stack.push((double)reader.readNumber());
                break;
            case 2: // real operand
                stack.push(reader.readReal());
                break;
            default:
                break;
        }
    }

    @Override
    protected IndexCursor createCursor(SegmentedBuffer data)
    {
        return new Type1CharStringReader(data);
    }
}
