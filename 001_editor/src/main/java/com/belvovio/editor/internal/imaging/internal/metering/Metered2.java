/*
 * Meters image processing by tying engine events to a usage service. A static initializer runs
 * register() once at class load, adding four listeners to the handler lists on RasterImage2 and
 * MeteringEvents. Stream and length events become byte counts, which reportByteUsage turns into
 * credits. Credit events go straight to reportCreditUsage. Both report to the service from
 * Element2.getMeteredService() only while CellStyle reports a PAID state, and they keep running
 * totals that getConsumedQuantity and getConsumedCredit read back when local is true.
 */
package com.belvovio.editor.internal.imaging.internal.metering;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.IntOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.LongArrayOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.OutRefOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PathOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ProductInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.VersionInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.purchase.CellStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.purchase.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.purchase.LicenseState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.purchase.MeteredEnvironment;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.MeteredLicense;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.MeteringEvents;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;

import java.math.BigDecimal;

/**
 * Class for metered API interaction inside manager.
 * 
 */
public final class Metered2 {

    // Constructor
    private Metered2() {
    }

    // Fields
    public static final String placeholderKey = "000";
    /**
     * Public lock that guards the registered flag, the handler list edits and the byte accounting
     * in reportByteUsage, so outside code can synchronize with them.
     */
    public static final Object lock = new Object();

    /**
     * Separate lock for credit reports, so a credit report never waits on a byte report or a
     * registration change.
     */
    private static final Object creditLock = new Object();
    /**
     * Read and written only under lock; set by register and cleared by unregister.
     */
    private static boolean registered = false;
    /**
     * Total in this process of credits derived from bytes by bytesToCredits, kept as BigDecimal
     * built through BigDecimal.valueOf(double).
     */
    private static BigDecimal consumedQuantity = BigDecimal.ZERO;
    /**
     * Total in this process of credits reported directly as integers by the credit listener.
     */
    private static BigDecimal consumedCredit = BigDecimal.ZERO;

    /**
     * License state.
     */
    public static LicenseState getLicenseState() {
        return CellStyle.getState();
    }

    /**
     * Stream listeners convert a Stream2 to its current length. The length listener passes a
     * length directly, so all byte paths end in reportByteUsage.
     */
    private static final OutRefOperation streamListener = new OutRefOperation() {
        @Override
        public void execute(long[] consumedBytes, Stream2 stream) {
            reportStreamUsage(consumedBytes, stream);
        }
    };

    private static final LongArrayOperation bufferListener = new LongArrayOperation() {
        @Override
        public void execute(long[] consumedBytes, Stream2 stream) {
            reportStreamUsage(consumedBytes, stream);
        }
    };

    private static final IntOperation countListener = new IntOperation() {
        @Override
        public void execute(int numberOfConsumedCredits) {
            reportCreditUsage(numberOfConsumedCredits);
        }
    };

    private static final PathOperation lengthListener = new PathOperation() {
        @Override
        public void applyOp(long[] consumedBytes, long length) {
            reportByteUsage(consumedBytes, length);
        }
    };

    static {
        // Runs once on first use of the class, so handlers are attached before any image event can
        // fire.
        register();
        ProductInfo.getInstance().productName = "Aspose.Imaging for Java";
        ProductInfo.getInstance().productVersion = VersionInfo.version;
    }

    /**
     * Register handlers for metered API
     */
    public static void register() {
        synchronized (lock) {
            if (!registered) {
                // Each listener is removed before it is added, so one listener can never be in a
                // list twice, even if a list already holds it.
                RasterImage2.streamHandlers.remove(streamListener);
                RasterImage2.lengthHandlers.remove(lengthListener);
                MeteringEvents.streamHandlers.remove(bufferListener);
                MeteringEvents.creditHandlers.remove(countListener);
                RasterImage2.streamHandlers.add(streamListener);
                RasterImage2.lengthHandlers.add(lengthListener);
                MeteringEvents.streamHandlers.add(bufferListener);
                MeteringEvents.creditHandlers.add(countListener);
                registered = true;
            }
        }
    }

    /**
     * Unregister handlers for metered API
     */
    public static void unregister() {
        // Clears the flag, so a later register call adds the listeners again.
        synchronized (lock) {
            RasterImage2.streamHandlers.remove(streamListener);
            RasterImage2.lengthHandlers.remove(lengthListener);
            MeteringEvents.streamHandlers.remove(bufferListener);
            MeteringEvents.creditHandlers.remove(countListener);
            registered = false;
        }
    }

    /**
     * Set metered key
     *
     * @param publicKey
     *            Public key.
     * @param privateKey
     *            Private key.
     */
    public static void setMeteredKey2(String publicKey, String privateKey) {
        new MeteredLicense().setMeteredKey(publicKey, privateKey);
    }

    public static void setMeteredKeyForEnvironment(String publicKey, String privateKey, MeteredEnvironment environment) {
        MeteredLicense license = new MeteredLicense();
        if (!license.equals(environment)) {
            throw new ArgumentFormatException(String.format("Environment %s is not set", environment.name()));
        }

        license.setMeteredKey(publicKey, privateKey);
    }

    /**
     * Reset metering.
     */
    public static boolean resetMeteredKey() {
        // Captures the paid state before the keys are replaced with placeholderKey, so the caller
        // learns whether metering was active before the reset.
        boolean result = isPaid();
        new MeteredLicense().setMeteredKey(placeholderKey, placeholderKey);
        return result;
    }

    /**
     * Report stream length and update consumed amount
     *
     * @param consumedBytes
     *            Already reported bytes.
     * @param stream
     *            Image stream.
     */
    private static void reportStreamUsage(long[] consumedBytes, Stream2 stream) {
        reportByteUsage(consumedBytes, stream.getLength());
    }

    /**
     * Update consumed amount
     *
     * @param consumedBytes
     *            Already reported bytes.
     * @param length
     *            Current image length.
     */
    private static void reportByteUsage(long[] consumedBytes, long length) {
        // When the state is not PAID the call returns at once and consumedBytes is left unchanged.
        if (getLicenseState() == LicenseState.PAID) {
            synchronized (lock) {
                // if file length increased, we need to increase consumed
                // quantity
                if (length > consumedBytes[0]) {
                    final double creditToConsume = bytesToCredits(length - consumedBytes[0]);
                    // Throws before any total or the mark changes, so a later report retries the
                    // same growth.
                    if (Element2.getMeteredService() == null) {
                        throw new ArgumentFormatException("Metered service is not ready for use");
                    }
                    Element2.getMeteredService().consumeQuantity(creditToConsume);
                    consumedQuantity = consumedQuantity.add(BigDecimal.valueOf(creditToConsume));
                    // The mark moves only after the service call returns. If consumeQuantity
                    // throws, the same bytes are billed again on the next report.
                    consumedBytes[0] = length;
                }
            }
        }
    }

    /**
     * Update credit consumption
     *
     * @param numberOfConsumedCredits
     *            Number of consumed credits.
     */
    private static void reportCreditUsage(int numberOfConsumedCredits) {
        if (getLicenseState() == LicenseState.PAID) {
            synchronized (creditLock) {
                // Throws before consumedCredit changes, so the local total counts only credits
                // that reached the service.
                if (Element2.getMeteredService() == null) {
                    throw new ArgumentFormatException("Metered service is not ready for use");
                }
                Element2.getMeteredService().consumeCredits(numberOfConsumedCredits);
                consumedCredit = consumedCredit.add(BigDecimal.valueOf(numberOfConsumedCredits));
            }
        }
    }

    /**
     * Gets consumption quantity, local or from the last session
     *
     * @param local
     *            Local consumption.
     * @return Consumption quantity.
     */
    public static BigDecimal getConsumedQuantity(boolean local) {
        // When local is true, returns the total for this process since class load; otherwise it
        // returns MeteredLicense's figure.
        return local ? consumedQuantity : MeteredLicense.getConsumptionQuantity();
    }

    /**
     * Gets consumed credits, local or from the last session
     *
     * @param local
     *            Local consumption.
     * @return Consumed credits.
     */
    public static BigDecimal getConsumedCredit(boolean local) {
        return local ? consumedCredit : MeteredLicense.getConsumptionCredit();
    }

    /**
     * Checks metered status
     *
     * @return Checks metered status.
     */
    public static boolean isPaid() {
        return CellStyle.getState() == LicenseState.PAID;
    }

    /**
     * Converts byte quantity to credit quantity
     *
     * @param bytes
     *            Bytes quantity.
     * @return Credit amount.
     */
    public static double bytesToCredits(long bytes) {
        // Four credits per mebibyte: 1048576 bytes gives 4.0 and 262144 bytes gives 1.0.
        return bytes * 4.0 / (1024.0 * 1024.0);
    }

    /**
     * Converts credit quantity to byte quantity
     *
     * @param credits
     *            Credit amount
     * @return Bytes quantity.
     */
    public static double creditsToBytes(BigDecimal credits) {
        // Inverse of bytesToCredits: 1 credit gives 262144.0 bytes and 4 credits give 1048576.0.
        return credits.doubleValue() * 1024.0 * 1024.0 / 4.0;
    }
}
