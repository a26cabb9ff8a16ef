/*
 * Captures the text of one KPX line: between the KPX start token and the line ending, each byte
 * passed to onToken is appended to a buffer, and finish turns the buffer into the string that
 * attachChildren returns. It has no child parsers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class KernPairTextParser extends BaseParser {
    private String text16;
    private StringBuilder buffer;

    public KernPairTextParser(KernParserContext context, BaseParser parent) {
        super(context, parent);
        startTokens =
                new byte[][]{com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("KPX")};
        endTokens = new byte[][]{
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("\r\n"),
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("\r"),
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("\n")
        };
        super.setChildren(new TokenParser[]{});
    }

    public String attachChildren() {
        return text16;
    }

    public void setText(String text) {
        this.text16 = text;
    }

    @Override
    public void reset() {
        // text16 stays null until finish runs, so reading it before the line ends yields null.
        text16 = null;
        // A new builder per reset keeps characters of one line out of the next.
        buffer = new StringBuilder();
        super.reset();
    }

    @Override
    protected void onToken(int index) {
        // text is the inherited byte array being scanned, indexed by the token position.
        byte b = text[index];
        // Bytes above 127 become '?', e.g. 0xE9 is stored as '?', so the cast to char below only
        // sees 0 to 127 and never sign-extends.
        if ((b & 0xff) > 127) {
            b = '?';
        }
        buffer.append((char) b);
        super.onToken(index);
    }

    @Override
    public void accept(Object sender) {
        super.accept(sender);
    }

    @Override
    protected void finish() {
        text16 = buffer.toString();
        super.finish();
    }
}
