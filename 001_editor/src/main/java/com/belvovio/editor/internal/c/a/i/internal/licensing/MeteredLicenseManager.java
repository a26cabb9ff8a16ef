package com.belvovio.editor.internal.c.a.i.internal.licensing;

import com.belvovio.editor.internal.c.a.i.DataStreamSupporter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.Metered;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IntActionDelegate;
import com.belvovio.editor.internal.c.a.i.internal.pixels.License2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LongArrayAsyncDelegate;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LongArrayStreamAsyncDelegate;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LongArrayStreamDelegate;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ProductInfo;
import com.belvovio.editor.internal.c.a.i.internal.purchase.Environment;
import com.belvovio.editor.internal.c.a.i.internal.purchase.MeteredService;
import com.belvovio.editor.internal.c.a.i.internal.purchase.PurchaseManager;
import com.belvovio.editor.internal.c.a.i.internal.purchase.PurchaseStatus;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.math.BigDecimal;

/**
 * Static-only manager for metered consumption. Callbacks registered on stream and data events
 * report processed sizes and unit counts, but only while the purchase status is PAID.
 */
public final class MeteredLicenseManager {
    /**
     * Placeholder key value.
     */
    public static final String PLACEHOLDER_KEY = "000";

    /**
     * Synchronization object.
     */
    public static final Object lock = new Object();
    /**
     * Credit consumption synchronization object.
     */
    private static final Object quantityLock = new Object();
    /**
     * Hooks installed flag.
     */
    private static boolean hooksInstalled = false;
    /**
     * Consumed quantity.
     */
    private static BigDecimal consumedQuantity = BigDecimal.ZERO;
    /**
     * Consumed credit.
     */
    private static BigDecimal consumedCredit = BigDecimal.ZERO;
    /**
     * Stream hook.
     */
    private static final LongArrayStreamDelegate imageStreamHook = new LongArrayStreamDelegate() {
        @Override
        public void invoke(long[] extra, Stream stream) {
            accumulateStreamLength(extra, stream);
        }
    };
    /**
     * Stream hook.
     */
    private static final LongArrayStreamAsyncDelegate dataStreamHook = new LongArrayStreamAsyncDelegate() {
        @Override
        public void invoke(long[] extra, Stream stream) {
            accumulateStreamLength(extra, stream);
        }
    };
    /**
     * Unit count hook.
     */
    private static final IntActionDelegate dataByteHook = new IntActionDelegate() {
        @Override
        public void invoke(int count) {
            accumulateUnits(count);
        }
    };
    /**
     * Length hook.
     */
    private static final LongArrayAsyncDelegate imageLengthHook = new LongArrayAsyncDelegate() {
        @Override
        public void invoke(long[] extra, long length) {
            accumulateLength(extra, length);
        }
    };

    /**
     * Initializes a new instance of the MeteredLicenseManager class.
     */
    private MeteredLicenseManager() {
    }

    /**
     * Sets internal names.
     */
    static {
        // Runs when the class loads, so the hooks are registered before any member can be used.
        installHooks();
        License2.getInstance().licensee =
                "Aspose.Imaging for Java";
        License2.getInstance().company = ProductInfo.VERSION_STRING;
    }

    /**
     * Gets the current purchase status.
     */
    public static PurchaseStatus getLicenseState() {
        return PurchaseManager.getStatus();
    }

    /**
     * Installs the hooks.
     */
    public static void installHooks() {
        // The flag is read and changed under the same lock as removeHooks, so concurrent install
        // and remove calls cannot interleave.
        synchronized (lock) {
            if (!hooksInstalled) {
                // If they're not installed, remove them (to prevent duplicates) and add them.
                Image.e_4.remove(imageStreamHook);
                Image.f_4.remove(imageLengthHook);
                DataStreamSupporter.a_5.remove(dataStreamHook);
                DataStreamSupporter.b_3.remove(dataByteHook);

                Image.e_4.add(imageStreamHook);
                Image.f_4.add(imageLengthHook);
                DataStreamSupporter.a_5.add(dataStreamHook);
                DataStreamSupporter.b_3.add(dataByteHook);

                hooksInstalled = true;
            }
        }
    }

    /**
     * Removes metered hooks from the library.
     */
    public static void removeHooks() {
        // Clears the flag, so a later installHooks call registers the hooks again.
        synchronized (lock) {
            Image.e_4.remove(imageStreamHook);
            Image.f_4.remove(imageLengthHook);
            DataStreamSupporter.a_5.remove(dataStreamHook);
            DataStreamSupporter.b_3.remove(dataByteHook);
            hooksInstalled = false;
        }
    }

    /**
     * Applies the public and private key pair for the Metered licensing.
     *
     * @param publicKey  Public key that is used together with Metered key.
     * @param privateKey Private key that is used together with Metered key.
     */
    public static void applyMeteredKey(String publicKey, String privateKey) {
        new Metered().setMeteredKey(publicKey, privateKey);
    }

    /**
     * Applies the public and private key pair for the Metered licensing.
     *
     * @param publicKey    Public key that is used together with Metered key
     * @param privateKey   Private key that is used together with Metered key
     * @param environment  Environment name
     */
    public static void applyKeyForEnvironment(String publicKey, String privateKey, Environment environment) {
        Metered metered = new Metered();
        if (!metered.equals(environment))
        {
            throw new FrameworkException(String.format("Environment %s is not set", environment.name()));
        }
        metered.setMeteredKey(publicKey, privateKey);
    }

    /**
     * Checks if key is paid and clears the metered key after.
     *
     * @return If subscription is paid.
     */
    public static boolean checkPaidAndClearKey() {
        // The status is read before the key is replaced, so the result reflects the key that was
        // in effect at the call.
        boolean isPaid = isPaid();
        new Metered().setMeteredKey(MeteredLicenseManager.PLACEHOLDER_KEY, MeteredLicenseManager.PLACEHOLDER_KEY);
        return isPaid;
    }

    /**
     * Accumulates stream length.
     *
     * @param extra  The extra.
     * @param stream The stream.
     */
    private static void accumulateStreamLength(long[] extra, Stream stream) {
        accumulateLength(extra, stream.getLength());
    }

    /**
     * Accumulates stream length.
     *
     * @param extra  The extra.
     * @param length The length.
     */
    private static void accumulateLength(long[] extra, long length) {
        // Nothing is counted and extra[0] is not advanced while the status is not PAID.
        if (getLicenseState() !=
                PurchaseStatus.PAID) {
            return;
        }

        synchronized (lock) {
            /* First only report stream length positive deltas */
            if (length > extra[0]) {
                double delta = bytesToQuantity(length - extra[0]);
                // The service is charged before the local total and extra[0] change. If the
                // service is missing, the throw leaves both untouched, and the same delta is
                // retried on the next call.
                if (MeteredService.getInstance() != null) {
                    MeteredService.getInstance().addQuantity(delta);
                } else {
                    throw new FrameworkException("Metered service is not ready for use");
                }

                consumedQuantity = consumedQuantity.add(BigDecimal.valueOf(delta));
                extra[0] = length;
            }
        }
    }

    /**
     * Accumulates units.
     *
     * @param count The count.
     */
    private static void accumulateUnits(int count) {
        if (getLicenseState() !=
                PurchaseStatus.PAID) {
            return;
        }

        // Uses a separate lock from the length path, so unit counting never waits on length
        // counting.
        synchronized (quantityLock) {
            // As with lengths, the local credit total grows only after the service has accepted
            // the count.
            if (MeteredService.getInstance() != null) {
                MeteredService.getInstance().addCredit(count);
            } else {
                throw new FrameworkException("Metered service is not ready for use");
            }

            consumedCredit = consumedCredit.add(BigDecimal.valueOf(count));
        }
    }

    /**
     * Gets the consumed data amount.
     *
     * @param localResult The boolean value indicating where number should be taken: locally or from Api service
     * @return The consumed data amount.
     */
    public static BigDecimal getConsumedQuantity(boolean localResult) {
        // The local value covers only what this process reported since the class loaded. It is
        // read without taking a lock.
        return localResult
                ? consumedQuantity : Metered.getConsumptionQuantity();
    }

    /**
     * Gets the consumed units credit.
     *
     * @param localResult The boolean value indicating where number should be taken: locally or from Api service
     * @return The consumed units credit.
     */
    public static BigDecimal getConsumedCredit(boolean localResult) {
        return localResult
                ? consumedCredit : Metered.getConsumptionCredit();
    }

    /**
     * Indicates if API subscription is paid
     * @return true if API subscription is paid
     */
    public static boolean isPaid() {
        return PurchaseManager.getStatus() == PurchaseStatus.PAID;
    }

    /**
     * Converts processed data bytes to quantity for metered consumption
     * @param bytes data size in bytes
     * @return metered quantity
     */
    public static double bytesToQuantity(long bytes) {
        // Four quantity units per MiB. For example, 1048576 bytes gives 4.0 and 262144 bytes gives
        // 1.0.
        return (bytes * 4.0) / (1024.0 * 1024.0);
    }

    /**
     * Converts processed data bytes to quantity for metered consumption
     * @param qty data quantity
     * @return size in bytes
     */
    public static double quantityToBytes(BigDecimal qty) {
        // Inverse of bytesToQuantity. A quantity of 4 gives 1048576 bytes.
        return (qty.doubleValue() * 1024.0 * 1024.0) / 4.0;
    }
}
