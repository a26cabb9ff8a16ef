package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import java.math.BigDecimal;

/**
 * Provides a way to set up metered key information
 * and to read the consumption information.
 */
public class Metered
{
    /**
     * Sets up the metered key.
     * 
     * @param publicKey Public key.
     * @param privateKey Private key.
     * 
     *  Throws IllegalArgumentException if a key is null or empty,
     *  IllegalStateException if the keys are not accepted
     */
    public void setMeteredKey(String publicKey, String privateKey)
    {
        if (publicKey == null || privateKey == null || publicKey.length() == 0 || privateKey.length() == 0)
        {
            throw new IllegalArgumentException(CodePage.getEncoding().getString(new byte[]{}));
        }

        UsageReporter reporter = new UsageReporter();
        boolean res = reporter.applyKey(publicKey, privateKey);
        
        if (! res)
        {
           throw new IllegalStateException(CodePage.getEncoding().getString(new byte[]{}));
        }
    }
    
    /**
     * Gets the consumption quantity.
     * 
     * @return Consumption quantity
     */
    public static BigDecimal getConsumptionQuantity()
    {
        return UsageReporter.getInstance().getQuantity();
    }
    
    /**
     * Gets the amount of consumption credit used.
     * 
     * @return Consumption credit amount used
     */
    public static BigDecimal getConsumptionCredit() throws Exception
    {
        return UsageReporter.getInstance().getCredit();
    }
}
