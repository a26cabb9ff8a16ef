/*
 * Checks the metadata the Editor reports for three presentation files, without opening them for
 * editing. Each test builds an Editor on a path under the presentation directory and calls
 * getDocumentInfo with some password argument. It casts the result to PresentationDocumentInfo
 * after an isInstanceOf check and compares it against values fixed for that file: the encryption
 * flag, page count and size, plus the format in two of the tests. Each test then disposes the
 * editor and expects isDisposed to go from false inside the block to true after dispose.
 */
package com.belvovio.editor.tests.integrationtests.metadata;

import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.PresentationFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.metadata.IDocumentInfo;
import com.belvovio.editor.metadata.PresentationDocumentInfo;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Presentation metadata tests.
 */
@Test
public class PresentationMetadataTest {
	/**
	 * Passes null and then a password for an unencrypted Pptx, and expects both calls to yield
	 * equal info.
	 */
	@Test
	@Public
	public final void testUnprotectedShapeFigure() {
		String originalFileName = "ShapeFigure.pptx";
		String filePath = Path.combine(TestPaths.getPresentationDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			IDocumentInfo iDocumentInfoWithoutPassword = editor.getDocumentInfo(null);
			IDocumentInfo iDocumentInfoWithPassword = editor.getDocumentInfo("some_password");
			msAssert.isNotNull(iDocumentInfoWithoutPassword);
			msAssert.isNotNull(iDocumentInfoWithPassword);
			msAssert.isInstanceOf(PresentationDocumentInfo.class, iDocumentInfoWithoutPassword);
			msAssert.isInstanceOf(PresentationDocumentInfo.class, iDocumentInfoWithPassword);
			PresentationDocumentInfo presentationDocumentInfoWithoutPassword = (PresentationDocumentInfo)iDocumentInfoWithoutPassword;
			PresentationDocumentInfo presentationDocumentInfoWithPassword = (PresentationDocumentInfo)iDocumentInfoWithPassword;
			// Passes only when the two results are equal under areEqual, so supplying a password
			// to an unencrypted file must not change what is reported.
			msAssert.areEqual(presentationDocumentInfoWithoutPassword, presentationDocumentInfoWithPassword);
			msAssert.isFalse(presentationDocumentInfoWithoutPassword.isEncrypted());
			msAssert.areEqual(PresentationFormats.Pptx, presentationDocumentInfoWithoutPassword.getFormat());
			// Twelve pages and a size of 88275 belong to this exact file, so replacing
			// ShapeFigure.pptx means updating both values.
			msAssert.areEqual(12, presentationDocumentInfoWithoutPassword.getPageCount());
			msAssert.areEqual(88275, presentationDocumentInfoWithoutPassword.getSize());
			msAssert.isFalse(editor.isDisposed());
		}
		// The braces above only scope the locals, so disposal happens after every assertion has
		// passed.
		editor.dispose();
		msAssert.isTrue(editor.isDisposed());
	}

	@Test
	@Public
	public final void testPot() {
		// The name carries a subfolder joined with a backslash and is handed to Path.combine as a
		// single segment.
		String originalFileName = "pot\\document-transform.pot";
		String filePath = Path.combine(TestPaths.getPresentationDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			msAssert.isNotNull(editor);
			// Uses an empty-string password, unlike the null used for the Pptx and the whitespace
			// used for the Odp.
			IDocumentInfo iDocumentInfo = editor.getDocumentInfo("");
			msAssert.isNotNull(iDocumentInfo);
			msAssert.isInstanceOf(PresentationDocumentInfo.class, iDocumentInfo);
			PresentationDocumentInfo presentationDocumentInfo = (PresentationDocumentInfo)iDocumentInfo;
			msAssert.isFalse(presentationDocumentInfo.isEncrypted());
			// This test checks no format, only encryption, a page count of 2 and a size of 106496.
			msAssert.areEqual(2, presentationDocumentInfo.getPageCount());
			msAssert.areEqual(106496, presentationDocumentInfo.getSize());
			msAssert.isFalse(editor.isDisposed());
		}
		editor.dispose();
		msAssert.isTrue(editor.isDisposed());
	}

	@Test
	@Public
	public final void testOdp() {
		// Also uses a subfolder prefix joined with a backslash, here for an OpenDocument
		// presentation with embedded JPEG images.
		String originalFileName = "odp\\with-jpeg-images.odp";
		String filePath = Path.combine(TestPaths.getPresentationDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			msAssert.isNotNull(editor);
			// A whitespace-only password is accepted for this unencrypted file and still yields
			// non-null info.
			IDocumentInfo iDocumentInfo = editor.getDocumentInfo("   ");
			msAssert.isNotNull(iDocumentInfo);
			msAssert.isInstanceOf(PresentationDocumentInfo.class, iDocumentInfo);
			PresentationDocumentInfo presentationDocumentInfo = (PresentationDocumentInfo)iDocumentInfo;
			msAssert.isFalse(presentationDocumentInfo.isEncrypted());
			msAssert.areEqual(PresentationFormats.Odp, presentationDocumentInfo.getFormat());
			msAssert.areEqual(2, presentationDocumentInfo.getPageCount());
			// The expected size of 257695 and the page count of 2 are tied to this file.
			msAssert.areEqual(257695, presentationDocumentInfo.getSize());
			msAssert.isFalse(editor.isDisposed());
		}
		editor.dispose();
		msAssert.isTrue(editor.isDisposed());
	}
}
