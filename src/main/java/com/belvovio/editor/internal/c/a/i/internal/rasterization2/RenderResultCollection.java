package com.belvovio.editor.internal.c.a.i.internal.rasterization2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.RenderResult;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A collection of render results.
 */
public class RenderResultCollection {
    private final List<RenderResult> results;

    public RenderResultCollection() {
        results = new List<RenderResult>();
    }

    /**
     * Gets the list of render results.
     *
     * @return the list of render results
     */
    public final List<RenderResult> getResults() {
        // Returns the live list; items added through it are what isEmpty counts.
        return results;
    }

    /**
     * Gets a value indicating whether this instance is empty.
     *
     * @return value
     */
    public final boolean isEmpty() {
        return results.size() == 0;
    }
}
