/*
 * Checks license state only: the licensed test applies the primary license path, or the secondary
 * one when the primary is null, and asserts that it is active, while the trial test asserts under
 * the shared trial lock that no license is active.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class WordProcessingPaginalTests
{
	@Test
	@Public
	public final void testSampleDoc1Licensed()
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
	public final void testSampleDoc1Trial()
	{
		synchronized(TestLicenses.trialLock())
		{
			msAssert.isFalse(LicenseChecker.isLicensed());
		}
	}
}
