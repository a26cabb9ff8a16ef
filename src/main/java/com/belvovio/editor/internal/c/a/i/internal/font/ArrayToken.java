/*
 * Captures a bracketed array as raw ASCII text, counting bracket nesting so an inner '[...]' does
 * not end the token. resetState clears the text, buffer and depth together.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class ArrayToken extends ParseNode {
    private String text;
    private TextBuilder2 buffer;
    private int depth;

    public ArrayToken(ParseNode parent, byte[] data) {
        super(parent, data);

        setFinished(true);

        startPatterns = new byte[][]{TextEncodings.getASCII().getBytes("[")};
        endPatterns = new byte[][]{TextEncodings.getASCII().getBytes("]")};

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
        // Only a ']' met while depth is zero ends the array, and the end index is that bracket
        // itself.
        endIdx[0] = -1;
        byte[] ret = TextEncodings.getASCII().getBytes("]");

        if (ByteArrays.matchesAt(data, i, ret) && depth == 0) {
            endIdx[0] = i;
            return ret;
        }

        return null;
    }

    @Override
    protected void enterNode(int i) {
        // Each entered '[' (0x5B) raises depth and each ']' (0x5D) lowers it, so after an inner
        // '[2]' depth is back where it was.
        if ((data[i] & 0xff) == 0x5B) {
            depth++;
        } else if ((data[i] & 0xff) == 0x5D) {
            depth--;
        }

        buffer.append(TextEncodings.getASCII().getString(new byte[]{data[i]}));

        super.enterNode(i);
    }

    @Override
    protected void notifyListener() {
        // The text is taken from the buffer only when the token completes.
        text = buffer.toString();

        super.notifyListener();
    }


}
