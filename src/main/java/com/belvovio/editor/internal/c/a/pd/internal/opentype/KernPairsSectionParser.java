/*
 * Parses a block from StartKernPairs to EndKernPairs whose single child reads KPX lines. Each time
 * that child reports to accept, a KernPairEntry of type 0 carrying the line text is appended to
 * the current list, which the enclosing kern-data parser collects through attachChildren.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class KernPairsSectionParser extends BaseParser {
    private KernPairList kernPairs;

    public KernPairsSectionParser(KernParserContext context, BaseParser parent) {
        super(context, parent);
        startTokens =
                new byte[][]{com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("StartKernPairs")};
        endTokens = new byte[][]{
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("EndKernPairs\r\n"),
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("EndKernPairs\r"),
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("EndKernPairs\n")
        };
        super.setChildren(new TokenParser[]{new KernPairTextParser(context, this)});
    }

    public KernPairList attachChildren() {
        return kernPairs;
    }

    public void setKernPairs(KernPairList kernPairs) {
        this.kernPairs = kernPairs;
    }

    @Override
    public void reset() {
        // accept appends to the list from attachChildren, so reset or setKernPairs has to run
        // first; reset starts a fresh list for each block instead of clearing the old one.
        kernPairs = new KernPairList();
        super.reset();
    }

    @Override
    protected void onToken(int i) {
        super.onToken(i);
    }

    @Override
    public void accept(Object sender) {
        KernPairTextParser textParser;

        if ((textParser = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(sender, KernPairTextParser.class)) != null) {
            // The entry holds the raw line text with type 0; nothing here reads the kerning
            // amount.
            KernPairEntry entry = new KernPairEntry();
            entry.setValue((Object) textParser.attachChildren());
            entry.setType(0);
            // Entries keep the order in which the KPX lines arrive.
            attachChildren().getEntries().add(entry);
        }
        super.accept(sender);
    }
}
