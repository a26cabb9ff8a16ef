package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.licensing.LookupTable;
import com.belvovio.editor.internal.c.a.pd.internal.logging.LoggerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 The Metering helper class.
 */
class MeteringHelper {
    private static final Logger logger = LoggerFactory.getLogger(MeteringHelper.class.getName());

    /**
     Reports a metered size.

     @param size The size in bytes.
     */
    static void reportMeteredSize(long size) {
        // A zero size is not recorded.
        if (size == 0) {
            return;
        }
        try {
            // Converts bytes to megabytes: 3,145,728 bytes records 3.0.
            LookupTable.getInstance().record(size / (1024.0 * 1024.0));
        } catch (RuntimeException ex) {
            // Failures are logged and swallowed, so metering never fails the caller.
            logger.log(Level.INFO, "Exception occur, something is wrong.", ex);
            logger.log(Level.INFO, StringUtil.concat(new String[]{"Unable to count metered size ", ex.getMessage()}));
        }
    }

    /**
     Computes the count of blocks for the specified size.

     @param size The size.
     @return The count of computed blocks for size.
     */
    static int computeBlockCount(double size) {
        // The first block covers sizes below 40, then one block per further 20. Size 45 gives 1 +
        // 25 / 20 = 2, and anything below 20 gives 1.
        return 1 + (int) ((size < 20 ? 0 : size - 20) / 20);
    }

    /**
     Report that one action were performed
     */
    static void incrementMeter() {
        LookupTable.getInstance().record(1L);
    }
}
