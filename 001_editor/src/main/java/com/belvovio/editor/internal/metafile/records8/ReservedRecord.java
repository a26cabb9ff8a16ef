package com.belvovio.editor.internal.metafile.records8;

/**
 * Record that only carries a short value and performs no action of its own.
 */
public final class ReservedRecord extends ShortParamRecord {
    @Override
    public int getRecordType() {
        // Only the type code is added; the value read by ShortParamRecord is never used here.
        return 0x0107;
    }
}
