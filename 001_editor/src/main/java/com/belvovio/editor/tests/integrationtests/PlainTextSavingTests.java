/*
 * Integration tests that save HTML samples to plain text through Editor.save with TextSaveOptions
 * and then delete the output. The licensed and trial variants of the SampleDoc1 case share
 * saveSampleToPlainText and differ only in the license setup and the expected b.oo() value.
 * saveSample1 sets a license without asserting b.oo(), and it checks that dispose changes
 * isDisposed on both the document and the editor.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.b;
import com.belvovio.editor.options.TextSaveOptions;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PlainTextSavingTests
{
    @Test
    @Public
    public final void saveSampleDoc1Licensed()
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

        saveSampleToPlainText(false);
    }

    @Test
    @Public
    public final void saveSampleDoc1Trial()
    {
        // The shared trial lock is held across both the check and the save, so no other block
        // synchronized on that object runs in between.
        synchronized (TestLicenses.getTrialLock())
        {
            msAssert.isFalse(b.oo());
            saveSampleToPlainText(false);
        }
    }

    /**
     * The output name is 'output_' + base name + '.txt', so SampleDoc1.html becomes
     * output_SampleDoc1.txt in the output directory; with useSave false, which both callers pass,
     * the file is deleted after the save.
     */
    private static void saveSampleToPlainText(boolean useSave)
    {
        String sampleName = "SampleDoc1.html";
        String sampleFile = Path.combine(TestPaths.getHtmlDirectory(), sampleName);

        String t = "output_";
        String s = Path.getFileNameWithoutExtension(sampleFile);
        String suffix = ".txt";
        String outFile = Path.combine(TestPaths.getOutputDirectory(), StringExtensions.concat(t, s, suffix));
        if (File.exists(outFile))
        {
            File.delete(outFile);
        }
        TextSaveOptions options = new TextSaveOptions();
        // Sets UTF-8 encoding explicitly, keeps table layout and turns bidi marks off; saveSample1
        // uses the opposite bidi setting and leaves the encoding unset.
        options.setEncodingInternal(Encoding.getUTF8());
        options.setPreserveTableLayout(true);
        options.setAddBidiMarks(false);

        EditableDocument doc = EditableDocument.fromFile(sampleFile, null);
        try
        {
            msAssert.isNotNull(doc);
            Editor editor = new Editor(sampleFile);
            try
            {
                editor.save(doc, outFile, options);
            }
            finally
            {
                // The editor is disposed before the document, and both are in finally blocks so
                // they are released even if save throws.
                if (editor != null)
                    editor.dispose();
            }
        }
        finally
        {
            if (doc != null)
                doc.dispose();
        }

        if (!useSave)
        {
            File.delete(outFile);
        }
    }

    @Test
    @Public
    public final void saveSample1()
    {
        // Use primary or fallback license
        String lic = TestLicenses.getPrimaryLicense();
        if (lic == null)
        {
            lic = TestLicenses.getFallbackLicense();
        }
        License license = new License();
        license.setLicense(lic);

        String sampleName = "sample1.html";
        String sampleFile = Path.combine(TestPaths.getHtmlDirectory(), sampleName);

        EditableDocument doc = EditableDocument.fromFile(sampleFile, null);

        msAssert.isNotNull(doc);
        Editor editor = new Editor(sampleFile);

        TextSaveOptions options = new TextSaveOptions();
        options.setPreserveTableLayout(true);
        options.setAddBidiMarks(true);
        String t = "output_";
        String s = Path.getFileNameWithoutExtension(sampleFile);
        String suffix = ".txt";
        String outFile = Path.combine(TestPaths.getOutputDirectory(), StringExtensions.concat(t, s, suffix));
        // Writes output_sample1.txt in the output directory, which is deleted right after and
        // before the dispose checks.
        editor.save(doc, outFile, options);
        
        File.delete(outFile);

        // Each object must report isDisposed false before dispose and true after it, which shows
        // that dispose changes the flag.
        msAssert.isFalse(doc.isDisposed());
        doc.dispose();
        msAssert.isTrue(doc.isDisposed());

        msAssert.isFalse(editor.isDisposed());
        editor.dispose();
        msAssert.isTrue(editor.isDisposed());
    }

}
