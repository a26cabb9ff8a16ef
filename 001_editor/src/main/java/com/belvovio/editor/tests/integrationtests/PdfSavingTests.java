/*
 * Integration tests that load an HTML sample into an EditableDocument, save it as PDF through
 * Editor.save with PdfSaveOptions, and then delete the output. Each scenario runs twice. A
 * licensed variant applies the primary or fallback license and asserts that b.oo() is true. A
 * trial variant holds the TestLicenses trial lock and asserts that b.oo() is false. The shared
 * helpers build the output path from the sample name, clear any earlier output, and dispose the
 * editor before the document.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.b;
import com.belvovio.editor.options.PdfSaveOptions;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PdfSavingTests
{
    @Test
    @Public
    public final void saveSampleDoc1Licensed()
    {
        // Use primary or fallback license
        String lic = TestLicenses.getPrimaryLicense();
        // Only a null primary license triggers the fallback; a non-null value is used as it is.
        if (lic == null)
        {
            lic = TestLicenses.getFallbackLicense();
        }

        License license = new License();
        license.setLicense(lic);
        msAssert.isTrue(b.oo());

        saveSampleToPdf(false);
    }

    @Test
    @Public
    public final void saveSampleDoc1Trial()
    {
        // Synchronizing on the shared trial lock keeps this check and the save from overlapping
        // any other block that synchronizes on the same object.
        synchronized (TestLicenses.getTrialLock())
        {
            msAssert.isFalse(b.oo());
            saveSampleToPdf(false);
        }
    }

    /**
     * With useSave false, which both callers pass, the PDF is deleted after saving; true would
     * leave it in the output directory.
     */
    private static void saveSampleToPdf(boolean useSave)
    {
        String sampleName = "SampleDoc1.html";
        String sampleFile = Path.combine(TestPaths.getHtmlDirectory(), sampleName);

        String t = "output_";
        String s = Path.getFileNameWithoutExtension(sampleFile);
        String suffix = ".pdf";
        // The output name is 'output_' + sample name without extension + '.pdf', so
        // SampleDoc1.html gives output_SampleDoc1.pdf in the output directory.
        String outPdf = Path.combine(TestPaths.getOutputDirectory(), StringExtensions.concat(t, s, suffix));
        if (File.exists(outPdf))
        {
            File.delete(outPdf);
        }

        PdfSaveOptions options = new PdfSaveOptions();
        // Sets a password and compliance value 0 on the options used for the single save below.
        options.setPassword("password");
        options.setCompliance(0);

        // The document is loaded from the sample file, and the Editor below is also built from
        // that same path; editor.save takes this document as its first argument.
        EditableDocument doc = EditableDocument.fromFile(sampleFile, null);
        try
        {
            msAssert.isNotNull(doc);
            Editor editor = new Editor(sampleFile);
            try
            {
                editor.save(doc, outPdf, options);
            }
            finally
            {
                // The editor is disposed in the inner finally, so it is released before the
                // document even when save throws.
                if (editor != null)
                    editor.dispose();
            }
        }
        finally
        {
            if (doc != null)
                doc.dispose();
        }

        // The output is deleted only after both the editor and the document are disposed.
        if (!useSave)
        {
            File.delete(outPdf);
        }
    }

    /**
     * The license is applied and b.oo() asserted true before the four saves run.
     */
    @Test
    @Public
    public final void saveSampleToAllPdfVersionsLicensed()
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

        saveToAllPdfVersions();
    }

    @Test
    @Public
    public final void saveSampleToAllPdfVersionsTrial()
    {
        synchronized (TestLicenses.getTrialLock())
        {
            msAssert.isFalse(b.oo());

            saveToAllPdfVersions();
        }
    }

    /**
     * Saves sample1.html to the same output path four times, with compliance values 3, 2, 0 and 1
     * in that order, and deletes the file after each save so every save starts with no existing
     * output. One options object is reused, so only the compliance value changes between saves,
     * and no password is set here.
     */
    private static void saveToAllPdfVersions()
    {
        String sampleName = "sample1.html";
        String sampleFile = Path.combine(TestPaths.getHtmlDirectory(), sampleName);

        String t = "output_";
        String s = Path.getFileNameWithoutExtension(sampleFile);
        String suffix = ".pdf";
        String outPdf = Path.combine(TestPaths.getOutputDirectory(), StringExtensions.concat(t, s, suffix));
        if (File.exists(outPdf))
        {
            File.delete(outPdf);
        }

        PdfSaveOptions options = new PdfSaveOptions();

        EditableDocument doc = EditableDocument.fromFile(sampleFile, null);
        try
        {
            Editor editor = new Editor(sampleFile);
            try
            {
                msAssert.isNotNull(doc);
                msAssert.isNotNull(editor);

                options.setCompliance(3);
                editor.save(doc, outPdf, options);
                File.delete(outPdf);

                options.setCompliance(2);
                editor.save(doc, outPdf, options);
                File.delete(outPdf);

                options.setCompliance(0);
                editor.save(doc, outPdf, options);
                File.delete(outPdf);

                options.setCompliance(1);
                editor.save(doc, outPdf, options);
                File.delete(outPdf);
            }
            finally
            {
                if (editor != null)
                    editor.dispose();
            }
        }
        finally
        {
            if (doc != null)
                doc.dispose();
        }
    }

}
