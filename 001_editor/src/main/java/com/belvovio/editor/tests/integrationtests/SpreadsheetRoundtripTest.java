/*
 * Round-trips a spreadsheet sample through the editor's HTML form and back into spreadsheet
 * formats. The test loads an xlsx workbook, opens worksheet 0 as an EditableDocument and checks
 * its markup, images, stylesheet and fonts with the verify helpers. It then writes that document
 * to HTML with a resources folder and reopens it twice: once from the written file, and once from
 * the in-memory markup plus resources. The same checks run on both copies, so all three documents
 * must agree on three PNG images of fixed sizes and one stylesheet. The reopened documents are
 * saved as xlsm and xltm through the original Editor, and then every written file is removed.
 */
package com.belvovio.editor.tests.integrationtests;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.SpreadsheetFormats;
import com.belvovio.editor.htmlcss.resources.images.Dimensions;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageType;
import com.belvovio.editor.htmlcss.resources.textual.CssText;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.SpreadsheetEditOptions;
import com.belvovio.editor.options.SpreadsheetLoadOptions;
import com.belvovio.editor.options.SpreadsheetSaveOptions;
import com.belvovio.editor.tests.common.TestLicenses;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class SpreadsheetRoundtripTest
{
	@Public
	@Test
	public final void testSample_2SpreadSheet()
	{
		// Falls back to the secondary license path only when the primary lookup returns null.
		String licensePath = TestLicenses.getLicensePath();
		if (licensePath == null) {
			licensePath = TestLicenses.getFallbackLicensePath();
		}
		new License().setLicense(licensePath);
		
		// Assertions. Must be licensed
		msAssert.isTrue(LicenseChecker.isLicensed());

		final String inputFile = Path.combine(TestPaths.getSpreadsheetDirectory(), "Sample_2SpreadSheet.xlsx");
		// The editor owns the source workbook and is disposed in the outer finally; the documents
		// created below are disposed inside the try instead.
		Editor editor = new Editor(inputFile, new SpreadsheetLoadOptions());
		
		try {
			// Create editor (Assertions)
			msAssert.isNotNull(editor);
			msAssert.isFalse(editor.isDisposed());
			
			SpreadsheetEditOptions editOptions = new SpreadsheetEditOptions();
			// Only the first worksheet is converted, and the image and stylesheet expectations
			// below apply to that worksheet's output.
			editOptions.setWorksheetIndex(0);
			
			EditableDocument document = editor.edit(editOptions);

			// Edit document (Assertions)
			msAssert.isNotNull(document);
			msAssert.isFalse(document.isDisposed());
			msAssert.isNotNull(document.getOrigin());
			// A document edited from the workbook must report originating type 3, while the two
			// reopened from HTML below must report 255, so the test tells the two kinds of source
			// apart by this value.
			msAssert.areEqual(Integer.valueOf(3), Byte.valueOf(document.getOriginatingType()));
			
			final String content = document.getContent();
			verifyContent(content);
			verifyImages(document.getImagesInternal());
			verifyCss(document.getCssInternal());
			
			// The converted worksheet yields no fonts, so the list must exist but be empty.
			List fonts = document.getFontsInternal();
			msAssert.isNotNull(fonts);
			msAssert.isEmpty(fonts);
			
			// Save prepared document in HTML format
			final String htmlFile = Path.combine(TestPaths.getOutputDirectory(), Path.getFileNameWithoutExtension(inputFile) + ".html");
			// The resources folder name is the input base name plus _resources, e.g.
			// Sample_2SpreadSheet_resources, placed in the output directory next to
			// Sample_2SpreadSheet.html.
			final String resourcesDir = Path.combine(TestPaths.getOutputDirectory(), Path.getFileNameWithoutExtension(inputFile) + "_resources");
			document.save(htmlFile);
			
			
			// Paths of the resources written next to the HTML file
			final String chart0img = Path.combine(TestPaths.getOutputDirectory(), Path.getFileNameWithoutExtension(inputFile) + "_resources/chart_740610620310_0.png");
			// These names have to match the files that save writes into the resources folder, or
			// the cleanup below will not remove them.
			final String chart1img = Path.combine(TestPaths.getOutputDirectory(), Path.getFileNameWithoutExtension(inputFile) + "_resources/chart_740610620310_1.png");
			final String chart2img = Path.combine(TestPaths.getOutputDirectory(), Path.getFileNameWithoutExtension(inputFile) + "_resources/chart_740610620310_2.png");
			final String styleCssFileName = Path.combine(TestPaths.getOutputDirectory(), Path.getFileNameWithoutExtension(inputFile) + "_resources/stylesheet.css");
			
			// Open document from HTML file (Assertions)
			EditableDocument documentFromHtmlFile = EditableDocument.fromFile(htmlFile, null);
			// fromFile received no resources folder, yet the checks below still expect three
			// images and one stylesheet from this document.
			msAssert.isNotNull(documentFromHtmlFile);
			msAssert.isFalse(documentFromHtmlFile.isDisposed());
			msAssert.isNotNull(documentFromHtmlFile.getOrigin());
			msAssert.areEqual(Integer.valueOf(255), Byte.valueOf(documentFromHtmlFile.getOriginatingType()));
			
			// Open document from HTML Markup (Assertions)
			EditableDocument documentFromHtmlMarkup = EditableDocument.fromMarkup(content, document.getAllResourcesInternal());
			msAssert.isNotNull(documentFromHtmlMarkup);
			msAssert.isFalse(documentFromHtmlMarkup.isDisposed());
			msAssert.isNotNull(documentFromHtmlMarkup.getOrigin());
			msAssert.areEqual(Integer.valueOf(255), Byte.valueOf(documentFromHtmlMarkup.getOriginatingType()));
			
			// Running the same checks on both reopened copies means any difference between loading
			// from a file and loading from markup fails the test.
			verifyContent(documentFromHtmlFile.getContent());
			verifyContent(documentFromHtmlMarkup.getContent());
			verifyImages(documentFromHtmlFile.getImagesInternal());
			verifyImages(documentFromHtmlMarkup.getImagesInternal());
			verifyCss(documentFromHtmlFile.getCssInternal());
			verifyCss(documentFromHtmlMarkup.getCssInternal());
			
			// Save documents
			final String xlsxFile = Path.combine(TestPaths.getOutputDirectory(), Path.getFileNameWithoutExtension(inputFile) + ".xlsm");
			final String xlsxFile2 = Path.combine(TestPaths.getOutputDirectory(), Path.getFileNameWithoutExtension(inputFile) + ".xltm");

			// Each reopened document is saved in a different macro-enabled format through the
			// editor that loaded the original workbook.
			editor.save(documentFromHtmlFile, xlsxFile, new SpreadsheetSaveOptions(SpreadsheetFormats.Xlsm));
			editor.save(documentFromHtmlMarkup, xlsxFile2, new SpreadsheetSaveOptions(SpreadsheetFormats.Xltm));
			
			// The documents are disposed only on this normal path; the editor is left to the
			// finally block.
			document.dispose();
			documentFromHtmlFile.dispose();
			documentFromHtmlMarkup.dispose();
			
			//Delete saved outputs
			File.delete(htmlFile);
			// The files inside the resources folder are deleted first so that the folder is empty
			// when Directory.delete runs.
			File.delete(chart0img);
			File.delete(chart1img);
			File.delete(chart2img);
			File.delete(styleCssFileName);
			Directory.delete(resourcesDir);
			File.delete(xlsxFile);
			File.delete(xlsxFile2);
		} finally {
			if (editor != null) {
				editor.dispose();
			}
		}
	}
	
	/**
	 * Checks by position: exactly three images, all PNG, with dimensions (621, 142), (474, 226)
	 * and (877, 215) in that order, so reordered images fail even when the set is the same.
	 */
	private void verifyImages(final List<IImageResource> images)
	{
		msAssert.isNotNull(images);
		msAssert.isNotEmpty(images);

		msAssert.areEqual(3, (int) images.size());

		msAssert.areEqual(ImageType.getPng(), images.get_Item(0).getType());
		msAssert.areEqual(ImageType.getPng(), images.get_Item(1).getType());
		msAssert.areEqual(ImageType.getPng(), images.get_Item(2).getType());
		
		msAssert.areEqual(new Dimensions(621, 142), images.get_Item(0).getLinearDimensions());
		msAssert.areEqual(new Dimensions(474, 226), images.get_Item(1).getLinearDimensions());
		msAssert.areEqual(new Dimensions(877, 215), images.get_Item(2).getLinearDimensions());
	}

	/**
	 * Expects exactly one stylesheet entry and requires it to be non-null; the parameter takes any
	 * document's CSS list, not only one from an HTML file.
	 */
	private void verifyCss(final List<CssText> documentFromHtmlFile)
	{
		msAssert.isNotNull(documentFromHtmlFile);
		msAssert.isNotEmpty(documentFromHtmlFile);

		msAssert.areEqual(1, (int) documentFromHtmlFile.size());

		msAssert.isNotNull(documentFromHtmlFile.get_Item(0));
	}

	/**
	 * Only checks that markup exists; its text is never compared.
	 */
	private void verifyContent(String content)
	{
		msAssert.isNotNull(content);
	}
	
}
