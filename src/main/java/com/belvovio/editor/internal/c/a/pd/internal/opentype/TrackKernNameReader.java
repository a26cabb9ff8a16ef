/*
 * Collects the text after a TrackKern keyword, up to the next line break, as a name. Each byte
 * arrives through onToken, and finish stores the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class TrackKernNameReader extends BaseParser {
    public TrackKernNameReader(KernParserContext context, BaseParser parent) {
        super(context, parent);
        // Parsing starts at the TrackKern token and ends at CRLF, CR or LF; there are no child
        // parsers.
        super.startTokens = new byte[][]{TextEncoding.getDefault().encode("TrackKern")};
        super.endTokens = new byte[][]{TextEncoding.getDefault().encode("\r\n"), TextEncoding.getDefault().encode("\r"), TextEncoding.getDefault().encode("\n")};
        super.setChildren(new TokenParser[0]);
    }

    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    @Override
    public void reset() {
        this.name = null;
        // reset must run before the first onToken, because this is the only place nameBuilder is
        // created.
        this.nameBuilder = new ManagedStringBuilder();
        super.reset();
    }

    private ManagedStringBuilder nameBuilder;

    @Override
    protected void onToken(int index) {
        // Each byte is decoded separately with the default encoding and appended.
        nameBuilder.append(TextEncoding.getDefault().decode(new byte[]{text[index]}));
        super.onToken(index);
    }

    @Override
    public void accept(Object arg) {
        super.accept(arg);
    }

    @Override
    protected void finish() {
        // name stays null until finish copies the builder's text into it.
        this.name = nameBuilder.toString();
        super.finish();
    }
}
