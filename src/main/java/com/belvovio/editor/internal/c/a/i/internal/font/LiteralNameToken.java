/*
 * Captures a literal name that begins at '/' and ends at a space. Each entered byte is appended as
 * ASCII, and the buffer becomes the name when the token completes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class LiteralNameToken extends ParseNode {
    private String name;
    private TextBuilder2 buffer;

    public LiteralNameToken(ParseNode parent, byte[] data) {
        super(parent, data);
        startPatterns = new byte[][]{TextEncodings.getASCII().getBytes("/")};
        endPatterns = new byte[][]{TextEncodings.getASCII().getBytes(" ")};

        buffer = new TextBuilder2();
    }

    public String attachChildListeners() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void resetState() {
        // Clears the name and starts a new buffer, so text from the previous name does not carry
        // over.
        this.name = null;
        this.buffer = new TextBuilder2();
        super.resetState();
    }

    @Override
    protected void enterNode(int i) {
        buffer.append(TextEncodings.getASCII().getString(new byte[]{data[i]}));

        super.enterNode(i);
    }

    @Override
    protected void notifyListener() {
        this.name = buffer.toString();

        super.notifyListener();
    }
}
