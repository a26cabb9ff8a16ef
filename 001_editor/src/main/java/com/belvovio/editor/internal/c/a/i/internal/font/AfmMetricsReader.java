/*
 * Finds an Adobe Font Metrics block, delimited by the ASCII markers StartFontMetrics and
 * EndFontMetrics, and gathers what its four child parsers produce into one DictEntryList. The base
 * ContentParseNode drives parsing from readFontMetrics and hands each finished child to
 * processChild. processChild turns the child's result into named DictEntry items with value type 3
 * and appends them to metrics. processChild dereferences metrics, so resetState or setMetrics must
 * run first; resetState also clears the font bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/// <summary>
/// Reads Adobe Font Metrics data between StartFontMetrics and EndFontMetrics
/// </summary>
class AfmMetricsReader extends ContentParseNode {
    private byte[] fontBytes;
    private DictEntryList metrics;

    public AfmMetricsReader(FontReader reader) {
        super(reader, null);
        // The children are registered in this order: char metrics parser, kern data, composites,
        // char metrics section.
        super.setChildren(new ParseNode[] { new AfmCharMetricsParser(reader, this),
                new KernDataSection(reader, this), new CompositesSection(reader, this),
                new CharMetricsSection(reader, this) });
        // Each marker is encoded as ASCII bytes so the base class can match it against the raw
        // font bytes.
        this.startPatterns = new byte[][] { TextEncodings.getASCII().getBytes("StartFontMetrics") };
        this.endPatterns = new byte[][] { TextEncodings.getASCII().getBytes("EndFontMetrics") };
    }

    public byte[] getFontBytes() {
        return this.fontBytes;
    }

    public void setFontBytes(byte[] content) {
        this.fontBytes = content;
    }

    public DictEntryList getMetrics() {
        return this.metrics;
    }

    /**
     * @param metrics
     *            the metrics to set
     */
    public void setMetrics(DictEntryList metrics) {
        this.metrics = metrics;
    }

    /**
     * Adds nothing to the base behaviour and only forwards the position.
     */
    @Override
    protected void enterNode(int pos) {
        super.enterNode(pos);
    }

    @Override
    public void processChild(Object child) {
        // Checks the child against each known type in turn and stops at the first match. A
        // CharMetricsSection already carries a finished entry, so it is appended as is. Children
        // of any other type add no entry and only reach the base call below.
        CharMetricsSection charMetricsSection = TypeHelper.castOrNull(child, CharMetricsSection.class);
        if (charMetricsSection != null) {
            this.getMetrics().getEntries().add(charMetricsSection.getEntry());
        } else {
            AfmCharMetricsParser afmCharMetricsParser = TypeHelper.castOrNull(child, AfmCharMetricsParser.class);
            if (afmCharMetricsParser != null) {
                DictEntry startCharMetricsEntry = new DictEntry();
                startCharMetricsEntry.setName("StartCharMetrics");
                startCharMetricsEntry.setValue(afmCharMetricsParser.getCharMetrics());
                startCharMetricsEntry.setValueType(3);
                this.getMetrics().getEntries().add(startCharMetricsEntry);
            } else {
                CompositesSection compositesSection = TypeHelper.castOrNull(child, CompositesSection.class);
                if (compositesSection != null) {
                    DictEntry startCompositesResult = new DictEntry();
                    startCompositesResult.setName("StartComposites");
                    startCompositesResult.setValue(compositesSection.getComposites());
                    startCompositesResult.setValueType(3);
                    this.getMetrics().getEntries().add(startCompositesResult);
                } else {
                    KernDataSection kernDataSection = TypeHelper.castOrNull(child, KernDataSection.class);
                    if (kernDataSection != null) {
                        // One kern section yields two entries, always in this order:
                        // StartKernPairs, then StartTrackKern.
                        DictEntry startKernPairsResult = new DictEntry();
                        startKernPairsResult.setName("StartKernPairs");
                        startKernPairsResult.setValue(kernDataSection.getKernPairs());
                        startKernPairsResult.setValueType(3);
                        this.getMetrics().getEntries().add(startKernPairsResult);

                        DictEntry startTrackKernResult = new DictEntry();
                        startTrackKernResult.setName("StartTrackKern");
                        startTrackKernResult.setValue(kernDataSection.getTrackKerns());
                        startTrackKernResult.setValueType(3);
                        this.getMetrics().getEntries().add(startTrackKernResult);
                    }
                }
            }
        }

        // Runs after the entries are appended, so the base class sees metrics already updated for
        // this child.
        super.processChild(child);
    }

    /**
     * Searches for the start marker from offset 0, using one-element arrays as out parameters for
     * the matched pattern and its offset. Parsing starts only on a match; otherwise metrics is
     * left unchanged.
     */
    public void readFontMetrics() {
        byte[][] pattern = new byte[1][];
        int startPatternOffset, initialPosition = 0, offsetSkippedBytes = 0;
        int[] tmp = new int[] { initialPosition };
        boolean startPatternMatch = this.matchStartPattern(0, pattern, tmp);
        byte[] matchedPattern = pattern[0];
        startPatternOffset = tmp[0];
        if (startPatternMatch) {
            int[] endTmp = new int[] { offsetSkippedBytes };
            super.parse(startPatternOffset, endTmp);
            int endOffset = endTmp[0];
        }
    }

    @Override
    public void resetState() {
        // Swaps in a new empty list instead of clearing the old one, so a list taken earlier
        // through getMetrics keeps its entries.
        this.setMetrics(new DictEntryList());

        this.setFontBytes((byte[]) null);
        super.resetState();
    }
}
