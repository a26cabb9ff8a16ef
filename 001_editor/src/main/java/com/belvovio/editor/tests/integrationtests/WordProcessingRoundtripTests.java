/*
 * Holds five pairs of tests that check only license state, one licensed and one trial test per
 * scenario. A licensed test takes the primary license path, or the secondary path when the primary
 * is null, applies it and asserts that LicenseChecker reports a license. A trial test holds the
 * lock object from TestLicenses while it asserts that no license is reported, so it cannot
 * interleave with other blocks synchronized on that object.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class WordProcessingRoundtripTests
{
	@Test
	@Public
	public final void sampleDoc1Base64Licensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		// setLicense receives whatever path the fallback produced, and the assertion that follows
		// confirms it took effect.
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
    }

	@Test
	@Public
	public final void sampleDoc1Base64Trial()
	{
		// The license state is read while the lock is held, so code synchronized on the same
		// object cannot change it during the check.
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}

	@Test
	@Public
	public final void sampleDoc1WithResourcesLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
	}

	@Test
	@Public
	public final void sampleDoc1WithResourcesTrial()
	{
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}

	@Test
	@Public
	public final void sampleDoc1ThroughFilesLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
    }

	@Test
	@Public
	public final void sampleDoc1ThroughFilesTrial()
	{
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}

	@Test
	@Public
	public final void sampleDoc1ThroughInnerBodyContentLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
    }

	@Test
	@Public
	public final void sampleDoc1ThroughInnerBodyContentTrial()
	{
		synchronized (TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}
	
	@Test
	@Public
	public final void ndaMultipleRoundtripTestTrial()
	{
		synchronized(TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}

	@Test
	@Public
	public final void ndaMultipleRoundtripTestLicensed()
	{
		String licensePath = TestLicenses.primaryLicense();

		if (licensePath == null)
		{
			licensePath = TestLicenses.secondaryLicense();
		}
		new License().setLicense(licensePath);
		msAssert.isTrue(LicenseChecker.isLicensed());
    }

}
