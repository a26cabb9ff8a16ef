/*
 * Checks the metadata the Editor reports for four word-processing files: a password-protected
 * Docx, an unprotected Docx, a Doc and a Dotx. Each test builds an Editor on a path under the
 * word-processing directory and calls getDocumentInfo. It checks that the result is a
 * WordProcessingDocumentInfo before casting, then compares the format, size and encryption flag
 * with values fixed for that file. The tests for unprotected files call getDocumentInfo once with
 * an empty string and once with a password and require equal results. The page count is asserted
 * only for the Doc and Dotx files.
 */
package com.belvovio.editor.tests.integrationtests.metadata;

import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.WordProcessingFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.metadata.IDocumentInfo;
import com.belvovio.editor.metadata.WordProcessingDocumentInfo;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Word processing metadata tests.
 */
@Test
public class WordProcessingMetadataTest {
	/**
	 * Opens the encrypted Docx with its password and expects an encrypted Docx of a fixed size.
	 */
	@Test
	@Public
	public final void testPasswordProtected() {
		String originalFileName = "PasswordProtected.docx";
		String filePath = Path.combine(TestPaths.getWordProcessingDirectory(), originalFileName);
		// The editor is held in a one-element array and reached as editor[0].
		Editor[] editor = { new Editor(filePath) };
		{
			// The password passed here must match the file, otherwise no info would be available
			// for the checks below.
			IDocumentInfo iDocumentInfo = editor[0].getDocumentInfo("password");
			msAssert.isNotNull(iDocumentInfo);
			msAssert.isInstanceOf(WordProcessingDocumentInfo.class, iDocumentInfo);
			WordProcessingDocumentInfo wordProcessingDocumentInfo = (WordProcessingDocumentInfo)iDocumentInfo;
			// Both lines assert the same Docx format.
			msAssert.areEqual(WordProcessingFormats.Docx, wordProcessingDocumentInfo.getFormat());
			msAssert.areEqual(WordProcessingFormats.Docx, wordProcessingDocumentInfo.getFormat());
			msAssert.areEqual(1363968, wordProcessingDocumentInfo.getSize());
			// Expects true even though the correct password was given, so isEncrypted reports the
			// file's protection, not the outcome of supplying a password.
			msAssert.isTrue(wordProcessingDocumentInfo.isEncrypted());
		}
	}

	/**
	 * Checks that an unencrypted Docx reports the same info whether an empty password or a real
	 * one is given.
	 */
	@Test
	@Public
	public final void testPasswordUnprotected() {
		String originalFileName = "SampleDoc1.docx";
		String filePath = Path.combine(TestPaths.getWordProcessingDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			IDocumentInfo iDocumentInfoWithoutPassword = editor.getDocumentInfo("");
			IDocumentInfo iDocumentInfoWithPassword = editor.getDocumentInfo("password");
			msAssert.isNotNull(iDocumentInfoWithoutPassword);
			msAssert.isNotNull(iDocumentInfoWithPassword);
			msAssert.isInstanceOf(WordProcessingDocumentInfo.class, iDocumentInfoWithoutPassword);
			msAssert.isInstanceOf(WordProcessingDocumentInfo.class, iDocumentInfoWithPassword);
			WordProcessingDocumentInfo wordProcessingDocumentInfoWithoutPassword = (WordProcessingDocumentInfo)iDocumentInfoWithoutPassword;
			WordProcessingDocumentInfo wordProcessingDocumentInfoWithPassword = (WordProcessingDocumentInfo)iDocumentInfoWithPassword;
			// Passes only if the password argument has no effect on the fields that areEqual
			// compares.
			msAssert.areEqual(wordProcessingDocumentInfoWithoutPassword, wordProcessingDocumentInfoWithPassword);
			msAssert.areEqual(WordProcessingFormats.Docx, wordProcessingDocumentInfoWithoutPassword.getFormat());
			// A size of 49455 is fixed for SampleDoc1.docx; no page count is asserted in this
			// test.
			msAssert.areEqual(49455, wordProcessingDocumentInfoWithoutPassword.getSize());
			msAssert.isFalse(wordProcessingDocumentInfoWithoutPassword.isEncrypted());
		}
	}

	/**
	 * Runs the same two-call equality check on a legacy binary Doc that contains revisions.
	 */
	@Test
	@Public
	public final void testUnprotectedDoc() {
		String originalFileName = "document-with-revisions.doc";
		String filePath = Path.combine(TestPaths.getWordProcessingDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			IDocumentInfo iDocumentInfoWithoutPassword = editor.getDocumentInfo("");
			IDocumentInfo iDocumentInfoWithPassword = editor.getDocumentInfo("password");
			msAssert.isNotNull(iDocumentInfoWithoutPassword);
			msAssert.isNotNull(iDocumentInfoWithPassword);
			msAssert.isInstanceOf(WordProcessingDocumentInfo.class, iDocumentInfoWithoutPassword);
			msAssert.isInstanceOf(WordProcessingDocumentInfo.class, iDocumentInfoWithPassword);
			WordProcessingDocumentInfo wordProcessingDocumentInfoWithoutPassword = (WordProcessingDocumentInfo)iDocumentInfoWithoutPassword;
			WordProcessingDocumentInfo wordProcessingDocumentInfoWithPassword = (WordProcessingDocumentInfo)iDocumentInfoWithPassword;
			msAssert.areEqual(wordProcessingDocumentInfoWithoutPassword, wordProcessingDocumentInfoWithPassword);
			// The format must be Doc, not Docx, so the legacy format is told apart from the newer
			// one.
			msAssert.areEqual(WordProcessingFormats.Doc, wordProcessingDocumentInfoWithoutPassword.getFormat());
			msAssert.areEqual(32256, wordProcessingDocumentInfoWithoutPassword.getSize());
			msAssert.isFalse(wordProcessingDocumentInfoWithoutPassword.isEncrypted());
			// Expects two pages and a size of 32256 for this file.
			msAssert.areEqual(2, wordProcessingDocumentInfoWithoutPassword.getPageCount());
		}
	}

	/**
	 * Runs the equality check on a template file whose name contains spaces and parentheses,
	 * passed to Path.combine unchanged.
	 */
	@Test
	@Public
	public final void testUnprotectedDotx() {
		String originalFileName = "Test File (dotx).dotx";
		String filePath = Path.combine(TestPaths.getWordProcessingDirectory(), originalFileName);
		Editor editor = new Editor(filePath);
		{
			IDocumentInfo iDocumentInfoWithoutPassword = editor.getDocumentInfo("");
			IDocumentInfo iDocumentInfoWithPassword = editor.getDocumentInfo("password");
			msAssert.isNotNull(iDocumentInfoWithoutPassword);
			msAssert.isNotNull(iDocumentInfoWithPassword);
			msAssert.isInstanceOf(WordProcessingDocumentInfo.class, iDocumentInfoWithoutPassword);
			msAssert.isInstanceOf(WordProcessingDocumentInfo.class, iDocumentInfoWithPassword);
			WordProcessingDocumentInfo wordProcessingDocumentInfoWithoutPassword = (WordProcessingDocumentInfo)iDocumentInfoWithoutPassword;
			WordProcessingDocumentInfo wordProcessingDocumentInfoWithPassword = (WordProcessingDocumentInfo)iDocumentInfoWithPassword;
			msAssert.areEqual(wordProcessingDocumentInfoWithoutPassword, wordProcessingDocumentInfoWithPassword);
			// A template is expected to report Dotx rather than Docx.
			msAssert.areEqual(WordProcessingFormats.Dotx, wordProcessingDocumentInfoWithoutPassword.getFormat());
			msAssert.areEqual(14701, wordProcessingDocumentInfoWithoutPassword.getSize());
			msAssert.isFalse(wordProcessingDocumentInfoWithoutPassword.isEncrypted());
			// One page and a size of 14701 are fixed for this template.
			msAssert.areEqual(1, wordProcessingDocumentInfoWithoutPassword.getPageCount());
		}
	}
}
