/*
 * Runs a CFF dictionary program one token at a time: readOperation wraps the byte buffer in a
 * CffToken, and executeOperation pushes numeric operands onto the inherited stack or passes a
 * keyword to the handler's onUnsupported. When the handler is also a CffSink, its flushed flag is
 * cleared before each token. Afterwards the token's raw bytes are copied to the sink output,
 * unless the handler set the flag after writing replacement bytes itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CffCommandExecutor extends PsFontProgramRunner {
    @Override
    protected CharStringParser readOperation(SegmentedByteBuffer codepoint) {
        return new CffToken(codepoint);
    }

    @Override
    protected void executeOperation(CharStringParser command) {
        CffToken realCommand = (CffToken) command;
        // Null-checked below, so a handler that is not a sink only receives keywords, and no bytes
        // are copied.
        CffSink cffSink = TypeHelper.cast(getHandler(), CffSink.class);

        int start = realCommand.getPosition();
        if (cffSink != null) {
            cffSink.setFlushed(false);
        }

        // Operator 1 pushes an integer and 2 a double; any other code only takes part in the byte
        // copy.
        switch (realCommand.getOperator()) {
            case 0:
                String op = realCommand.getStringValue();
                if (op == null) {
                    reportUnsupported(op);
                } else {
                    getHandler().onUnsupported(op);
                }

                break;
            case 1:
                stack.push(realCommand.getIntValue());
                break;
            case 2:
                stack.push(realCommand.getDoubleValue());
                break;
            default:
                break;
        }

        int end = realCommand.getPosition();
        // Copy the raw bytes of the operation unless the sink already wrote its own
        if (cffSink != null && !cffSink.isFlushed()) {
            for (int i = start; i < end; i++) {
                cffSink.getOutput().writeByte(realCommand.getBuffer().getByte(i));
            }
        }
    }
}
