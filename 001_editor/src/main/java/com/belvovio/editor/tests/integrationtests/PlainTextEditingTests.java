/*
 * Checks b.oo() in two license states: the licensed test applies the primary or fallback license
 * and expects true, while the trial test holds the TestLicenses trial lock and expects false
 * without setting any license.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.b;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Plain text processing functionality tests.
 */
@Test
public class PlainTextEditingTests
{
    @Test
    @Public
    public final void testSamplePlainText1Licensed()
    {
        // Use primary or fallback license
        String lic = TestLicenses.getPrimaryLicense();
        if (lic == null)
        {
            lic = TestLicenses.getFallbackLicense();
        }

        License license = new License();
        license.setLicense(lic);

        msAssert.isTrue(b.oo());
    }

    @Test
    @Public
    public final void testSamplePlainText1Trial()
    {
        // Holding the shared trial lock keeps this check from overlapping other blocks that
        // synchronize on the same object.
        synchronized (TestLicenses.getTrialLock())
        {
            msAssert.isFalse(b.oo());
        }
    }
}
