/*
 * Captures the key word of a definition. It may start at any byte and ends at a space, '{', '[',
 * CR or LF. Once complete it deactivates itself, so it reads a single key until
 * DefinitionToken.resetState switches it back on.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class WordToken extends ParseNode {
    private String text;
    private TextBuilder2 buffer;

    public WordToken(ParseNode parent, byte[] data) {
        super(parent, data);

        this.startPatterns = new byte[][]{};
        this.endPatterns = new byte[][]{
                TextEncodings.getASCII().getBytes(" "),
                TextEncodings.getASCII().getBytes("{"),
                TextEncodings.getASCII().getBytes("["),
                TextEncodings.getASCII().getBytes("\r"),
                TextEncodings.getASCII().getBytes("\n")
        };

        this.buffer = new TextBuilder2();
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
        super.resetState();
    }

    @Override
    protected boolean matchStartPattern(int i, byte[][] startPattern, int[] endPatternIndex) {
        // Every position is accepted as a start, reporting an empty start pattern and an out index
        // of i.
        endPatternIndex[0] = i;
        startPattern[0] = new byte[]{};

        return true;
    }

    @Override
    protected byte[] matchEndPattern(int i, int[] endIdx) {
        byte[] ret = super.matchEndPattern(i, endIdx);
        if (ret != null) {
            // When the delimiter at the end index is '{' or '[' rather than whitespace, the end
            // moves to i - 1. For 'Subrs[' the word then ends at the final 's' instead of on the
            // bracket.
            if (data[endIdx[0]] != TextEncodings.getASCII().getBytes(" ")[0]
                    && data[endIdx[0]] != TextEncodings.getASCII().getBytes("\r")[0]
                    && data[endIdx[0]] != TextEncodings.getASCII().getBytes("\n")[0]) {
                endIdx[0] = i - 1;
            }
        }
        return ret;
    }

    @Override
    protected void enterNode(int i) {
        // Spaces (0x20) are left out of the buffer; every other entered byte is appended as ASCII.
        if ((data[i] & 0xff) != 0x20) {
            buffer.append(TextEncodings.getASCII().getString(new byte[]{data[i]}));
        }

        super.enterNode(i);
    }

    @Override
    protected void notifyListener() {
        text = buffer.toString();
        // Deactivating here stops this child from taking the value as a second key within the same
        // definition.
        setActive(false);

        super.notifyListener();
    }
}
