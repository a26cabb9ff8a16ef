/*
 * Records the character codes a font uses while tracking is switched on, together with an optional
 * embedded CMap and a subset flag fixed at construction. Tracking state exists only between
 * enableTracking and disableTracking. markUsed and getUsedCodes need tracking enabled, since both
 * the byte table and the code list are null otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cmap2.EmbeddedCMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class GlyphUsageTracker {
    private EmbeddedCMap cmap = null;
    private DocumentHost document;
    /**
     * One byte per 16-bit code, 65536 entries, indexed directly by the code.
     */
    private byte[] usageBits = null;
    private GenericList<Long> usedCodes = null;
    private boolean subset;

    public GlyphUsageTracker(DocumentHost f, boolean subset) {
        this.document = f;
        this.subset = subset;
    }

    public DocumentHost getDocument() {
        return this.document;
    }

    public boolean isSubset() {
        return this.subset;
    }

    public EmbeddedCMap getCMap() {
        return this.cmap;
    }

    public void setCMap(EmbeddedCMap value) {
        this.cmap = value;
    }

    /**
     * Codes come back in the order they were first added.
     */
    public Long[] getUsedCodes() {
        return this.usedCodes.toArray(new Long[0]);
    }

    public void enableTracking() {
        this.usageBits = new byte[0x10000];
        this.usedCodes = new GenericList<Long>();
    }

    public void disableTracking() {
        this.usageBits = null;
        this.usedCodes.clear();
        this.usedCodes = null;
    }

    public void markUsed(long code) {
        // Small codes are deduplicated through the byte table, larger ones through the list
        if (code >= 0 && code < usageBits.length) {
            if (TypeHelper.getBit(Byte.valueOf(usageBits[(int)code]), 6) == 1)
                return;
            usageBits[(int) code] = 1;
            usedCodes.addItem(code);
        } else if (!usedCodes.containsItem(code)) {
            usedCodes.addItem(code);
        }
    }
}
