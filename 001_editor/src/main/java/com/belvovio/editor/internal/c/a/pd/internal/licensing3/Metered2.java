package com.belvovio.editor.internal.c.a.pd.internal.licensing3;

import com.belvovio.editor.internal.c.a.pd.internal.metering.MeterCache;
import com.belvovio.editor.internal.c.a.pd.internal.metering.MeterState;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 * Allows to set metered license.
 */
public final class Metered2 {

    /**
     * Method for setting consumption credentials.
     *
     * @param publicKey  Public key.
     * @param privateKey Private key.
     */
    public void setCredentials(String publicKey, String privateKey) {
        // Null and empty are treated alike. The public key is checked first, so when both are
        // missing the error names publicKey.
        if (publicKey == null || privateKey == null
                || publicKey.length() == 0 || privateKey.length() == 0) {
            if (publicKey == null || publicKey.length() == 0) {
                throw new ArgumentNullException("publicKey");
            } else if (privateKey == null || privateKey.length() == 0) {
                throw new ArgumentNullException("privateKey");
            }
        }
        // Authentication runs on a new MeterState on each call. A false result throws
        // InvalidOperationException, and there is no retry.
        boolean success = new MeterState().authenticate(publicKey, privateKey);
        if (!success) {
            throw new InvalidOperationException("Authentication failed.");
        }
    }

    /**
     * Resets the used quantity.
     */
    public static void resetMetered() {
        // Static, so the reset affects the shared metering state, not one instance.
        MeterState.reset();
    }

    /**
     * Flushes the collected usage data.
     */
    public static void flush() {
        MeterCache.getInstance().flush();
    }

    /**
     * Returns the amount of consumed credits.
     *
     * @return The amount of consumed credits.
     */
    public static double getConsumed() throws Exception {
        return readConsumed();
    }

    static double readConsumed() throws Exception {
        // Reads go through the shared MeterState.getInstance(), not the instance used by
        // setCredentials.
        MeterState state = MeterState.getInstance();
        return state.readConsumed();
    }

    /**
     * Returns the amount of available credits.
     *
     * @return The amount of available credits.
     */
    public static double getAvailable() throws Exception {
        return readAvailable();
    }

    static double readAvailable() throws Exception {
        MeterState state = MeterState.getInstance();
        return state.readAvailable();
    }
}
