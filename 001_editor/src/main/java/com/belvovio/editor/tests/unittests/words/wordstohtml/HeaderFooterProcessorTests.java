/*
 * Exercises HeaderFooterProcessor against small documents built in memory. Each test writes
 * content into a header or footer through DocumentBuilder. It then builds an HtmlDom with one
 * CssStylesheet and a body element classed documentMainContent. Next it passes the first section,
 * the index 0, that element and the stylesheet to processHeader or processFooter. The assertions
 * read back what the processor appended: one wrapper classed header-0 or footer-0, holding a
 * BoldElement around a SpanElement2. A section with no header or footer content must add nothing,
 * and a header holding only an image must still render.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.tohtml.HeaderFooterProcessor;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.c.a.w.Shape;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class HeaderFooterProcessorTests
{
	/**
	 * The text written after moveToHeaderFooter(1) must come out as exactly one element under the
	 * container, with exactly one class and exactly one child.
	 */
	@Test
	@Public
	public final void processHeaderTest() throws Exception
	{
		// Create document
		Document document = new Document();

		// Create DocumentBuilder for doc
		DocumentBuilder builder = new DocumentBuilder(document);

		// Move to header
		builder.moveToHeaderFooter(1);

		// Write header text
		builder.write("Header text");

		// Create HTML document with stylesheet
		HtmlDom htmlDoc = new HtmlDom();
		htmlDoc.getProperties().setTitle("Document #1");
		CssStylesheet styleSheet = new CssStylesheet("style.css");
		htmlDoc.getStyleSheets().addItem(styleSheet);

		// Create main content tag
		HtmlElement container = htmlDoc.getBody().add(new HtmlElement());
		// The container starts with no children, so after processing its first child is the
		// element the processor appended.
		container.getClasses().addItem(new ClassAttribute("documentMainContent"));

		// Process header
		HeaderFooterProcessor.processHeader(document.getFirstSection(), 0, container, styleSheet);

		// Assert header
		HtmlElement headerTag = (HtmlElement)container.getFirstChild();
		// The cast above lets a null first child through but throws ClassCastException for any
		// other node type, so the type check happens there and this line only catches an empty
		// container.
		msAssert.isNotNull(headerTag);
		// Exactly one class is allowed, so the wrapper carries header-0 and nothing else; with 0
		// passed as the index, the suffix checked below is 0.
		msAssert.areEqual(1, headerTag.getClasses().size());
		msAssert.isTrue(headerTag.getClasses().containsClass("header-0"));
		msAssert.areEqual(1, headerTag.getChildCount());

		// Assert paragraph container
		BoldElement b = (BoldElement)headerTag.getFirstChild();
		// The single child must be bold, and the cast on the next line makes a SpanElement2 inside
		// it part of the check.
		msAssert.isNotNull(b);
		msAssert.isNotNull((SpanElement2)b.getFirstChild());
	}
	
	/**
	 * Same flow as the header test, except the text is written after moveToHeaderFooter(3) and
	 * processFooter must emit a wrapper classed footer-0.
	 */
	@Test
	@Public
	public final void processFooterTest() throws Exception
	{
		// Create document
		Document document = new Document();

		// Create DocumentBuilder for doc
		DocumentBuilder builder = new DocumentBuilder(document);

		// Move to footer
		builder.moveToHeaderFooter(3);

		// Write footer text
		builder.write("Footer text");

		// Create HTML document with stylesheet
		HtmlDom htmlDoc = new HtmlDom();
		htmlDoc.getProperties().setTitle("Document #1");
		CssStylesheet styleSheet = new CssStylesheet("style.css");
		htmlDoc.getStyleSheets().addItem(styleSheet);

		// Create main content
		HtmlElement container = htmlDoc.getBody().add(new HtmlElement());
		container.getClasses().addItem(new ClassAttribute("documentMainContent"));

		// Process footer
		HeaderFooterProcessor.processFooter(document.getFirstSection(), 0, container, styleSheet);

		// Assert footer
		HtmlElement footerTag = (HtmlElement)container.getFirstChild();
		msAssert.isNotNull(footerTag);
		msAssert.areEqual(1, footerTag.getClasses().size());
		msAssert.isTrue(footerTag.getClasses().containsClass("footer-0"));
		msAssert.areEqual(1, footerTag.getChildCount());

		// Assert paragraph container
		BoldElement b = (BoldElement)footerTag.getFirstChild();
		msAssert.isNotNull(b);
		msAssert.isNotNull((SpanElement2)b.getFirstChild());
	}
	
	/**
	 * No builder touches this document, so its first section has no header or footer content; both
	 * calls share one container, and each must leave its child count at 0.
	 */
	@Test
	@Public
	public final void processDocumentWithOutFooterHeaderTest() throws Exception
	{
		// Create document
		Document document = new Document();
		
		// Create HTML document with stylesheet
		HtmlDom htmlDoc = new HtmlDom();
		htmlDoc.getProperties().setTitle("Document #1");
		CssStylesheet styleSheet = new CssStylesheet("style.css");
		htmlDoc.getStyleSheets().addItem(styleSheet);

		// Create main content
		HtmlElement container = htmlDoc.getBody().add(new HtmlElement());
		container.getClasses().addItem(new ClassAttribute("documentMainContent"));

		// Process footer
		HeaderFooterProcessor.processFooter(document.getFirstSection(), 0, container, styleSheet);

		// Assert footer
		msAssert.areEqual(0, container.getChildCount());
		
		// Process header
		HeaderFooterProcessor.processHeader(document.getFirstSection(), 0, container, styleSheet);
		
		// Assert header
		msAssert.areEqual(0, container.getChildCount());
	}
	/**
	 * The header holds only an inserted image, yet processHeader must still emit the header-0
	 * wrapper with one bold child, and afterwards the first section must report an empty
	 * collection from getChildNodes(18, true).
	 */
	@Test
	@Public
	public final void processDocumentWithWatermarkTest() throws Exception
	{
		// Create document
		Document document = new Document();

		// Create DocumentBuilder for doc
		DocumentBuilder builder = new DocumentBuilder(document);

		// Move to header
		builder.moveToHeaderFooter(1);
		
		// Insert watermark
		Shape watermark = builder.insertImage(Path.combine(TestPaths.getSamplesFolder(), "Watermark.png"));
		// The name, wrap, behind-text and relative-position settings are applied to the image
		// before conversion, so the processor sees it in that configured state.
		watermark.setName("watermark");
		watermark.setWrapType(3);
		watermark.setBehindText(true);
		watermark.setRelativeHorizontalPosition(1);
		watermark.setRelativeVerticalPosition(1);
		// Halving the spare width and height centres the image within the page size: a page width
		// of 612 and an image width of 200 give a left of 206.
		watermark.setLeft((builder.getPageSetup().getPageWidth() - watermark.getWidth()) / 2);
		watermark.setTop((builder.getPageSetup().getPageHeight() - watermark.getHeight()) / 2);
		
		// Create HTML document with stylesheet
		HtmlDom htmlDoc = new HtmlDom();
		htmlDoc.getProperties().setTitle("Document #1");
		CssStylesheet styleSheet = new CssStylesheet("style.css");
		htmlDoc.getStyleSheets().addItem(styleSheet);

		// Create main content tag
		HtmlElement container = htmlDoc.getBody().add(new HtmlElement());
		container.getClasses().addItem(new ClassAttribute("documentMainContent"));

		// Process header
		HeaderFooterProcessor.processHeader(document.getFirstSection(), 0, container, styleSheet);

		// Assert that watermark shape has been removed
		NodeCollection shapesList = document.getFirstSection().getChildNodes(18, true);
		// The count is read from the source document after processing, so processHeader is
		// expected to take the image out of the section it was given, not just leave it out of the
		// HTML.
		msAssert.areEqual(0, shapesList.getCount());

		// Assert header
		HtmlElement headerTag = (HtmlElement)container.getFirstChild();
		msAssert.isNotNull(headerTag);
		msAssert.areEqual(1, headerTag.getClasses().size());
		msAssert.isTrue(headerTag.getClasses().containsClass("header-0"));
		// Even with the image gone, the wrapper keeps exactly one child, checked below to be the
		// bold element around a span.
		msAssert.areEqual(1, headerTag.getChildCount());

		// Assert paragraph container
		BoldElement b = (BoldElement)headerTag.getFirstChild();
		msAssert.isNotNull(b);
		msAssert.isNotNull((SpanElement2)b.getFirstChild());
	}
}
