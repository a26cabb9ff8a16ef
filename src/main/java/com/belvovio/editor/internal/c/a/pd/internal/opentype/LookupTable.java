/*
 * Top-level parser for a block that runs from "StartFontMetrics" to "EndFontMetrics".
 * Character-metrics, kerning-data, composites and line child parsers hand their results to accept.
 * accept turns them into entries of a KernPairList in the order they arrive. parseAll is the entry
 * point: it looks for the start token only at offset zero and, if the token is there, lets the
 * base parser run from just after it. reset gives a fresh list, so each parse starts empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class LookupTable extends BaseParser {

    public LookupTable(KernParserContext context) {
        super(context, null);
        this.setChildren(new TokenParser[]{
            new CharMetricsParser(context, this),
            new KernDataSectionParser(context, this),
            new CompositeSectionParser(context, this),
            new LineParser(context, this)
        });
        this.startTokens = new byte[][]{com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("StartFontMetrics")};
        this.endTokens = new byte[][]{com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("EndFontMetrics")};
    }
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    private KernPairList pairs;

    public KernPairList getPairs() {
        return pairs;
    }

    public void setPairs(KernPairList value) {
        this.pairs = value;
    }

    public void parseAll() {
        byte[] startToken = null;
        int nextOffset = 0;
        int offset = 0;

        byte[][] startToken_out = new byte[1][];
        int[] nextOffset_out = new int[1];

        // If the text does not begin with "StartFontMetrics", nothing is parsed and pairs stays as
        // reset left it.
        if (this.matchStartToken(0, startToken_out, nextOffset_out)) {
            startToken = startToken_out[0];
            nextOffset = nextOffset_out[0];

            int[] nextOffset_out1 = new int[1];

            super.parse(nextOffset, nextOffset_out1);
            nextOffset = nextOffset_out1[0];
        }
    }

    @Override
    public void reset() {
        // The list has to exist before accept runs, because accept adds to getPairs() without
        // checking for null.
        this.setPairs(new KernPairList());
        this.setData(null);
        super.reset();
    }

    @Override
    protected void onToken(int index) {
        super.onToken(index);
    }

    @Override
    public void accept(Object entity) {
        LineParser line;
        if ((line = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(entity, LineParser.class)) != null) {
            // A line parser's result is added to the list as it is, with no wrapping entry.
            this.getPairs().getEntries().add(line.attachChildren());
        } else {
            CharMetricsParser metrics;
            if ((metrics = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(entity, CharMetricsParser.class)) != null) {
                // Section results are wrapped in an entry with type 3, keyed by the section's
                // start keyword.
                KernPairEntry entry = new KernPairEntry();
                entry.setKey("StartCharMetrics");
                entry.setValue(metrics.attachChildren());
                entry.setType(3);
                this.getPairs().getEntries().add(entry);
            } else {
                CompositeSectionParser composites;
                if ((composites = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(entity, CompositeSectionParser.class)) != null) {
                    KernPairEntry entry = new KernPairEntry();
                    entry.setKey("StartComposites");
                    entry.setValue(composites.attachChildren());
                    entry.setType(3);
                    this.getPairs().getEntries().add(entry);
                } else {
                    KernDataSectionParser kernData;
                    if ((kernData = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.tryCast(entity, KernDataSectionParser.class)) != null) {
                        // The kerning-data section yields two entries in a row: "StartKernPairs"
                        // from attachChildren, then "StartTrackKern" from detachChildren.
                        KernPairEntry entry = new KernPairEntry();
                        entry.setKey("StartKernPairs");
                        entry.setValue(kernData.attachChildren());
                        entry.setType(3);
                        this.getPairs().getEntries().add(entry);

                        KernPairEntry trackEntry = new KernPairEntry();
                        trackEntry.setKey("StartTrackKern");
                        trackEntry.setValue(kernData.detachChildren());
                        trackEntry.setType(3);
                        this.getPairs().getEntries().add(trackEntry);
                    }
                }
            }
        }
        // The base class is passed every entity, whether or not one of the branches above matched
        // it.
        super.accept(entity);
    }

}
