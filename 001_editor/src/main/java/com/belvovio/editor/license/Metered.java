package com.belvovio.editor.license;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.vendor.common.framework.licensing.metered.ClientInfo;
import com.belvovio.editor.internal.vendor.common.framework.licensing.metered.UsageCounter;
import com.belvovio.editor.internal.vendor.common.framework.licensing.metered.UsageMeter;

/**
 * Entry point for metered licensing. The static block below runs once, when the class is first
 * loaded, before any of these methods can be called.
 */
public class Metered {

    static
    {
        initProductInfo();
    }

	/**
	 Set a public + private Metered key pair.

	 @param publicKey The public key string.
	 @param privateKey The private key string.
	 <p><b>Metered</b> class</p>
     */
	public final void setMeteredKey(String publicKey, String privateKey)
	{
		// applyLicense runs only after the key pair authenticates. A failed check throws before
		// applyLicense is reached.
		if (!new UsageCounter().authenticate(publicKey, privateKey))
		{
			throw new InvalidOperationException("Authentication failed.");
		}

		LicenseManager.applyLicense();
	}

	/**
	 Get the total number of consumed operations.

	 @return The total consumed operations quantity.
	 <p><b>Metered</b> class</p>
     */
	public static double getConsumptionQuantity() throws Exception {
		return UsageCounter.getInstance().getConsumptionQuantity();
	}

	/**
	 Get the total consumed credit amount.

	 @return The total consumed credit.
	 <p><b>Metered</b> class</p>
     */
	public static double getConsumptionCredit() throws Exception {
		return UsageCounter.getInstance().getConsumptionCredit();
	}

	/**
	 Increase cached bytes count.

	 @param bytesCount The bytes count.
	 <p><b>Metered</b> class</p>
     */
	public static void increaseBytesCount(long bytesCount)
	{
		// Floating-point division keeps fractions: 5,242,880 bytes gives 5.0 and 524,288 bytes
		// gives 0.5.
		double bytesInMB = bytesCount / (1024.0 * 1024.0);
		UsageMeter.getInstance().addMegabytes(bytesInMB, true);
	}

	/**
	 Increase cached credits count by one

	 <p><b>Metered</b> class</p>
     */
	public static void increaseCreditsByOne()
	{
		UsageMeter.getInstance().addCredits(1L);
	}

	/**
	 Increase cached credits count by length

	 @param length document length
	 <p><b>Metered</b> class</p>
     */
	public static void increaseCreditsByLength(long length)
	{
		final int pageLength = 20 * 1024 * 1024; // 20Mb
		long pagesCount;
		if (length <= pageLength)
		{
			pagesCount = 1;
		}
		else
		{
			long[] remainder = { 0 };
			long quotient = msMath.divRem(length, pageLength, remainder);
			pagesCount = remainder[0] == 0 ? quotient : quotient + 1;
		}
		UsageMeter.getInstance().addCredits(1L);
	}
	
	private static void initProductInfo()
    {
        // Any runtime failure here is swallowed so that class loading still succeeds. An exception
        // escaping a static initializer would leave Metered unusable for the rest of the run.
        try
        {
            Assembly assembly = Assembly.getExecutingAssembly();
            String productFamily = LicenseProduct.getInstance().getProduct();
            String version = assembly.getName().getVersion().toString().replace(".0", StringExtensions.Empty);


            String clientLibraryInfo = StringExtensions.format("{0} {1}", productFamily, version);
            ClientInfo.getInstance().setClientLibraryInfo(clientLibraryInfo);
        }
        catch (RuntimeException ex)
        {
            // Silent error
        }
    }
}
