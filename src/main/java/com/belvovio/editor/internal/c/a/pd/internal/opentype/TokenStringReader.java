/*
 * Leaf parser that starts at 'C' or 'CH' and ends at '\r\n', '\r' or '\n'. It turns each byte
 * passed to onToken into a one-character string in the default text encoding and appends it to a
 * buffer. reset clears text and creates a new buffer, and finish moves the buffer's contents into
 * text, which stays null until then.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class TokenStringReader extends BaseParser {
    private String text;
    private StringBuilder buffer;

    public TokenStringReader(KernParserContext context, BaseParser parent) {
        super(context, parent);
        startTokens = new byte[][] {
                TextEncoding.getDefault().getBytes("C"),
                TextEncoding.getDefault().getBytes("CH")
        };

        endTokens = new byte[][] {
                TextEncoding.getDefault().getBytes("\r\n"),
                TextEncoding.getDefault().getBytes("\r"),
                TextEncoding.getDefault().getBytes("\n")
        };

        // An empty child array means this parser has no nested parsers.
        super.setChildren(new TokenParser[0]);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void reset() {
        text = null;
        // The buffer exists only after reset, and onToken appends to it, so reset must come before
        // the first token.
        buffer = new StringBuilder();
        super.reset();
    }

    @Override
    protected void onToken(int value) {
        buffer.append(TextEncoding.getDefault().getString(new byte[] {
                super.text[value]
        }));

        super.onToken(value);
    }

    @Override
    public void accept(Object value) {
        super.accept(value);
    }

    @Override
    protected void finish() {
        // Any value set through setText before this point is replaced by the collected characters.
        this.text = buffer.toString();
        super.finish();
    }
}
