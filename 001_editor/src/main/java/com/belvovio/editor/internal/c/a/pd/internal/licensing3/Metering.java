/*
 * Records processed data size in the shared MeterCache. Each entry point converts a byte count to
 * fractional megabytes for addMegabytes. Most also derive credits through creditsFor, which gives
 * one credit for the first 20 units plus one more for each further whole block of 20. meterFile
 * records megabytes only.
 */
package com.belvovio.editor.internal.c.a.pd.internal.licensing3;

import com.belvovio.editor.internal.c.a.pd.internal.metering.MeterCache;
import com.belvovio.editor.internal.c.a.pd.internal.logging.NameResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileInfo2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.logging.Level;
import java.util.logging.Logger;

class Metering {

    private static final Logger LOG = NameResolver.getLogger(Metering.class.getName());

    static void meterStream(Stream stream) {
        try {
            if (stream != null) {
                // Dividing by 1024.0 * 1024.0 in floating point keeps fractional megabytes.
                double megabytes = stream.getLength() / (1024.0 * 1024.0);
                MeterCache.getInstance().addMegabytes(megabytes);

                int credits = creditsFor((double) stream.getLength());
                if (credits > 0) {
                    MeterCache.getInstance().addCredits(credits, true);
                }
            }
        } catch (RuntimeException e) {
            LOG.log(Level.INFO, "Exception occur, something is wrong.", e);
            LOG.log(Level.INFO, StringUtil.concat(new String[]{"Unable to count metered size ", e.getMessage()}));
        }
    }

    /**
     * Twenty units are free and the rest is clamped at zero, then whole 20-unit blocks are counted
     * plus one. For example, 5 gives 1, 45 gives 25 / 20 = 1 and so 2, and 60 gives 40 / 20 = 2
     * and so 3.
     */
    static int creditsFor(double megabytes) {
        double processed = megabytes - 20.0;
        if (processed < 0) {
            processed = 0;
        }

        int mbCount = (int) (processed / 20.0);
        return mbCount + 1;
    }

    static void meterFile(String fileName) {
        try {
            // A missing file is skipped without any record, and runtime errors go to
            // NameResolver.logException.
            if (FileAccess.exists(fileName)) {
                double megabytes = new FileInfo2(fileName).getLength() / (1024.0 * 1024.0);
                MeterCache.getInstance().addMegabytes(megabytes);
            }
        } catch (RuntimeException e) {
            NameResolver.logException(e);
        }
    }

    /**
     * There is no try/catch here, and the credits from creditsFor are always added through the
     * one-argument addCredits.
     */
    static void meterBytes(long bytes) {
        double megabytes = bytes / (1024d * 1024);
        MeterCache.getInstance().addMegabytes(megabytes);
        int credits = creditsFor(megabytes);
        MeterCache.getInstance().addCredits(credits);
    }

    static void meterBytesAtLeast(long bytes, int minimum) {
        double megabytes = bytes / (1024d * 1024);
        MeterCache.getInstance().addMegabytes(megabytes);
        int credits = creditsFor(megabytes);
        // Math.max lifts the count to the minimum. For example, 30 MB gives 1 credit from
        // creditsFor, so a minimum of 3 records 3.
        MeterCache.getInstance().addCredits(Math.max(credits, minimum));
    }
}
