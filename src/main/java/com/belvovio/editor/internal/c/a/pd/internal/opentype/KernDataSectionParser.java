/*
 * Parses a block opened by StartKernData and closed by EndKernData followed by CR LF, CR or LF,
 * using one child for a pairs section and one for track kerning. Each child reports to accept,
 * which stores that child's list: the pairs list comes back from attachChildren and the track-kern
 * list from detachChildren. Both lists are null until reset or a setter assigns them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class KernDataSectionParser extends BaseParser {
    private KernPairList kernPairs;
    private KernPairList kernData;

    public KernDataSectionParser(KernParserContext context, BaseParser parent) {
        super(context, parent);
        startTokens =
                new byte[][]{com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("StartKernData")};
        endTokens = new byte[][]{
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("EndKernData\r\n"),
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("EndKernData\r"),
                com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().encode("EndKernData\n")
        };
        super.setChildren(new TokenParser[]{new KernPairsSectionParser(context, this), new TrackKernTable(context, this)});
    }

    public KernPairList attachChildren() {
        return kernPairs;
    }

    public void setKernPairs(KernPairList kernPairs) {
        this.kernPairs = kernPairs;
    }

    public KernPairList detachChildren() {
        return kernData;
    }

    public void setKernData(KernPairList kernData) {
        this.kernData = kernData;
    }

    @Override
    public void reset() {
        // New list instances replace the old ones, so lists already handed out for an earlier
        // block are left as they were.
        kernPairs = new KernPairList();
        kernData = new KernPairList();
        super.reset();
    }

    @Override
    protected void onToken(int i) {
        super.onToken(i);
    }

    @Override
    public void accept(Object sender) {
        KernPairsSectionParser kernPairsSection;

        // Only the two child types are recognized; any other sender goes straight to super.accept
        // with both lists unchanged.
        if ((kernPairsSection = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(sender,
                KernPairsSectionParser.class)) != null) {
            this.kernPairs = kernPairsSection.attachChildren();
        } else {
            TrackKernTable trackKernSection;

            if ((trackKernSection = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                    .tryCast(sender, TrackKernTable.class)) != null) {
                this.kernData = trackKernSection.attachChildren();
            }
        }
        super.accept(sender);
    }
}
