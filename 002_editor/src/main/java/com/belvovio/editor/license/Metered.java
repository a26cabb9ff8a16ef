package com.belvovio.editor.license;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.g.f.l.aspose.metered.d;
import com.belvovio.editor.internal.c.g.f.l.aspose.metered.e;

import java.math.BigDecimal;

/** Allows setting a Metered API key. */
public class Metered
{
    /**
     * Runs once, on first use of the class, so the product name and version are registered before
     * any key is set.
     */
    static
    {
        registerProductVersion();
    }

    /**
     * Allows setting public and private keys of a Metered API for library processing calculation.
     *
     * @param publicKey Public Metered API key.
     * @param privateKey Private Metered API key.
     */
    public final void setMeteredKey(String publicKey, String privateKey)
    {
        com.belvovio.editor.internal.c.g.f.l.aspose.metered.c meteredLicense =
            new com.belvovio.editor.internal.c.g.f.l.aspose.metered.c();

        // If this check returns false the method throws, so the product license is never applied
        // after a failed key check.
        if (!meteredLicense.Y(publicKey, privateKey))
        {
            throw new InvalidOperationException("Authentication failed.");
        }

        LicenseLoader.applyProductLicense();
    }

    public static BigDecimal getConsumptionQuantity()
        throws Exception
    {
        return com.belvovio.editor.internal.c.g.f.l.aspose.metered.c.aju().ajw();
    }

    public static BigDecimal getConsumptionCredit()
        throws Exception
    {
        return com.belvovio.editor.internal.c.g.f.l.aspose.metered.c.aju().ajx();
    }

    /**
     * Allows increasing consumption quantity by bytes number.
     *
     * @param bytesCount Document size number of bytes.
     */
    public static void increaseBytesCount(long bytesCount)
    {
        // Converts bytes to megabytes with 1048576 = 1024 * 1024. For example, 3145728 bytes gives
        // 3.0.
        double megabytes = bytesCount / 1048576D;
        int creditsCount = 1;

        e.ajC().b(BigDecimal.valueOf(megabytes), true);
    }

    /** Allows increasing consumption credit by one. */
    public static void increaseCreditsByOne()
    {
        long creditsToAdd = 1;
        e.ajC().aV(creditsToAdd);
    }

    /**
     * Allows increasing consumption credit for a document of the given length; always adds one credit.
     *
     * @param length Document size, in bytes.
     */
    public static void increaseCreditsByLength(long length)
    {
        int chunkSize = 20 * 1024 * 1024;

        if (length <= chunkSize)
        {
            long creditsToAdd = 1L;
        }
        else
        {
            long[] remainder = new long[]
            {
                0L
            };

            long result = msMath.divRem(length, chunkSize, remainder);

            if (remainder[0] == 0L)
            {
                long creditsToAdd = result;
            }
            else
            {
                long creditsToAdd = result + 1L;
            }
        }

        e.ajC().aV(1L);
    }

    /**
     * Any RuntimeException is swallowed, so a failure here never stops the class from loading.
     */
    private static void registerProductVersion()
    {
        try
        {
            Assembly typeAssembly = Operators.typeOf(ProductInfo.class).getAssembly();
            String product = ProductInfo.getInstance().getProduct();
            String assemblyVersion = typeAssembly.getName().getVersion().toString()
                .replace(".0", StringExtensions.Empty);
            // The registered value has the form "<product> <version>", with a single space
            // between.
            String fullVersion = StringExtensions.format("{0} {1}", product, assemblyVersion);
            d.ajz().je(fullVersion);
        }
        catch (RuntimeException ignored)
        {
            // Just continue
        }
    }
}
