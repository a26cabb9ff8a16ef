/*
 * Stores an unsigned 32-bit value from the image reader in an OptionalValue, on plain records and
 * on flag 1. Sized records do nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cmx.CmxRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.precision.LayeredImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OptionalValue;

public class LongHandler implements CmxRecordHandler<OptionalValue<Long>> {
    @Override
    public final void onRecord(LayeredImageSource source, OptionalValue<Long> element) {
        // Masking into a long keeps values at or above 2^31 positive, so an all-ones word is
        // stored as 4294967295.
        element.setValue(source.getImage().readUInt32() & 0xFFFFFFFFL);
    }

    @Override
    public final void onSizedRecord(LayeredImageSource source, OptionalValue<Long> element, int version) {
    }

    @Override
    public final void onFlaggedRecord(LayeredImageSource source, OptionalValue<Long> element, byte flag, int version) {
        if (flag == 1) element.setValue(source.getImage().readUInt32() & 0xFFFFFFFFL);
    }
}
