package com.belvovio.editor.tests.integrationtests.metadata;

import com.belvovio.editor.Editor;
import com.belvovio.editor.formats.TextualFormats;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.metadata.IDocumentInfo;
import com.belvovio.editor.metadata.TextualDocumentInfo;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * XMl and HTML documents and plain text documents metadata tests.
 */
@Test
public class XmlAndHtmlAndTextMetadataTest
{
	// Simple tests on xml document
	/**
	 * Test SampleXmlCorrect.xml
	 * <ul>
	 * <li>Document is XML</li>
	 * <li>Size is 2383 bytes</li>
	 * <li>Document is not encrypted</li>
	 * </ul>
	 */
	@Public
	@Test
	public final void testSampleXmlCorrect()
	{
		String sampleFileName = "SampleXmlCorrect.xml";
		String sampleFilePath = Path.combine(TestPaths.getXmlSamplesDir(), sampleFileName);
		Editor editor = new Editor(sampleFilePath);

		// metadata with "" and "password" parameters should be equal
		IDocumentInfo documentInfoEmptyPassword = editor.getDocumentInfo("");
		// The samples are not encrypted, so a non-empty password is expected to have no effect on
		// the returned metadata.
		IDocumentInfo documentInfoPassword = editor.getDocumentInfo("password");

		msAssert.isNotNull(documentInfoEmptyPassword);
		msAssert.isNotNull(documentInfoPassword);

		// The types are checked before the casts below, so a wrong result type fails as an
		// assertion instead of a ClassCastException.
		msAssert.isInstanceOf(TextualDocumentInfo.class, documentInfoEmptyPassword);
		msAssert.isInstanceOf(TextualDocumentInfo.class, documentInfoPassword);

		TextualDocumentInfo documentInfo = (TextualDocumentInfo)documentInfoEmptyPassword;
		TextualDocumentInfo documentInfoExtra = (TextualDocumentInfo)documentInfoPassword;
		// This goes through equals, so it holds only if TextualDocumentInfo compares by content or
		// both calls return the same object.
		msAssert.areEqual(documentInfo, documentInfoExtra);

		TextualFormats format = (TextualFormats)documentInfo.getFormat();
		msAssert.areEqual(TextualFormats.Xml, format);
		// This repeats the format check on the uncast getFormat() result, so it does not depend on
		// the TextualFormats cast above.
		msAssert.areEqual(TextualFormats.Xml, documentInfo.getFormat());
		// Integer.equals(Long) is false in plain Java, so this passes only if areEqual compares
		// boxed numbers by value. The expected figure is the stored byte length of the sample
		// file, so editing or resaving the sample breaks it.
		msAssert.areEqual(Integer.valueOf(2383), Long.valueOf(documentInfo.getSize()));
		msAssert.isFalse(documentInfo.isEncrypted());
		// Each textual sample in this class is expected to report exactly one page.
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(documentInfo.getPageCount()));
	}

	// Simple tests on HTML document file
	/**
	 * Test SampleDoc1.html
	 * <ul>
	 * <li>Document is HTML</li>
	 * <li>Size is 21504 bytes</li>
	 * <li>Document is not encrypted</li>
	 * <li>Page count is 1</li>
	 * </ul>
	 */
	@Public
	@Test
	public final void testSampleDoc1()
	{
		String sampleFileName = "SampleDoc1.html";
		String sampleFilePath = Path.combine(TestPaths.getHtmlSamplesDir(), sampleFileName);
		Editor editor = new Editor(sampleFilePath);

		// metadata with "" and "password" parameters should be equal
		IDocumentInfo documentInfoEmptyPassword = editor.getDocumentInfo("");
		IDocumentInfo documentInfoPassword = editor.getDocumentInfo("password");

		msAssert.isNotNull(documentInfoEmptyPassword);
		msAssert.isNotNull(documentInfoPassword);

		msAssert.isInstanceOf(TextualDocumentInfo.class, documentInfoEmptyPassword);
		msAssert.isInstanceOf(TextualDocumentInfo.class, documentInfoPassword);

		TextualDocumentInfo documentInfo = (TextualDocumentInfo)documentInfoEmptyPassword;
		TextualDocumentInfo documentInfoExtra = (TextualDocumentInfo)documentInfoPassword;
		msAssert.areEqual(documentInfo, documentInfoExtra);

		TextualFormats format = (TextualFormats)documentInfo.getFormat();
		msAssert.areEqual(TextualFormats.Html, format);
		msAssert.areEqual(Integer.valueOf(21504), Long.valueOf(documentInfo.getSize()));
		msAssert.isFalse(documentInfo.isEncrypted());
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(documentInfo.getPageCount()));
	}

	// Simple tests on TXT document file
	/**
	 * Test SamplePlainText1.txt
	 * <ul>
	 * <li>Document is TXT</li>
	 * <li>Size is 5262 bytes</li>
	 * <li>Document is not encrypted</li>
	 * <li>Page count is 1</li>
	 * </ul>
	 */
	@Public
	@Test
	public final void testSamplePlainText1()
	{
		String sampleFileName = "SamplePlainText1.txt";
		String sampleFilePath = Path.combine(TestPaths.getTextSamplesDir(), sampleFileName);
		Editor editor = new Editor(sampleFilePath);

		// metadata with "" and "password" parameters should be equal
		IDocumentInfo documentInfoEmptyPassword = editor.getDocumentInfo("");
		IDocumentInfo documentInfoPassword = editor.getDocumentInfo("password");

		msAssert.isNotNull(documentInfoEmptyPassword);
		msAssert.isNotNull(documentInfoPassword);

		msAssert.isInstanceOf(TextualDocumentInfo.class, documentInfoEmptyPassword);
		msAssert.isInstanceOf(TextualDocumentInfo.class, documentInfoPassword);

		TextualDocumentInfo documentInfo = (TextualDocumentInfo)documentInfoEmptyPassword;
		TextualDocumentInfo documentInfoExtra = (TextualDocumentInfo)documentInfoPassword;
		msAssert.areEqual(documentInfo, documentInfoExtra);

		TextualFormats format = (TextualFormats)documentInfo.getFormat();
		msAssert.areEqual(TextualFormats.Txt, format);
		msAssert.areEqual(Integer.valueOf(5262), Long.valueOf(documentInfo.getSize()));
		msAssert.isFalse(documentInfo.isEncrypted());
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(documentInfo.getPageCount()));

		// Touch the encoding type and the Encoding assembly
		ObjectExtensions.getType(documentInfo.getEncodingInternal());
		// Neither result is checked. Removing these lines changes no assertion, only which code
		// paths the test runs.
		Operators.typeOf(Encoding.class).getAssembly();
	}

	// Simple tests on TXT document file
	/**
	 * Test plain text document 2langsANSI.txt
	 * <ul>
	 * <li>Document is TXT</li>
	 * <li>Size is 1000 bytes</li>
	 * <li>Document is not encrypted</li>
	 * <li>Page count is 1</li>
	 * </ul>
	 */
	@Public
	@Test
	public final void test2langsANSI()
	{
		String sampleFileName = "2langsANSI.txt";
		String sampleFilePath = Path.combine(TestPaths.getTextSamplesDir(), sampleFileName);
		Editor editor = new Editor(sampleFilePath);

		// metadata with "" and "password" parameters should be equal
		IDocumentInfo documentInfoEmptyPassword = editor.getDocumentInfo("");
		IDocumentInfo documentInfoPassword = editor.getDocumentInfo("password");

		msAssert.isNotNull(documentInfoEmptyPassword);
		msAssert.isNotNull(documentInfoPassword);

		msAssert.isInstanceOf(TextualDocumentInfo.class, documentInfoEmptyPassword);
		msAssert.isInstanceOf(TextualDocumentInfo.class, documentInfoPassword);

		TextualDocumentInfo documentInfo = (TextualDocumentInfo)documentInfoEmptyPassword;
		TextualDocumentInfo documentInfoExtra = (TextualDocumentInfo)documentInfoPassword;
		msAssert.areEqual(documentInfo, documentInfoExtra);

		TextualFormats format = (TextualFormats)documentInfo.getFormat();
		msAssert.areEqual(TextualFormats.Txt, format);
		// This is the byte count of the file as stored. Re-encoding the sample changes it even if
		// the visible text stays the same.
		msAssert.areEqual(Integer.valueOf(1000), Long.valueOf(documentInfo.getSize()));
		msAssert.isFalse(documentInfo.isEncrypted());
		msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(documentInfo.getPageCount()));

		// Touch the encoding type and the Encoding assembly
		ObjectExtensions.getType(documentInfo.getEncodingInternal());
		Operators.typeOf(Encoding.class).getAssembly();
	}
}
