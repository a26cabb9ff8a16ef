/*
 * Loads a sample HTML page together with its resources folder into an EditableDocument and checks
 * that its images, CSS, fonts and origin are present and that it is not yet disposed. It then
 * exports that same loaded document twice: first to an ODT word-processing file, then to a
 * password-protected PDF. Each export writes to a newly created file stream, which is disposed in
 * its own finally block. The editable document is disposed in an outer finally, and both output
 * files are deleted so repeated runs leave the output folder unchanged.
 */
package com.belvovio.editor.tests.unittests.words.htmltowords;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.conversion.fromhtml.PdfExporter;
import com.belvovio.editor.conversion.fromhtml.WordProcessingExporter;
import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.options.PdfSaveOptions;
import com.belvovio.editor.options.WordProcessingSaveOptions;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class HtmlToWordsTests
{
	/** 
	 Test example shows how to convert html to words and pdf.
	 
	*/
	@Test
	@Public
	public final void testHtmlToWordsAndPdf()
	{
		String htmlPath = Path.combine(TestPaths.getSamplesPath(), "SampleDoc1.html");
		// This folder is passed to fromFile alongside the HTML path, and the image, CSS and font
		// asserts below rely on what the document picks up from it.
		String cssPath = Path.combine(TestPaths.getSamplesPath(), "SampleDoc1_resources");
		String docxPath = Path.combine(TestPaths.getOutputPath(), "SampleDoc1_output.odt");
		String pdfPath = Path.combine(TestPaths.getOutputPath(), "SampleDoc1_output.pdf");

		// Create an instance of EditableDocument wrapping the HTML document and its resources folder
		EditableDocument editDoc = EditableDocument.fromFile(htmlPath, cssPath);

		try
		{
			msAssert.isNotNull(editDoc);
			msAssert.isNotNull(editDoc.getImages());
			msAssert.isNotNull(editDoc.getCss());
			msAssert.isNotNull(editDoc.getFonts());
			msAssert.isNotNull(editDoc.getOrigin());
			msAssert.isFalse(editDoc.isDisposed());

			// Save the editable document to a WordProcessing file
			WordProcessingSaveOptions opts = new WordProcessingSaveOptions(WordProcessingFormats.Odt);

			FileStream wpStream = File.create(docxPath);
			try
			{
				// The position is reset to zero so the exporter writes from the very start of the
				// new file.
				wpStream.setPosition(0);
				WordProcessingExporter.export(editDoc, wpStream.toOutputStream(), opts);
			}
			finally
			{
				if (wpStream != null)
				{
					wpStream.dispose();
				}
			}

			// Delete the temporary word processing file.
			File.delete(docxPath);

			// Save the document to PDF
			PdfSaveOptions opts1 = new PdfSaveOptions();
			// Setting a password on the options makes the exporter produce a protected PDF.
			opts1.setPassword("mypass");

			FileStream pdfStream = File.create(pdfPath);
			try
			{
				pdfStream.setPosition(0);
				PdfExporter.export(editDoc, pdfStream.toOutputStream(), opts1);
			}
			finally
			{
				if (pdfStream != null)
				{
					pdfStream.dispose();
				}
			}
		}
		finally
		{
			if (editDoc != null)
			{
				editDoc.dispose();
			}
		}

		// The PDF is deleted only after the outer finally has run, so its stream and the editable
		// document are both disposed before the file is removed.
		File.delete(pdfPath);
	}
}
