/*
 * Loads a license, then converts LayoutStyles2.pptx from the test folder to HTML and checks that
 * the result is non-null with non-empty content. The license is applied and asserted first, so the
 * conversion runs in a licensed state.
 */
package com.belvovio.editor.tests.unittests.presentation;

import com.belvovio.editor.formats.presentation.PresentationToHtmlConverter;
import com.belvovio.editor.htmlcss.content.HtmlContent;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.license.License;
import com.belvovio.editor.license.LicenseChecker;
import com.belvovio.editor.options.PresentationEditOptions;
import com.belvovio.editor.options.PresentationLoadOptions;
import com.belvovio.editor.tests.helpers.LicenseHelper;
import com.belvovio.editor.tests.helpers.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class PresentationTests
{
	@Test
	@Public
	public final void testToHtmlConverter()
	{
		// Load license.
		String license  = LicenseHelper.getLicensePath();
		// getLicensePath can return null, and the fallback path is used in that case.
		if (license == null)
		{
			license = LicenseHelper.getFallbackLicensePath();
		}
		new License().setLicense(license);
		msAssert.isTrue(LicenseChecker.isLicensed());
		
		// The folder's existence is asserted before the file's, so a missing folder is reported
		// separately from a missing input file.
		String testFolder = TestPaths.getTestFolder();
		msAssert.isTrue(Directory.exists(testFolder));
		// Prepare paths
		String inputFilePath = Path.combine(testFolder, "LayoutStyles2.pptx");
		msAssert.assertTrue(File.exists(inputFilePath)); // The file must exist.
		// Open and run conversion.
		FileStream inputStream = File.openRead(inputFilePath);
		try
		{
			PresentationEditOptions options = new PresentationEditOptions();
			// Options select slide number 0, and default load options are passed along with them.
			options.setSlideNumber(0);
			HtmlContent result = PresentationToHtmlConverter.convert(inputStream, options, new PresentationLoadOptions());
			// Assertions.
			msAssert.isNotNull(result);
			msAssert.isNotEmpty(result.getContent());
			
			// Cleanup.
			result.dispose();
		}
		finally
		{
			// The finally block disposes the input stream even if the conversion or an assertion
			// throws.
			if (inputStream != null)
			{
				inputStream.dispose();
			}
		}
	}
}
