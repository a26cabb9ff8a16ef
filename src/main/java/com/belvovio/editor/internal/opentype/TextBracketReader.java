/*
 * Collects a token that opens with '[' and ends at a ']' found while no inner bracket pair is
 * still open. advance appends each byte and tracks the nesting depth, and matchAt reports an end
 * only at a ']' seen at depth zero. finish fixes the collected bytes as the text that getCursor
 * returns, which is null until then. reset clears the text, the builder and the depth so the node
 * can be reused.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class TextBracketReader extends LookupNode {

    private String text;

    private TextBuilder2 builder;

    // nesting depth of '[' ... ']' inside the token
    private int depth;

    public TextBracketReader(LookupNode parent, byte[] bytes) {
        super(parent, bytes);
        setHidden(true);
        this.inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("[")};
        this.patterns = new byte[][]{TextEncodings.getDefault().getBytes("]")};
        this.builder = new TextBuilder2();
    }

    public final String getCursor() {
        return this.text;
    }

    @Override
    public void reset() {
        this.text = null;
        this.builder = new TextBuilder2();
        this.depth = 0;
        super.reset();
    }

    @Override
    protected byte[] matchAt(int index, int[] matchIndex) {
        matchIndex[0] = -1;
        byte[] bytes = TextEncodings.getDefault().getBytes("]");
        // A ']' is an end only at depth 0. For example, after taking 'a[b' the depth is 1, so the
        // next ']' is collected as part of the text.
        if (ByteArrayHelper.matchesAt(this.data, index, bytes) && this.depth == 0) {
            matchIndex[0] = index;
            return bytes;
        }
        return null;
    }

    @Override
    protected void advance(int i) {
        // 91 and 93 are the byte values of '[' and ']'.
        if ((this.data[i] & 255) == 91) {
            this.depth++;
        } else if ((this.data[i] & 255) == 93) {
            this.depth--;
        }
        // Each byte is decoded separately with the default encoding and appended.
        this.builder.append(TextEncodings.getDefault().getString(new byte[]{this.data[i]}));
        super.advance(i);
    }

    @Override
    protected void finish() {
        this.text = this.builder.toString();
        super.finish();
    }
}
