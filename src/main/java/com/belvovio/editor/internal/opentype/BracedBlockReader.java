/*
 * Collects the text of a block that opens with '{' and ends at a matching '}', allowing nested
 * braces. advance tracks the nesting depth and appends each byte, decoded with the default
 * encoding, to a builder. matchAt reports the end only at depth 0, and finish turns the builder
 * into the text returned by getCursor.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

//Handles sections separated by curly braces. Can handle nesting.
public class BracedBlockReader extends LookupNode {
    private String text;

    private TextBuilder2 builder;

    private int depth;


    public BracedBlockReader(LookupNode parent, byte[] data) {
        super(parent, data);
        setHidden(true);
        inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("{")};
        patterns = new byte[][]{TextEncodings.getDefault().getBytes("}")};
        builder = new TextBuilder2();
    }

    public final String getCursor() {
        return this.text;
    }

    @Override
    public void reset() {
        // Clearing text, builder and depth lets the same reader handle another block.
        this.text = null;
        this.builder = new TextBuilder2();
        this.depth = 0;
        super.reset();
    }

    @Override
    protected byte[] matchAt(int position, int[] matched) {
        matched[0] = -1;

        byte[] closingBrace = TextEncodings.getDefault().getBytes("}");
        // A closing brace ends the block only while depth is 0, so braces opened inside must be
        // closed first.
        if (ByteArrayHelper.matchesAt(this.data, position, closingBrace) && this.depth == 0) {
            matched[0] = position;
            return closingBrace;
        }

        return null;
    }

    @Override
    protected void advance(int position) {
        if ((((int) this.data[position]) & 0xff) == '{') {
            this.depth++;
        } else if ((((int) this.data[position]) & 0xff) == '}') {
            this.depth--;
        }

        this.builder.append(TextEncodings.getDefault().getString(new byte[]{this.data[position]}));
        super.advance(position);
    }

    @Override
    protected void finish() {
        this.text = this.builder.toString();

        super.finish();
    }
}
