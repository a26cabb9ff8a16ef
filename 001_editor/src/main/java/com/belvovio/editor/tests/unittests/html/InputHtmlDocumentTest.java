/*
 * Builds InputHtmlDocument objects from serializations supplied by HtmlSerializationTest and
 * checks three outputs: saving to disk, the inlined CSS text, and the embedded HTML string. Each
 * test writes its result under the folder from b.mk(), and the constructor calls b.mm() once,
 * before any test method of the instance runs.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.InputHtmlDocument;
import com.belvovio.editor.htmlcss.a.e_2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Directory;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.a.b;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class InputHtmlDocumentTest
{
	//Prepare test environment
	public InputHtmlDocumentTest()
	{
		b.mm();
	}

	@Public
	@Test
	public void testSaving() throws Exception
	{
		e_2 htmlSerialization = HtmlSerializationTest.mo();

		InputHtmlDocument doc = new InputHtmlDocument(htmlSerialization);

		doc.save(StringExtensions.concat(new String[]{b.mk(), "TestSaving.html"}));

		// The test expects saving to produce both the HTML file and a sibling folder named after
		// it with a _resources suffix; both must exist afterwards.
		msAssert.isTrue(File.exists(Path.combine(b.mk(), "TestSaving.html")));
		msAssert.isTrue(Directory.exists(Path.combine(b.mk(), "TestSaving_resources")));
	}

	@Public
	@Test
	public void testWithCss() throws Exception
	{
		e_2 htmlSerialization = HtmlSerializationTest.mp();

		InputHtmlDocument inputHtmlDoc = new InputHtmlDocument(htmlSerialization);

		String inlinedCss;

		inlinedCss = (String) inputHtmlDoc.aZ("xxx/").get(0);

		// The expected text joins the three rules with CRLF, and the url in the third rule carries
		// the "xxx/" argument passed to aZ as its prefix.
		msAssert.areEqual("#div001 { font-size: 13pt; font-stretch: condensed; }\r\n" + "#div002 { font-size: 11pt; font-stretch: extra-expanded; }" + "\r\n" + "#div003 { background-image: url('xxx/SampleGIF.gif'); background-position: center center; background-size: contain; background-repeat: no-repeat; }", inlinedCss);

		inputHtmlDoc.save(StringExtensions.concat(new String[]{b.mk(), "TestWithCss.html"}));

	}

	@Public
	@Test
	public void testEmbedded() throws Exception
	{
		e_2 htmlSerialization = HtmlSerializationTest.mp();

		InputHtmlDocument inputDocument = new InputHtmlDocument(htmlSerialization);

		String embeddedHtmlMarkup;
		embeddedHtmlMarkup = inputDocument.getEmbeddedHtml();

		msAssert.isNotNull(embeddedHtmlMarkup);
		// An exact character count is checked, so any change in the length of the embedded markup
		// fails this test.
		msAssert.areEqual(3155852, embeddedHtmlMarkup.length());

		File.writeAllText(StringExtensions.concat(new String[]{b.mk(), "TestEmbedded.html"}), embeddedHtmlMarkup);

	}
}
