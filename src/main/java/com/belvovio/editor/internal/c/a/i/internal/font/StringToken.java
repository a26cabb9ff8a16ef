/*
 * Captures a parenthesized string as raw ASCII text, counting nested parentheses so an inner
 * '(...)' does not end it.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class StringToken extends ParseNode {
    private String text;
    private TextBuilder2 buffer;
    private int depth;

    public StringToken(ParseNode parent, byte[] data) {
        super(parent, data);

        setFinished(true);

        startPatterns = new byte[][]{TextEncodings.getASCII().getBytes("(")};
        // No end patterns are configured; matchEndPattern below supplies ')' itself.
        endPatterns = new byte[][]{};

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
        this.depth = 0;
        this.buffer = new TextBuilder2();

        super.resetState();
    }

    @Override
    protected byte[] matchEndPattern(int i, int[] endIdx) {
        endIdx[0] = -1;
        // A ')' ends the string only while depth is zero, with the end index on that parenthesis.
        byte[] ret = TextEncodings.getASCII().getBytes(")");

        if (ByteArrays.matchesAt(data, i, ret) && depth == 0) {
            endIdx[0] = i;
            return ret;
        }

        return null;
    }

    @Override
    protected void enterNode(int i) {
        // '(' (0x28) raises depth and ')' (0x29) lowers it; bytes are masked to unsigned before
        // they are compared.
        if ((data[i] & 0xff) == 0x28) {
            depth++;
        } else if ((data[i] & 0xff) == 0x29) {
            depth--;
        }

        buffer.append(TextEncodings.getASCII().getString(new byte[]{data[i]}));

        super.enterNode(i);
    }

    @Override
    protected void notifyListener() {
        // The buffer becomes the text only on completion.
        this.text = buffer.toString();

        super.notifyListener();
    }
}
