/*
 * Applies a license, opens a tab-separated sample with an Editor, and edits it with tab as the
 * delimiter. Numeric cells are converted, date-time cells are not, and consecutive tabs are not
 * merged. The resulting document must have one stylesheet, no images or fonts, and non-null
 * content. Both objects are released through the IDisposable cast inside finally blocks, the
 * document before the editor.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.options.DelimitedTextEditOptions;
import com.belvovio.editor.tests.testsupport.TestLicenses;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests for DSV editing (not CSV)
 */
@Test
public class DsvEditingTests
{
    @Test
    @Public
    public final void testDsv()
    {
        String licensePath = TestLicenses.getLicensePath();
        if (licensePath == null)
        {
            licensePath = TestLicenses.getDefaultLicensePath();
        }        
        License license = new License();
        license.setLicense(licensePath);
        
        final String sampleName = "wiki.tsv";
        final String sampleFile = Path.combine(TestPaths.getDelimitedTextSamplesFolder(), sampleName);
        Editor editor = new Editor(sampleFile);
        try
        {
            msAssert.isNotNull(editor);
            msAssert.isFalse(editor.isDisposed());

            // Passing false to setTreatConsecutiveDelimitersAsOne keeps adjacent tabs from being
            // collapsed into a single delimiter.
            DelimitedTextEditOptions options = new DelimitedTextEditOptions("\t");
            options.setConvertNumericData(true);
            options.setConvertDateTimeData(false);
            options.setTreatConsecutiveDelimitersAsOne(false);

            EditableDocument editableDocument = editor.edit(options);
            try
            {
                msAssert.isNotNull(editableDocument);
                msAssert.isFalse(editableDocument.isDisposed());
                msAssert.areEqual(1, editableDocument.getCss().size());
                msAssert.areEqual(0, editableDocument.getImages().size());
                msAssert.areEqual(0, editableDocument.getFonts().size());
                msAssert.isNotNull(editableDocument.getContent());
            }
            finally
            {
                if (editableDocument != null)
                {
                    ((com.belvovio.editor.internal.c.a.e.system.IDisposable)editableDocument).dispose();
                }
            }
        }
        finally
        {
            if (editor != null)
            {
                ((com.belvovio.editor.internal.c.a.e.system.IDisposable)editor).dispose();
            }
        }
    }
}
