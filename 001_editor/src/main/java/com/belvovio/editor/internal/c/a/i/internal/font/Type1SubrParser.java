/*
 * Parses one subroutine entry of a Type 1 font, a span that starts at dup and ends at a |, NP or
 * put terminator, using child tokens for numbers, literal names and encrypted data. Each child's
 * result is folded into tokenState: the first number becomes its value, every number goes onto the
 * operand stack, and encrypted bytes or a literal name's ASCII bytes become its bytes. resetState
 * must run before parsing, because it creates the operand stack, tokenState and the byte list that
 * the other methods use.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class Type1SubrParser extends ContentParseNode implements ParseHandler {
    private ByteOutput tokenState;
    private List<Byte> pendingBytes;
    private com.belvovio.editor.internal.components.shared.engine.internal.collections.ElementStack<Double> operands;

    public Type1SubrParser(FontReader source, ContentParseNode parent) {
        super(source, parent);
        super.startPatterns = new byte[][]{TextEncodings.getAscii().encode("dup")};
        super.endPatterns = new byte[][]{TextEncodings.getAscii().encode("|" + '\r'), TextEncodings.getAscii().encode("|" + '\n'), TextEncodings.getAscii().encode("NP" + '\r'), TextEncodings.getAscii().encode("NP" + '\n'), TextEncodings.getAscii().encode("put" + '\r'), TextEncodings.getAscii().encode("put" + '\n'), TextEncodings.getAscii().encode("put")};
        super.setChildren(new ParseNode[]{new NumberToken(this, source.getStream()), new LiteralNameToken(this, source.getStream()), new Type1Encryptor(source, this)});
    }

    @Override
    public com.belvovio.editor.internal.components.shared.engine.internal.collections.ElementStack<Double> getOperands() {
        return operands;
    }

    @Override
    public void setOperands(com.belvovio.editor.internal.components.shared.engine.internal.collections.ElementStack<Double> value) {
        operands = value;
    }

    public ByteOutput attachChildListeners() {
        return tokenState;
    }

    public void setTokenState(ByteOutput value) {
        tokenState = value;
    }

    @Override
    public void resetState() {
        // Fresh objects for each parse, so values from a previous entry do not carry over;
        // super.resetState runs only after they exist.
        operands = new com.belvovio.editor.internal.components.shared.engine.internal.collections.ElementStack<Double>();
        tokenState = new ByteOutput();
        pendingBytes = new List<Byte>();
        super.resetState();
    }

    @Override
    protected byte[] matchEndPattern(int start, int[] consumed) {
        byte[] buffer = super.matchEndPattern(start, consumed);
        if (buffer == null) {
            return null;
        }
        if (!ByteArrays.sameContent(buffer, TextEncodings.getAscii().encode("|" + '\r')) && !ByteArrays.sameContent(buffer, TextEncodings.getAscii().encode("|" + '\n')) && !ByteArrays.sameContent(buffer, TextEncodings.getAscii().encode("NP" + '\r')) && !ByteArrays.sameContent(buffer, TextEncodings.getAscii().encode("NP" + '\n'))) {
            // State 3 marks an entry closed by | or NP, and state 2 an entry closed by any put
            // form; a null match leaves the state unchanged.
            tokenState.setState(2);
        } else {
            tokenState.setState(3);
        }
        return buffer;
    }

    @Override
    protected void enterNode(int currentPos) {
        // Records the byte at each entered position before the base class handles it.
        pendingBytes.addItem(super.data[currentPos]);
        super.enterNode(currentPos);
    }

    @Override
    public void processToken(Object target) {
        NumberToken lastNumber;
        Type1Encryptor enc;
        LiteralNameToken nameToken;
        if((lastNumber = TypeHelper.as(target,NumberToken.class))!=null)
        {
            // Integer.MIN_VALUE means no value has been taken yet
            if (tokenState.getState() == Integer.MIN_VALUE){
                tokenState.setValue((int) lastNumber.attachChildListeners());
            }
            // In an entry such as dup 5 23 RD ... NP the first number is the subroutine index,
            // while every number, including that one, is still pushed for later operators.
            getOperands().push(lastNumber.attachChildListeners());
        }
        else if ((enc = TypeHelper.as(target,Type1Encryptor.class))!=null){{
            tokenState.setBytes(enc.getEncryptedBytes());
        }
        }
        else if ((nameToken = TypeHelper.as(target, LiteralNameToken.class))!=null){
            tokenState.setBytes(TextEncodings.getAscii().encode(nameToken.attachChildListeners()));
        }
        // The base class sees every token after this state update, including types that none of
        // the branches match.
        super.processToken(target);
    }
}
