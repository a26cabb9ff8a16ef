/*
 * Parses the section between StartCharMetrics and EndCharMetrics using a single TokenStringReader
 * child. For each string that child hands to accept, a KernPairEntry of type 0 holding the text is
 * appended to the current KernPairList. reset starts a new list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CharMetricsParser extends BaseParser {

    private KernPairList metrics;

    public CharMetricsParser(KernParserContext context, BaseParser parent) {
        super(context, parent);
        startTokens = new byte[][]{TextEncoding.getDefault().getBytes("StartCharMetrics")};
        // The end marker is recognised with CRLF, CR or LF line endings.
        endTokens = new byte[][]{TextEncoding.getDefault().getBytes("EndCharMetrics\r\n"), TextEncoding.getDefault().getBytes("EndCharMetrics\r"), TextEncoding.getDefault().getBytes("EndCharMetrics\n")};
        super.setChildren(new TokenParser[]{new TokenStringReader(context, this)});
    }

    /**
     * Returns the list that accept appends to. It is null until reset or setMetrics assigns one.
     */
    public KernPairList attachChildren() {
        return metrics;
    }

    public void setMetrics(KernPairList metrics) {
        this.metrics = metrics;
    }

    @Override
    public void reset() {
        // A new list is created before the base reset, so entries from an earlier parse are not
        // carried over.
        this.metrics = new KernPairList();
        super.reset();
    }

    @Override
    protected void onToken(int token) {
        super.onToken(token);
    }

    @Override
    public void accept(Object obj) {
        // Objects other than a TokenStringReader add no entry but are still passed to the base
        // accept.
        TokenStringReader reader = TypeHelper.safeCast(obj, TokenStringReader.class);
        if (reader != null) {
            KernPairEntry tp = new KernPairEntry();
            tp.setValue((Object) reader.getText());
            tp.setType(0);
            attachChildren().getEntries().add(tp);
        }
        super.accept(obj);
    }

}
