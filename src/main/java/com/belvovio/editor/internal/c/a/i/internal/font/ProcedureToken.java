/*
 * Captures a procedure body in braces as raw ASCII text, counting brace nesting so only a '}' at
 * depth zero ends it.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class ProcedureToken extends ParseNode {
    private String text;
    private TextBuilder2 buffer;
    private int depth;

    public ProcedureToken(ParseNode parent, byte[] data) {
        super(parent, data);

        setFinished(true);

        startPatterns = new byte[][]{TextEncodings.getASCII().getBytes("{")};
        endPatterns = new byte[][]{TextEncodings.getASCII().getBytes("}")};

        buffer = new TextBuilder2();
    }


    public String attachChildListeners() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void resetState() {
        this.text = null;
        this.buffer = new TextBuilder2();
        this.depth = 0;

        super.resetState();
    }

    @Override
    protected byte[] matchEndPattern(int i, int[] endIdx) {
        endIdx[0] = -1;
        // The end pattern is the '}' set in the constructor. A match counts only while depth is
        // zero, and the end index is the brace itself.
        byte[] ret = super.getEndPatterns()[0];

        if (ByteArrays.matchesAt(data, i, ret) && depth == 0) {
            endIdx[0] = i;
            return ret;
        }

        return null;
    }

    @Override
    protected void enterNode(int i) {
        // '{' (0x7B) raises depth and '}' (0x7D) lowers it, so in '{ a { b } c }' the inner pair
        // leaves depth where it was before the last '}' is tested.
        if (data[i] == 0x7B) {
            depth++;
        } else if (data[i] == 0x7D) {
            depth--;
        }

        buffer.append(TextEncodings.getASCII().getString(new byte[]{data[i]}));


        super.enterNode(i);
    }

    @Override
    protected void notifyListener() {
        // The text is fixed from the buffer only on completion.
        this.text = buffer.toString();

        super.notifyListener();
    }

}
