/*
 * Checks b.oo() for presentation editing in two license states: the licensed test applies the
 * primary or fallback license and expects true, and the trial test expects false while holding the
 * TestLicenses trial lock.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.b;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PresentationEditingTests
{
    @Test
    @Public
    public final void editPresentationLicensed()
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
    public final void editPresentationTrial()
    {
        // The trial lock keeps this check from overlapping other blocks that synchronize on the
        // same shared object.
        synchronized (TestLicenses.getTrialLock())
        {
            msAssert.isFalse(b.oo());
        }
    }
}
