/*
 * Collects the character names of an AFM character-metrics section into a DictEntryList. The node
 * opens on "StartCharMetrics", closes on "EndCharMetrics" followed by CR LF, CR or LF, and has one
 * child, an AfmCharNameParser. Each time that child is handed to processToken, its finished name
 * is wrapped in a DictEntry with index 0 and appended, so the list keeps the order in which the
 * names were met.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

class AfmCharMetricsParser extends ContentParseNode {

    private DictEntryList charMetricsList;

    public AfmCharMetricsParser(FontReader reader, ContentParseNode parent) {
        super(reader, parent);
        super.startPatterns = new byte[][]{TextEncodings.getDefault().getBytes("StartCharMetrics")};
        super.endPatterns = new byte[][]{TextEncodings.getDefault().getBytes("EndCharMetrics\r\n"), TextEncodings.getDefault().getBytes("EndCharMetrics\r"), TextEncodings.getDefault().getBytes("EndCharMetrics\n")};
        super.setChildren(new ParseNode[]{new AfmCharNameParser(reader, this)});
    }

    public DictEntryList attachChildListeners() {
        return charMetricsList;
    }

    public void setCharMetricsList(DictEntryList value) {
        charMetricsList = value;
    }

    @Override
    public void resetState() {
        // The list is rebuilt here, so names from an earlier parse are dropped; before the first
        // reset it is null.
        charMetricsList = new DictEntryList();
        super.resetState();
    }

    @Override
    protected void enterNode(int index) {
        super.enterNode(index);
    }

    @Override
    public void processToken(Object token) {
        AfmCharNameParser param = TypeHelper.tryCast(token, AfmCharNameParser.class);
        if (param != null) {
            DictEntry dictEntry = new DictEntry();
            dictEntry.setValue((Object) param.attachChildListeners());
            dictEntry.setIndex(0);

            attachChildListeners().getEntries().add(dictEntry);
        }
        super.processToken(token);
    }
}
