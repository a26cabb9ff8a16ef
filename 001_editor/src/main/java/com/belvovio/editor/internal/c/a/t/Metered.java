package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.engine.project.model.private_.metering.MeteredKeys;
import com.belvovio.editor.internal.engine.project.model.private_.metering.MeteredLicense;
import com.belvovio.editor.internal.engine.project.model.private_.metering.MeteredProducts;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.math.BigDecimal;

/**
 * Helper class for setting the Metered licence.
 */
public class Metered {

    private final MeteredLicense meter;

    /**
     * Creates a new instance.
     */
    public Metered(){
        this.meter = new MeteredLicense();
    }

    /**
     * Gets consumption credit.
     * @return {@link BigDecimal}
     */
    public static BigDecimal getConsumptionCredit() throws Exception {
        return MeteredLicense.getCredit();
    }

    /**
     * The amount of data used in consumption.
     * @return {@link BigDecimal}
     */
    public static BigDecimal getConsumptionQuantity() throws Exception {
        return MeteredLicense.getQuantity();
    }

    /**
     * Sets the Metered key.
     * @param publicKey The public key.
     * @param privateKey The private key.
     */
    public final void setMeteredKey(String publicKey, String privateKey) throws Exception {
        MeteredProducts.register(StringFormatter.concat(new String[]{MeteredNames.PREFIX, StringDecoder.decode(new byte[]{-74}), MeteredNames.SUFFIX}));
        meter.setKeys(publicKey,privateKey);
    }

    /**
     * Resets the Metered key.
     */
    public final void resetMeteredKey(){
        MeteredKeys.reset();
    }

}
