/*
 * Validates metered-license keys and reports credit totals by delegating to LicenseVerifier:
 * authenticate builds a new verifier for each call, while the credit getters query the object
 * returned by LicenseVerifier.getInstance().
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.licensing.LicenseVerifier;

/**
 * Offers functionality for metered licensing.
 */
public final class LicenseHelper {

    /**
     * Authenticates the metered license with the given keys.
     *
     * @param publicKey  the public key
     * @param privateKey the private key
     */
    public void authenticate(String publicKey, String privateKey) {
        // The public key is tested first, so when both keys are null or empty the exception names
        // publicKey.
        if (publicKey == null || privateKey == null || publicKey.length() == 0 || privateKey.length() == 0) {
            if (publicKey == null || publicKey.length() == 0) {
                throw new ArgumentNullException("publicKey");
            }
            if (privateKey == null || privateKey.length() == 0) {
                throw new ArgumentNullException("privateKey");
            }
        }
        LicenseVerifier verifier = new LicenseVerifier();
        // Only two non-empty keys reach this check; a false result becomes an
        // InvalidOperationException instead of a return value.
        if (!verifier.authenticate(publicKey, privateKey)) {
            throw new InvalidOperationException("Authentication failed.");
        }
    }

    /**
     * Exceptions from the verifier propagate unchanged to the caller.
     */
    public static double getAvailableCredits() throws Exception {
        return fetchAvailableCredits();
    }

    static double fetchAvailableCredits() throws Exception {
        return LicenseVerifier.getInstance().getAvailableCredits();
    }

    public static double getConsumedCredits() throws Exception {
        return fetchConsumedCredits();
    }

    static double fetchConsumedCredits() throws Exception {
        return LicenseVerifier.getInstance().getConsumedCredits();
    }
}
