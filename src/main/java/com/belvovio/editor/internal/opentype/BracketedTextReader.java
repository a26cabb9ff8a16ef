/*
 * Collects the text inside a pair of round brackets from a byte buffer, allowing nested pairs. The
 * node starts on "(" through inputPatterns and has no other patterns. advance tracks nesting depth
 * and appends each byte, and matchAt reports a ")" only at depth zero. finish turns the collected
 * bytes into the string that getCursor returns. depth and the builder carry over between uses
 * unless reset runs.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class BracketedTextReader extends LookupNode {
    private String text;
    private com.belvovio.editor.internal.encoding.TextBuilder2 builder;
    private int depth;

    public BracketedTextReader(LookupNode parent, byte[] bytes) {
        super(parent, bytes);
        setHidden(true);

        inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("(")};
        patterns = new byte[][]{};

        builder = new com.belvovio.editor.internal.encoding.TextBuilder2();
    }

    public final String getCursor() {
        return text;
    }


    @Override
    public void reset() {
        // text goes back to null, so getCursor returns null until finish runs again.
        text = null;
        depth = 0;
        builder = new com.belvovio.editor.internal.encoding.TextBuilder2();
        super.reset();
    }

    @Override
    protected byte[] matchAt(int pos, int[] start) {
        start[0] = -1;

        // only a closing bracket at nesting depth zero ends the text
        byte[] pattern = TextEncodings.getDefault().getBytes(")");
        // When depth is 1, for example after "a(" inside the brackets, a ")" is not reported.
        // advance then consumes it and lowers depth back to 0.
        if (ByteArrayHelper.matchesAt(data, pos, pattern)) {
            if (depth == 0) {
                start[0] = pos;
                return pattern;
            }
        }
        return null;
    }

    @Override
    protected void advance(int pos) {
        if ((data[pos] & 0xff) == '(') {
            depth++;
        } else if ((data[pos] & 0xff) == ')') {
            depth--;
        }

        // Each byte is decoded on its own with the default encoding and appended, brackets
        // included.
        builder.append(TextEncodings.getDefault().getString(new byte[]{data[pos]}));
        super.advance(pos);
    }

    @Override
    protected void finish() {
        text = builder.toString();
        super.finish();
    }
}
