/*
 * Exercises metered licensing through helpers inherited from a_2. y must throw when either
 * argument is empty, and mu and mv are expected to move f.getMeteredState() to 1 and 0. After mu,
 * License.isValidLicense() must also be true. Tests touching that shared state lock on the object
 * from a_2.mb(), while the count test calls MeteredCountService directly and asserts nothing.
 */
package com.belvovio.editor.tests.unittests.license;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.CategoryAttribute;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.g.f.l.aspose.metered.MeteredCountService;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.metered.f;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
@CategoryAttribute(name = "Metered")
public class MeteredTests extends a_2
{
	@Test
	@Public
	public void testThrowsExceptionWhenPublicKeyIsNullOrEmpty()
	{
		// Only the empty string is tried here, not null, and throws_ is given Exception.class as
		// the expected type.
		String publicKey = "";

		msAssert.throws_(Exception.class, new TestDelegate()
		{
			public void invoke() throws Exception
			{
				y(publicKey, "PRIVATE_KEY_PLACEHOLDER");
			}
		});
	}

	@Test
	@Public
	public void testThrowsExceptionWhenPrivateKeyIsNullOrEmpty()
	{
		String privateKey = "";

		msAssert.throws_(Exception.class, new TestDelegate()
		{
			public void invoke() throws Exception
			{
				y("PUBLIC_KEY_PLACEHOLDER", privateKey);
			}
		});
	}

	@Test
	@Public
	public void testSetMeteredKeys() throws Exception
	{

        synchronized(com.belvovio.editor.tests.a.a_2.mb())
        {

		mu();
		msAssert.isTrue(f.getMeteredState() == 1);
        }
    }

    @Test
	@Public
	public void testRestMeteredKeys() throws Exception
	{

        // Both steps share one lock so that, among code locking on the same object, nothing can
        // change the metered state between the set and reset checks.
        synchronized(com.belvovio.editor.tests.a.a_2.mb())
        {
		mu();
		msAssert.isTrue(f.getMeteredState() == 1);
		mv();
		msAssert.isTrue(f.getMeteredState() == 0);
        }
    }

    @Test
	@Public
	public void testMeteredLicenseFlag() throws Exception
	{
        synchronized(com.belvovio.editor.tests.a.a_2.mb())
        {
		mu();
		msAssert.isTrue(License.isValidLicense());
        }
	}

	@Test
	@Public
	public void testMeteredIncreaseCount()
	{
        // With no assertion, this test fails only if either call on the shared service instance
        // throws.
        MeteredCountService.getInstance().increaseCount(10);
        MeteredCountService.getInstance().getAndResetCount();
	}

	@Test
	@Public
	public void testSetMeteredKeysSetsLicense() throws Exception
	{
        synchronized(com.belvovio.editor.tests.a.a_2.mb())
        {
		mu();
		msAssert.isTrue(License.isValidLicense());
        }
    }
}
