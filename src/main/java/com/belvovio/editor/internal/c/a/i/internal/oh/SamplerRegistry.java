/*
 * Picks an Expander for each scan component that brings its samples up to the given horizontal and
 * vertical factors. The expander is stored under the component's getQuantTableId value read
 * unsigned, and getExpander looks it up by the same masked key.
 */
package com.belvovio.editor.internal.c.a.i.internal.oh;

import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class SamplerRegistry {
    private final Dictionary<Integer, Expander> expanders;

    public SamplerRegistry(ScanComponent[] scanComponents, int horizontalFactor, int verticalFactor) {
        expanders = new Dictionary<Integer, Expander>();
        for (int index = 0; index < scanComponents.length; index++) {
            final ScanComponent scanComponent = scanComponents[index];
            // Values are compared unsigned through & 0xFF, and the tests go from most specific to
            // most general. With factors 2 and 2, values 2/2 give IdentityExpander, 1/2 give
            // PixelReplicator and 1/1 give LinearExpander. With factors 4 and 4, values 1/1 pass
            // the first three tests and reach ScaledReplicator.
            if ((scanComponent.getDcTableId() & 0xFF) == horizontalFactor
                    && (scanComponent.getAcTableId() & 0xFF) == verticalFactor) {
                expanders.addItem(scanComponent.getQuantTableId() & 0xFF, new IdentityExpander());
            } else if ((scanComponent.getDcTableId() & 0xFF) * 2 == horizontalFactor
                    && (scanComponent.getAcTableId() & 0xFF) == verticalFactor) {
                expanders.addItem(scanComponent.getQuantTableId() & 0xFF, new PixelReplicator(scanComponent, index));
            } else if ((scanComponent.getDcTableId() & 0xFF) * 2 == horizontalFactor
                    && (scanComponent.getAcTableId() & 0xFF) * 2 == verticalFactor) {
                expanders.addItem(scanComponent.getQuantTableId() & 0xFF, new LinearExpander(scanComponent, index));
            } else if (horizontalFactor % (scanComponent.getDcTableId() & 0xFF) == 0
                    && verticalFactor % (scanComponent.getAcTableId() & 0xFF) == 0) {
                expanders.addItem(scanComponent.getQuantTableId() & 0xFF, new ScaledReplicator(scanComponent, index, horizontalFactor, verticalFactor));
            }
        }
    }

    public Expander getExpander(ScanComponent scanComponent) {
        return expanders.get_Item(scanComponent.getQuantTableId() & 0xFF);
    }
}
