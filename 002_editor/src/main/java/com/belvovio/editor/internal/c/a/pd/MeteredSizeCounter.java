package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.l92f.ld;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class helps to count metered size of input data.
 */
class MeteredSizeCounter {
    private static final Logger LOGGER = com.belvovio.editor.internal.c.a.pd.internal.l1u.l0y.lI(MeteredSizeCounter.class.getName());

    /**
     * Counts input Stream length
     *
     * @param stream - Input Stream.
     */
    static void countStreamSize(Stream stream) {
        try {

            // A null stream records nothing.
            if (stream != null) {
                // Megabytes as a fraction, e.g. 31,457,280 bytes gives 30.0.
                double length =  stream.getLength() / (1024d * 1024);
                com.belvovio.editor.internal.c.a.pd.internal.l10j.lk.le().lI(ld.lv(Double.valueOf(length), 9));
                int count = computeMeteredUnits(stream.getLength());
                // Units are reported only when at least one is due, i.e. from 40 whole megabytes
                // up.
                if (count > 0) {
                    com.belvovio.editor.internal.c.a.pd.internal.l10j.lk.le().lI(count, true);
                }
            }
        } catch (RuntimeException ex) {
            // Failures are logged at INFO and swallowed, so metering never stops the caller.
            LOGGER.log(Level.INFO, "Exception occur, something is wrong.", ex);
            LOGGER.log(Level.INFO, l10l.lI(new String[]{"Unable to count metered size ", ex.getMessage()}));
        }
    }

    /**
     * Counts metered units from Stream length.
     * One unit is counted for every full 20 MB beyond the first 20 MB.
     *
     * @param length - Stream length.
     * @return Metered units value.
     */
    static int computeMeteredUnits(long length) {
        // The length is truncated to whole megabytes before subtracting 20. Example: 65 MB gives
        // 45 / 20 = 2 units; one byte under 40 MB gives 39 − 20 = 19, so 0.
        long effectiveSyze = (length / 1024 / 1024) - 20;
        // Inputs under 20 MB would give a negative count; clamp to 0.
        if (effectiveSyze < 0) effectiveSyze = 0;
        return (int) (effectiveSyze / 20);
    }

    /**
     * Counts input file size.
     *
     * @param fileName - Input file path.
     */
    static void countFileSize(String fileName) {
        try {
            if (com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0if.lb(fileName)) {
                // Only the size is recorded for files; no metered units are counted here.
                double lengthMb = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l0u(fileName).lj() / (1024d * 1024);
                com.belvovio.editor.internal.c.a.pd.internal.l10j.lk.le().lI(ld.lv(Double.valueOf(lengthMb), 14));
            }
        } catch (RuntimeException ex) {
            com.belvovio.editor.internal.c.a.pd.internal.l1u.l0y.lI(ex);
        }
    }
}
