/*
 * Authenticates a metered key pair and reports consumption figures. setMeteredKey checks both keys
 * and authenticates them through a newly created MeteredService. The static getters read quantity
 * and credit from the instance returned by MeteredService.getInstance().
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.c.a.pd.internal.metered.MeteredService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Represents metered key.
 */
public final class MeteredLicense {

    public void setMeteredKey(String publicKey, String privateKey) {
        // Null and empty keys are treated alike; when both keys are missing, the public key is
        // reported first.
        if (publicKey == null || privateKey == null || publicKey.length() == 0 || privateKey.length() == 0) {
            if (publicKey == null || publicKey.length() == 0) {
                throw new ArgumentNullException2("publicKey");
            }

            if (privateKey == null || privateKey.length() == 0) {
                throw new ArgumentNullException2("privateKey");
            }
        }

        MeteredService service = new MeteredService();

        // A false result from authenticate becomes InvalidOperationException2; on success the
        // method returns without storing anything in this class.
        if (!service.authenticate(publicKey, privateKey)) {
            throw new InvalidOperationException2("Authentication failed.");
        }
    }

    /**
     * Returns consumption quantity.
     */
    public static double getConsumptionQuantity() throws Exception {
        return MeteredLicense.fetchConsumptionQuantity();
    }

    static double fetchConsumptionQuantity() throws Exception {
        return MeteredService.getInstance().getConsumptionQuantity();
    }

    /**
     * Returns consumption credit.
     */
    public static double getConsumptionCredit() throws Exception {
        return MeteredLicense.fetchConsumptionCredit();
    }

    static double fetchConsumptionCredit() throws Exception {
        return MeteredService.getInstance().getConsumptionCredit();
    }
}
