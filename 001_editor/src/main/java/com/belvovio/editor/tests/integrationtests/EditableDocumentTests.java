/*
 * Loads HTML samples straight into EditableDocument, without an Editor, and checks the images,
 * fonts and stylesheets collected from them. Two tests load a full HTML file, one with an explicit
 * resource folder and one without. The test without a folder also checks that the prefixes passed
 * to getBodyContent, getContent and getCssContentInternal are placed before resource names in the
 * returned markup and CSS. The other two tests build documents from body markup plus a resource
 * folder, and the last one also asserts that saving to a null path through an Editor throws
 * ArgumentNullException.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.options.PresentationSaveOptions;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests for the document
 */
@Test
public class EditableDocumentTests
{
    @Test
    @Public
    public final void openFromScratchFromFile()
    {
        // With a null resource folder, fromFile collects resources from the HTML path alone; here
        // that gives four images, seven fonts and one stylesheet.
        EditableDocument doc = EditableDocument.fromFile(com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(TestPaths.getHtmlSamplesFolder(), "SampleDoc1.html"), null);

        msAssert.isNotNull(doc);

        List imagesInternal = doc.getImagesInternal();
        msAssert.isNotNull(imagesInternal);
        msAssert.isNotEmpty(imagesInternal);
        msAssert.areEqual(4, imagesInternal.size());

        List fonts = doc.getFontsInternal();
        msAssert.isNotNull(fonts);
        msAssert.isNotEmpty(fonts);
        msAssert.areEqual(7, fonts.size());

        List css = doc.getCssInternal();
        msAssert.isNotNull(css);
        msAssert.isNotEmpty(css);
        msAssert.areEqual(1, css.size());

        msAssert.isFalse(doc.isDisposed());

        // The argument is placed before each image name in the body markup, so image1.png appears
        // as ImageHandler/image1.png, and the Cyrillic file name keeps its characters.
        String bodyContent = doc.getBodyContent("ImageHandler/");
        msAssert.isNotNull(bodyContent);
        msAssert.isTrue(StringExtensions.contains(bodyContent, "ImageHandler/image1.png"));
        msAssert.isTrue(StringExtensions.contains(bodyContent, "ImageHandler/image2.png"));
        msAssert.isTrue(StringExtensions.contains(bodyContent, "ImageHandler/image3.png"));
        msAssert.isTrue(StringExtensions.contains(bodyContent, "ImageHandler/Рисунок 1.png"));

        // The first argument prefixes image references and the second prefixes stylesheet
        // references, so style.css appears as mywebsite.com/StylesheetsHandler/?id=style.css.
        String content = doc.getContent("mywebsite.com/ImagesHandler/?id=", "mywebsite.com/StylesheetsHandler/?id=");
        msAssert.isNotNull(content);
        msAssert.isTrue(StringExtensions.contains(content, "mywebsite.com/ImagesHandler/?id=image1.png"));
        msAssert.isTrue(StringExtensions.contains(content, "mywebsite.com/ImagesHandler/?id=image2.png"));
        msAssert.isTrue(StringExtensions.contains(content, "mywebsite.com/ImagesHandler/?id=image3.png"));
        msAssert.isTrue(StringExtensions.contains(content, "mywebsite.com/ImagesHandler/?id=Рисунок 1.png"));
        msAssert.isTrue(StringExtensions.contains(content, "mywebsite.com/StylesheetsHandler/?id=style.css"));

        // For stylesheet text, the first prefix is for images and the second for fonts. The image
        // prefix must not occur in the result, while each of the seven fonts counted above must
        // appear, for example as mywebsite.com/FontsHandler/?id=Arial.ttf.
        List cssContentInternal = doc.getCssContentInternal("mywebsite.com/ImagesHandler/?id=", "mywebsite.com/FontsHandler/?id=");
        msAssert.isNotNull(cssContentInternal);
        msAssert.areEqual(1, cssContentInternal.size());
        String styleContent = (String) cssContentInternal.get_Item(0);
        msAssert.isNotNull(styleContent);
        msAssert.isFalse(StringExtensions.contains(styleContent, "mywebsite.com/ImagesHandler/?id="));
        msAssert.isTrue(StringExtensions.contains(styleContent, "mywebsite.com/FontsHandler/?id=Times New Roman.ttf"));
        msAssert.isTrue(StringExtensions.contains(styleContent, "mywebsite.com/FontsHandler/?id=Symbol.ttf"));
        msAssert.isTrue(StringExtensions.contains(styleContent, "mywebsite.com/FontsHandler/?id=Wingdings.ttf"));
        msAssert.isTrue(StringExtensions.contains(styleContent, "mywebsite.com/FontsHandler/?id=Calibri.ttf"));
        msAssert.isTrue(StringExtensions.contains(styleContent, "mywebsite.com/FontsHandler/?id=Tahoma.ttf"));
        msAssert.isTrue(StringExtensions.contains(styleContent, "mywebsite.com/FontsHandler/?id=Arial.ttf"));
        msAssert.isTrue(StringExtensions.contains(styleContent, "mywebsite.com/FontsHandler/?id=Courier New.ttf"));
    }

    @Test
    @Public
    public final void openFromScratchFromResources()
    {
        // With the resource folder given explicitly, the image and stylesheet counts must match
        // the file-only load, while fonts are only checked to be non-null.
        EditableDocument doc = EditableDocument.fromFile(com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(TestPaths.getHtmlSamplesFolder(), "SampleDoc1.html"),
                com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(TestPaths.getHtmlSamplesFolder(), "SampleDoc1_resources"));

        msAssert.isNotNull(doc);

        List imagesInternal = doc.getImagesInternal();
        msAssert.isNotNull(imagesInternal);
        msAssert.isNotEmpty(imagesInternal);
        msAssert.areEqual(4, imagesInternal.size());

        msAssert.isNotNull(doc.getFontsInternal());

        List cssInternal = doc.getCssInternal();
        msAssert.isNotNull(cssInternal);
        msAssert.isNotEmpty(cssInternal);
        msAssert.areEqual(1, cssInternal.size());

        msAssert.isFalse(doc.isDisposed());
    }
    
    @Test
    @Public
    public final void openInnerBodySampleDoc1Float()
    {
        final String sampleDocxFloatFolderName = "SampleDoc1_docx_float";
        // Relative sample paths are joined with backslash separators inside the strings before
        // Path.combine adds the samples folder.
        final String sampleDocxFloatHtmlFileName = sampleDocxFloatFolderName + "\\SampleDoc1_docx_float.html";
        final String sampleDocxFloatResourcesFolderName = sampleDocxFloatFolderName + "\\resources";

        String sampleDocxFloatHtmlFileNamePath = com.belvovio.editor.internal.c.a.ms.System.IO.Path
                .combine(TestPaths.getHtmlSamplesFolder(), StringExtensions.concat(new String[] { "AngularOutputSample\\", sampleDocxFloatHtmlFileName }));
        String sampleDocxFloatResourcesFolderNamePath = com.belvovio.editor.internal.c.a.ms.System.IO.Path
                .combine(TestPaths.getHtmlSamplesFolder(), StringExtensions.concat(new String[] { "AngularOutputSample\\", sampleDocxFloatResourcesFolderName }));

        // readAllText supplies only the HTML text, and the resources come from the folder passed
        // as the second argument. This gives four images, one stylesheet and seven fonts, the same
        // counts as the full-file loads of SampleDoc1.
        EditableDocument doc = EditableDocument.fromBodyMarkupAndResourceFolder(File.readAllText(sampleDocxFloatHtmlFileNamePath), sampleDocxFloatResourcesFolderNamePath);
        try
        {
            msAssert.isNotNull(doc);
            msAssert.isFalse(doc.isDisposed());
            msAssert.areEqual(4, doc.getImages().size());
            msAssert.areEqual(1, doc.getCss().size());
            msAssert.areEqual(7, doc.getFonts().size());
        }
        finally
        {
            if (doc != null)
            {
                doc.dispose();
            }
        }
    }
    
    @Test
    @Public
    public final void openInnerBodyComplexTestPptx()
    {
        final String complexTestPptxFolderName = "ComplexTest_pptx";
        final String complexTestPptxHtmlFileName = complexTestPptxFolderName + "\\ComplexTest_pptx.html";
        final String complexTestPptxResourcesFolderName = complexTestPptxFolderName + "\\resources";

        String complexTestPptxHtmlFileNamePath = com.belvovio.editor.internal.c.a.ms.System.IO.Path
                .combine(TestPaths.getHtmlSamplesFolder(), StringExtensions.concat(new String[] { "AngularOutputSample\\", complexTestPptxHtmlFileName }));
        String complexTestPptxResourcesFolderNamePath = com.belvovio.editor.internal.c.a.ms.System.IO.Path
                .combine(TestPaths.getHtmlSamplesFolder(), StringExtensions.concat(new String[] { "AngularOutputSample\\", complexTestPptxResourcesFolderName }));

        // This sample must yield two images, one stylesheet and no fonts.
        String complexTestPptxHtmlMarkup = File.readAllText(complexTestPptxHtmlFileNamePath);
        
        // One-element arrays give the anonymous TestDelegate final references whose element is
        // assigned after declaration, because Java requires captured locals to be final or
        // effectively final.
        final EditableDocument[] doc = { null };
        doc[0] = EditableDocument.fromBodyMarkupAndResourceFolder(complexTestPptxHtmlMarkup, complexTestPptxResourcesFolderNamePath);
        try
        {
            msAssert.isNotNull(doc[0]);
            msAssert.isFalse(doc[0].isDisposed());
            msAssert.areEqual(2, doc[0].getImages().size());
            msAssert.areEqual(1, doc[0].getCss().size());
            msAssert.areEqual(0, doc[0].getFonts().size());


            final Editor[] editor = { null };
            // The Editor is opened on the HTML path, but the document passed to save is the one
            // built from markup.
            editor[0] = new Editor(complexTestPptxHtmlFileNamePath);
            try
            {
                // Saving to a null output path with ODP presentation options must raise
                // ArgumentNullException. The cast of null to String picks the save overload that
                // takes a path.
                msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
                    @Override
                    public void invoke()
                    {
                        editor[0].save(doc[0], (String) null, new PresentationSaveOptions(PresentationFormats.Odp));
                    }
                });
            }
            finally
            {
                // The editor is disposed in this inner finally, then the document in the outer
                // finally, whether or not the assertion passes.
                if (editor[0] != null)
                {
                    editor[0].dispose();
                }
            }
        }
        finally
        {
            if (doc[0] != null)
            {
                doc[0].dispose();
            }
        }
    }
}
