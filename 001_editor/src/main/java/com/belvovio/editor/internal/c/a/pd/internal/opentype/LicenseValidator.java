package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.licensing.LicenseAuthenticator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 Provides methods for validating licenses
 */
public final class LicenseValidator {
    /**
     Performs authentication using specified public and private key.

     @param publicKey The public key.
     @param privateKey The private key.
     */
    public void authenticate(String publicKey, String privateKey) {
        // A null or empty key is rejected. When both are missing, publicKey is reported.
        if (publicKey == null || privateKey == null || publicKey.length() == 0 || privateKey.length() == 0) {
            if (publicKey == null || publicKey.length() == 0)
                throw new ArgumentNullException2("publicKey");

            if (privateKey == null || privateKey.length() == 0) {
                throw new ArgumentNullException2("privateKey");
            }
        }
        // A failed authentication throws rather than returning false.
        if (!new LicenseAuthenticator().authenticate(publicKey, privateKey)) {
            throw new InvalidOperationException2("Authentication failed.");
        }
    }

    /**
     Gets the quota total.

     @return The quota total.
     */
    public static double getQuota() throws Exception {
        return readQuotaTotal();
    }

    /// <summary>
    /// Reads the quota total.
    /// </summary>
    static double readQuotaTotal() throws Exception {
        // Exceptions from the authenticator pass through to the caller.
        return LicenseAuthenticator.getInstance().readQuotaTotal();
    }

    /**
     Gets the number of used credits.

     @return The number of used credits.
     */
    public static double getCredits() throws Exception {
        return readCreditsUsed();
    }

    /// <summary>
    /// Reads the credits used.
    /// </summary>
    static double readCreditsUsed() throws Exception {
        return LicenseAuthenticator.getInstance().readCreditsUsed();
    }
}
