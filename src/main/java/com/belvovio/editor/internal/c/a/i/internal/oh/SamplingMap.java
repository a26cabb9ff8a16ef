/*
 * Picks a Reducer for each scan component that shrinks its samples relative to the given
 * horizontal and vertical factors, stored under the component's getQuantTableId value read
 * unsigned. Only three ratios are accepted: equal, half width, or half in both directions. Any
 * other ratio makes the constructor throw, so a successfully built map holds an entry for every
 * component passed in.
 */
package com.belvovio.editor.internal.c.a.i.internal.oh;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.ScanComponent;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class SamplingMap {
    private final int horizontalFactor;
    private final int verticalFactor;
    private final Dictionary<Integer, Reducer> samplers;

    public SamplingMap(ScanComponent[] scanComponents, int horizontalFactor, int verticalFactor) {
        this.horizontalFactor = horizontalFactor;
        this.verticalFactor = verticalFactor;
        samplers = new Dictionary<Integer, Reducer>();
        for (ScanComponent scanComponent : scanComponents) {
            // Values are read unsigned through & 0xFF; with factors 2 and 2, values 2/2 give
            // PassThroughSampler, 1/2 give HorizontalAverager and 1/1 give BoxDownsampler.
            if ((scanComponent.getDcTableId() & 0xFF) == horizontalFactor
                    && (scanComponent.getAcTableId() & 0xFF) == verticalFactor) {
                samplers.set_Item(scanComponent.getQuantTableId() & 0xFF, new PassThroughSampler());
            } else {
                if ((scanComponent.getDcTableId() & 0xFF) * 2 == horizontalFactor
                        && (scanComponent.getAcTableId() & 0xFF) == verticalFactor) {
                    samplers.set_Item(scanComponent.getQuantTableId() & 0xFF, new HorizontalAverager());
                } else {
                    // Anything other than exactly half in both directions is rejected; for
                    // example, factors 4 and 4 with values 1 and 1 throw here because 1·2 ≠ 4.
                    if ((scanComponent.getDcTableId() & 0xFF) * 2 != horizontalFactor
                            || (scanComponent.getAcTableId() & 0xFF) * 2 != verticalFactor) {
                        // The NotSupportedException is carried as the cause of the
                        // InvalidOperationException.
                        throw new InvalidOperationException("JpegException: Component configuration",
                                new NotSupportedException("Jpeg component configuration not supported."));
                    }
                    samplers.set_Item(scanComponent.getQuantTableId() & 0xFF, new BoxDownsampler());
                }
            }
        }
    }

    /**
     * Uses the key as given, so to match, callers must pass the getQuantTableId value masked with
     * & 0xFF.
     */
    public Reducer getSampler(int quantTableId) {
        return samplers.get_Item(quantTableId);
    }

}
