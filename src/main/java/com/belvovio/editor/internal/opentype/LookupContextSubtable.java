/*
 * Parses a name followed by a line value from a byte buffer into a NamedValue. Its three children
 * are a PostScriptTokenizer over the buffer's data and two LineParsers. accept stores the
 * tokenizer's cursor as the name and a line parser's cursor as the value with kind 0, then hands
 * the token to the base parser. reset must run before accept, because it creates the NamedValue
 * and operand stack, which stay null until then.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class LookupContextSubtable extends ContentParserBase implements IOperandStackHolder {
    private NamedValue namedValue;
    private Stack<Double> operandStack;

    public LookupContextSubtable(ByteBuffer2 buffer, ContentParserBase parent) {
        super(buffer, parent);
        inputPatterns = new byte[][] { };
        // Line breaks in three forms: CR LF, CR alone and LF alone; no input patterns are set.
        patterns = new byte[][] { TextEncodings.getDefault().getBytes("\r\n"), TextEncodings.getDefault().getBytes("\r"), TextEncodings.getDefault().getBytes("\n") };
        List<LookupNode> list = new List<LookupNode>();

        list.addItem(new PostScriptTokenizer(this, buffer.getData()));
        list.addItem(new LineParser(buffer, this));
        list.addItem(new LineParser(buffer, this));

        super.setChildren((LookupNode[]) list.toArray(new LookupNode[0]));
    }

    /**
     NamedValue object that contains parsed Token
     */
    public final NamedValue getNamedValue() {
        return namedValue;
    }

    @Override
    public final Stack<Double> getOperandStack() {
        return operandStack;
    }

    @Override
    public void reset() {
        namedValue = new NamedValue();
        operandStack = new Stack<Double>();
        ((PostScriptTokenizer)super.getChildren()[0]).setEnabled(true);
        super.reset();
    }

    /**
     * Reports a match at every position with an empty pattern, so each match has length zero.
     */
    @Override
    protected boolean matchPattern(int i, byte[][] outPattern, int[] outIndex) {
        outIndex[0] = i;
        outPattern[0] = new byte[] {};
        return true;
    }

    @Override
    protected void advance(int increment) {
        super.advance(increment);
    }

    @Override
    public void accept(Object token) {
        PostScriptTokenizer tok = TypeHelper.asType(token, PostScriptTokenizer.class);
        if (tok != null) {
            // A token that is neither child type leaves the NamedValue unchanged but still reaches
            // the base parser.
            namedValue.setName(tok.getCursor());
        } else {
            LineParser lp = TypeHelper.asType(token, LineParser.class);
            if (lp != null) {
                namedValue.setValue((Object)(lp.getCursor()));
                namedValue.setKind(0);
            }
        }

        super.accept(token);
    }
}
