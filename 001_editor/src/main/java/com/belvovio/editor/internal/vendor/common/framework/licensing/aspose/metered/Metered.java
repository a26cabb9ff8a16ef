package com.belvovio.editor.internal.vendor.common.framework.licensing.aspose.metered;

import com.belvovio.editor.utils.common.Public;

public abstract class Metered {
    /**
     * <p>A constructor initializes the instance of the {@link Metered} class.
     */
    @Public
    public Metered() {
    }

    /**
     * <p>Returns the total consumed quantity.
     */
    @Public
    public static double getConsumptionQuantity() throws Exception {
        // Static, so it reads the shared usage counter whichever instance exists.
        return UsageCounter.getInstance().getConsumptionQuantity();
    }
}
