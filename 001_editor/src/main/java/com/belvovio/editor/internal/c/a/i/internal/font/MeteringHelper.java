package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.licensing.MeteringClient;
import com.belvovio.editor.internal.c.a.i.internal.logging.LoggerFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contains indicator methods which receives information about the usage of API from SDK code
 * and records it
 */
class MeteringHelper {

    private final static Logger LOGGER = LoggerFactory.getLogger(MeteringHelper.class.getName());

    /**
     * Records the amount of processed bytes
     *
     * @param value the processed value
     */
    static void recordMeteredSize(long value) {
        // Zero-byte operations are not recorded at all.
        if (value == 0) {
            return;
        }

        try {
            // Bytes are reported in mebibytes, e.g. 5,242,880 bytes becomes 5.0. A
            // RuntimeException from metering is logged at INFO and does not reach the caller.
            MeteringClient.getInstance().recordSize(value / (1024.0 * 1024.0));
        } catch (RuntimeException exception) {
            LOGGER.log(Level.INFO, "Exception occur, something is wrong.", exception);
            LOGGER.log(Level.INFO, StringHelper.concat(new String[]{"Unable to count metered size ", exception.getMessage()}));
        }
    }

    static int calculateTier(double value) {
        // Values below 40 give tier 1, 40 gives 2 and 60 gives 3. Negative values are clamped to
        // tier 1.
        double interval = value - 20;
        if (interval < 0) {
            interval = 0;
        }
        return (int) (interval / 20) + 1;
    }

    static void meterSingleUnit() {
        // Unlike recordMeteredSize, this does not catch exceptions, so they reach the caller.
        MeteringClient.getInstance().recordCount(1L);
    }
}
