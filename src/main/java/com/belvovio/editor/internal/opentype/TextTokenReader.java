/*
 * Collects a token that starts at '/' and ends at a space. Each byte is appended to a builder as
 * the node advances over it, and finish fixes the result as the text that getCursor returns. reset
 * clears the text and the builder for reuse. Until finish runs, getCursor returns null.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class TextTokenReader extends LookupNode {

    private String text;

    private TextBuilder2 builder;

    public TextTokenReader(LookupNode parent, byte[] bytes) {
        super(parent, bytes);
        this.inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("/")};
        this.patterns = new byte[][]{TextEncodings.getDefault().getBytes(" ")};
        this.builder = new TextBuilder2();
    }

    public final String getCursor() {
        return this.text;
    }

    @Override
    public void reset() {
        this.text = null;
        this.builder = new TextBuilder2();
        super.reset();
    }

    @Override
    protected void advance(int i) {
        this.builder.append(TextEncodings.getDefault().getString(new byte[]{this.data[i]}));
        super.advance(i);
    }

    @Override
    protected void finish() {
        this.text = this.builder.toString();
        super.finish();
    }
}
