/*
 * Integration tests that copy a sample word-processing document into the output directory and, in
 * testStraightWords, open the copy as a read-only stream, give it to Editor and check that
 * getDocumentInfo reports the Docx format. Both tests first apply a license through the nested
 * TestFiles helpers and then assert that b.oo() is true, so that assertion depends on setLicense
 * having run just before it. TestFiles builds every path from TestPaths, so the tests need those
 * directories to exist.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.IDocumentFormat;
import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.b;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Editor.GetDocumentInfo() tests.
 */
@Test
public class GetDocumentInfoTests
{
    /**
     * Holds the license string and the sample and output paths used by both tests; each member is
     * a static lookup and nothing is cached between calls.
     */
    private static class TestFiles 
    {
        static String getLicense()
        {
            // The fallback is used only when the primary license is null; any non-null value, even
            // an empty one, is passed on to setLicense as it is.
            String license = TestLicenses.getPrimaryLicense();
            if (license == null)
            {
                license = TestLicenses.getFallbackLicense();
            }
            return license;
        }
        static String getSampleDirectory()
        {
            return TestPaths.getWordProcessingDirectory();
        }
        static String getOutputDirectory()
        {
            return TestPaths.getOutputDirectory();
        }
        static String getSampleDocPath()
        {
            return Path.combine(getSampleDirectory(), "SampleDoc1.docx");
        }
        static String getGradientDocPath()
        {
            return Path.combine(getSampleDirectory(), "Gradient fills.docx");
        }
    }

    @Test
    @Public
    public final void testStraightWords()
    {
        License lic = new License();
        lic.setLicense(TestFiles.getLicense());
        msAssert.isTrue(b.oo());

        String sourceFilePath = TestFiles.getSampleDocPath();
        msAssert.isNotNull(sourceFilePath);

        // The copy keeps the source file name, so SampleDoc1.docx lands as
        // <output>/SampleDoc1.docx; a copy left from an earlier run is deleted first so the test
        // works on a fresh copy of the sample.
        String path = Path.combine(TestFiles.getOutputDirectory(), Path.getFileName(sourceFilePath));
        if (File.exists(path))
            File.delete(path);
        File.copy(sourceFilePath, path);

        FileStream stream = File.openRead(path);
        try
        {
            msAssert.isNotNull(stream);
            msAssert.isTrue(stream.canRead());
            msAssert.isTrue(stream.canSeek());
            // openRead gives a read-only stream, and these assertions confirm that before the
            // stream is handed to Editor.
            msAssert.isFalse(stream.canWrite());
            // Rewinding to position 0 makes Editor read from the start of the file.
            stream.setPosition(0);
            Editor editor = new Editor(stream.toInputStream());
            try
            {
                // getDocumentInfo is called with null as its only argument, and only the format of
                // the returned info is checked.
                IDocumentFormat loadedFormat = editor.getDocumentInfo(null).getFormat();
                msAssert.areEqual(WordProcessingFormats.Docx, loadedFormat);
            }
            finally
            {
                // The editor is disposed in the inner finally, before the stream in the outer one,
                // so the stream it reads from stays open for its whole life.
                if (editor != null)
                    editor.dispose();
            }
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }
        // The copy is removed only when every assertion has passed; after a failure it stays until
        // the delete-before-copy step of the next run.
        File.delete(path);
    }

    @Test
    @Public
    public final void badExampleVictor()
    {
        License lic = new License();
        lic.setLicense(TestFiles.getLicense());
        msAssert.isTrue(b.oo());

        // This sample's file name contains a space, 'Gradient fills.docx', so the combined and
        // copied paths must keep it unchanged.
        String sourceFilePath = TestFiles.getGradientDocPath();
        msAssert.assertFalse(StringExtensions.isNullOrEmpty(sourceFilePath));

        String path = Path.combine(TestFiles.getOutputDirectory(), Path.getFileName(sourceFilePath));
        if (File.exists(path))
            File.delete(path);
        File.copy(sourceFilePath, path);
    }
}
