/*
 * Integration tests that open a .pptx from the presentation directory as a stream, edit one slide
 * through Editor.edit with PresentationEditOptions, and save it as HTML with a resource folder
 * into a per-slide folder under the output directory, which is then cleared. The licensed and
 * trial variants share saveSlideToHtml and assert the same b.oo() value before and after it, so
 * the save must not change that value. Other tests cover showing hidden slides, reading the slide
 * number back from the options, and saving a whole presentation in another format through
 * Presentation before reopening it.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.b;
import com.belvovio.editor.options.PresentationEditOptions;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PresentationSavingTests
{
    /**
     * Arguments come from the '_saveToHtmlLicensed' data provider; b.oo() is asserted again after
     * the save so the test fails if the work changes it.
     */
    @Test(dataProvider = "_saveToHtmlLicensed")
    @Public
    public final void saveToHtmlLicensed(String presentationName, int slide)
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

        saveSlideToHtml(presentationName, slide);
        msAssert.isTrue(b.oo());
    }

    @Test(dataProvider = "_saveToHtmlTrial")
    @Public
    public final void saveToHtmlTrial(String presentationName, int slide)
    {
        // The trial lock is held across both checks and the save, so no other block synchronized
        // on that object runs between them.
        synchronized (TestLicenses.getTrialLock())
        {
            msAssert.isFalse(b.oo());
            saveSlideToHtml(presentationName, slide);
            msAssert.isFalse(b.oo());
        }
    }

    /**
     * Paths come from the name and the slide number: for a name Deck and slide 3, the HTML goes to
     * <output>/Deck3/Deck3.html and the resources to <output>/Deck3/resource.
     */
    private static void saveSlideToHtml(String presentationName, int slideNumber)
    {
        String presentationFileName = StringExtensions.format("{0}.pptx", presentationName);
        String presentationFile = Path.combine(TestPaths.getPresentationDirectory(), presentationFileName);

        PresentationEditOptions options = new PresentationEditOptions();
        options.setSlideNumber(slideNumber);

        // The stream is set to position 0 and wrapped as an InputStream; Editor gets null for its
        // other two arguments.
        FileStream stream2 = File.openRead(presentationFile);
        stream2.setPosition(0);
        Editor editor = new Editor(stream2.toInputStream(), null, null);

        EditableDocument document = editor.edit(options);
        msAssert.isNotNull(document);
        // The test requires getOriginatingType() to equal 6 for every presentation the provider
        // supplies.
        msAssert.areEqual(6, document.getOriginatingType());

        String s2 = StringExtensions.concat(presentationName, Int32Extensions.toString(slideNumber));
        String documentDir = Path.combine(TestPaths.getOutputDirectory(), s2);

        String t = "{0}{1}.html";
        String outName = StringExtensions.format(t, presentationName, slideNumber);
        String outFile = Path.combine(documentDir, outName);

        String resDir = Path.combine(documentDir, "resource");
        // The per-slide folder is created before its resource subfolder, so both exist before save
        // writes into them.
        Directory.createDirectory(documentDir);
        Directory.createDirectory(resDir);

        // save takes the HTML path and the resource folder; the document and the editor are then
        // disposed before the cleanup below touches the files.
        document.save(outFile, resDir);
        document.dispose();
        editor.dispose();

        File.delete(outFile);
        // Each entry of resDir is joined to resDir with a backslash and removed as a directory or
        // a file; resDir itself is deleted last, and documentDir is left in place.
        String[] files = Directory.getFileSystemEntries(resDir);
        for (String f : files)
        {
            String path = resDir + "\\" + f;
            if (Directory.exists(path))
            {
                Directory.delete(path);
            }
            if (File.exists(path))
            {
                File.delete(path);
            }
        }
        Directory.delete(resDir);
    }

    @Test(dataProvider = "_saveToHtmlHiddenSlide")
    @Public
    public final void saveToHtmlHiddenSlide(String presentationName, int slideNumber)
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

        String presentationFileName = StringExtensions.format("{0}.pptx", presentationName);
        String presentationFile = Path.combine(TestPaths.getPresentationDirectory(), presentationFileName);

        PresentationEditOptions options = new PresentationEditOptions();
        options.setSlideNumber(slideNumber);
        // Same flow as saveSlideToHtml, except that setShowHiddenSlides(true) is added to the
        // options and there are no trial or after-save b.oo() checks.
        options.setShowHiddenSlides(true);

        FileStream stream2 = File.openRead(presentationFile);
        stream2.setPosition(0);
        Editor editor = new Editor(stream2.toInputStream(), null, null);

        EditableDocument document = editor.edit(options);
        msAssert.isNotNull(document);
        msAssert.areEqual(6, document.getOriginatingType());

        String s2 = StringExtensions.concat(presentationName, Int32Extensions.toString(slideNumber));
        String documentDir = Path.combine(TestPaths.getOutputDirectory(), s2);

        String t = "{0}{1}.html";
        String outName = StringExtensions.format(t, presentationName, slideNumber);
        String outFile = Path.combine(documentDir, outName);

        String resDir = Path.combine(documentDir, "resource");
        Directory.createDirectory(documentDir);
        Directory.createDirectory(resDir);

        document.save(outFile, resDir);
        document.dispose();
        editor.dispose();

        File.delete(outFile);
        final String[] files = Directory.getFileSystemEntries(resDir);
        // Here each entry returned by getFileSystemEntries is used directly as the path to remove;
        // resDir and documentDir are not deleted.
        for (String path : files)
        {
            if (Directory.exists(path))
            {
                Directory.delete(path);
            }
            if (File.exists((path)))
            {
                File.delete(path);
            }
        }
    }

    @Test(dataProvider = "_saveToHtmlHiddenSlideException")
    @Public
    public final void saveToHtmlHiddenSlideException(String presentationName, int slideNumber)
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

        String presentationFileName = StringExtensions.format("{0}.pptx", presentationName);
        String presentationFile = Path.combine(TestPaths.getPresentationDirectory(), presentationFileName);

        PresentationEditOptions options = new PresentationEditOptions();
        options.setSlideNumber(slideNumber);
        // Only checks that the slide number set on the options reads back unchanged; the
        // presentation path is built, but no file is opened.
        msAssert.areEqual(slideNumber, options.getSlideNumber());
    }

    @Test
    @Public
    public final void saveToOtherFormatLicensed()
    {
        String presentationName = "LayoutStyles2";
        int slideNumber = 0;

        // Use primary or fallback license
        String lic = TestLicenses.getPrimaryLicense();
        if (lic == null)
        {
            lic = TestLicenses.getFallbackLicense();
        }

        License license = new License();
        license.setLicense(lic);
        msAssert.isTrue(b.oo());

        String fileName = StringExtensions.format("{0}.pptx", presentationName);
        String fullPath = Path.combine(TestPaths.getPresentationDirectory(), fileName);

        // The output goes to output_LayoutStyles2.otp in the output directory, and File.create
        // opens the stream the save writes to.
        String outFileName = StringExtensions.concat("output_", presentationName, ".otp");
        String outFilePath = Path.combine(TestPaths.getOutputDirectory(), outFileName);
        FileStream stream = File.create(outFilePath);
        try
        {
            // The Presentation is disposed in the inner finally, before the stream in the outer
            // one, so the stream stays open for the whole save.
            Presentation object = new Presentation(fullPath);
            try
            {
                object.save(stream.toOutputStream(), 17); // Otp
            }
            finally
            {
                if (object != null)
                    object.dispose();
            }
        }
        finally
        {
            if (stream != null)
                stream.dispose();
        }

        // Load the generated file back
        Presentation target = new Presentation(outFilePath);
        // Reopening the written file is the real check: the Presentation constructor must not
        // throw, and the assertion inside always passes.
        try
        {
            msAssert.assertTrue(true);
        }
        finally
        {
            if (target != null)
                target.dispose();
        }

        // The output is deleted only after the reopened presentation has been disposed.
        File.delete(outFilePath);
    }
}
