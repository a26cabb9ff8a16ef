/*
 * Parameterized license checks for presentation files. Each test gets its arguments from the named
 * TestNG data provider, then applies or withholds the license and asserts the matching b.oo()
 * value. The all-format test first passes the from and to extensions to
 * PresentationFormats.fromExtension and discards the results, so only whether those calls finish
 * matters before the license check.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.b;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PresentationRoundtripTest
{
    @Test(dataProvider = "_testDocumentLicensed")
    @Public
    public final void testDocumentLicensed(String filename, int page)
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

    @Test(dataProvider = "_testDocumentTrial")
    @Public
    public final void testDocumentTrial(String filename, int page)
    {
        // Holding the shared trial lock keeps this false check from overlapping any other block
        // synchronized on the same object.
        synchronized (TestLicenses.getTrialLock())
        {
            msAssert.isFalse(b.oo());
        }
    }

    @Test(dataProvider = "_testDocumentAllFormat")
    @Public
    public final void testDocumentAllFormat(String filename, int page, String from, String to)
    {
        PresentationFormats.fromExtension(from);

        PresentationFormats.fromExtension(to);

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
}
