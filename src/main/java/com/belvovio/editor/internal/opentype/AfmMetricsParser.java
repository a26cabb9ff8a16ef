/*
 * Parses an AFM CharMetrics section, starting at StartCharMetrics and ending at EndCharMetrics.
 * Each line found by the child LineTokenizer is stored in the metrics box as a kind-0 NamedValue
 * holding that tokenizer's cursor.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

//* Parses the CharMetrics section of an AFM font metrics file
public class AfmMetricsParser extends ContentParserBase {
    private WhBox metrics;


    public AfmMetricsParser(ByteBuffer2 data, ContentParserBase parent) {
        super(data, parent);
        inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("StartCharMetrics")};
        // Three end patterns accept the terminator followed by CRLF, CR or LF.
        patterns = new byte[][]{TextEncodings.getDefault().getBytes("EndCharMetrics\r\n"), TextEncodings.getDefault().getBytes("EndCharMetrics\r"), TextEncodings.getDefault().getBytes("EndCharMetrics\n")};
        super.setChildren(new LookupNode[]{new LineTokenizer(data, this)});
    }

    public final WhBox getMetrics() {
        return this.metrics;
    }

    @Override
    public void reset() {
        // metrics is assigned only here, so accept needs reset to have run first; each reset
        // discards the lines collected before it.
        this.metrics = new WhBox();
        super.reset();
    }

    @Override
    protected void advance(int pos) {
        super.advance(pos);
    }

    /**
     * Collects each line read by the child tokenizer.
     */
    @Override
    public void accept(Object data) {
        LineTokenizer tmp = null;

        tmp = TypeHelper.asType(data, LineTokenizer.class);
        if (tmp != null) {
            NamedValue nv = new NamedValue();
            nv.setValue((Object) tmp.getCursor());
            nv.setKind(0);
            getMetrics().getWh().add(nv);
        }

        // The base class still receives every item, whether or not it is a line.
        super.accept(data);
    }
}
