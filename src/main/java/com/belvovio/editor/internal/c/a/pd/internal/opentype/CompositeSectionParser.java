/*
 * Parses a composites section bounded by a StartComposites token and an EndComposites line,
 * collecting the text read by its double-byte token reader child into a KernPairList.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CompositeSectionParser extends BaseParser {
    private KernPairList composites;

    public CompositeSectionParser(KernParserContext context, BaseParser parent) {
        super(context, parent);
        this.startTokens = new byte[][]{TextEncoding.getAscii().getBytes("StartComposites")};
        // The end token is accepted with a CRLF, CR or LF line ending.
        this.endTokens = new byte[][]{TextEncoding.getAscii().getBytes("EndComposites\r\n"), TextEncoding.getAscii().getBytes("EndComposites\r"), TextEncoding.getAscii().getBytes("EndComposites\n")};
        super.setChildren(new TokenParser[]{new DoubleByteTokenReader(context, this)});
    }

    public KernPairList attachChildren() {
        return this.composites;
    }

    public void setComposites(KernPairList value) {
        this.composites = value;
    }

    /**
     * The list is created only here, so attachChildren returns null until reset or setComposites
     * has run.
     */
    @Override
    public void reset() {
        this.composites = new KernPairList();
        super.reset();
    }

    @Override
    protected void onToken(int tkn) {
        super.onToken(tkn);
    }

    /**
     * Each result from the double-byte reader becomes an entry of type 0 holding its text; every
     * result, matching or not, is then passed on to the base parser.
     */
    @Override
    public void accept(Object result) {
        DoubleByteTokenReader doubleByteTokenReader = TypeHelper.tryCast(result, DoubleByteTokenReader.class);
        if (doubleByteTokenReader != null) {
            KernPairEntry entry = new KernPairEntry();
            entry.setValue((Object) doubleByteTokenReader.getText());
            entry.setType(0);
            this.attachChildren().getEntries().add(entry);
        }

        super.accept(result);
    }
}
