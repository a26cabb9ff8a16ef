/*
 * Checks ParagraphProcessor on single paragraphs and on Office Math objects, writing all output
 * into the container field. Tests fill the document field through documentBuilder and pick
 * paragraph nodes with getChild or getChildNodes. They then call process with the container, true
 * and the styleSheet field. Each call appends to the same container, so child counts rise call by
 * call and results are read back by position. Style identifiers 3 through 6 must yield
 * HeadingElement levels 3 through 6, and a styled paragraph must yield a bold element carrying its
 * style name as a class. Each Office Math object must yield an ImageElement.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.tohtml.ParagraphProcessor;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.html.elements.HeadingElement;
import com.belvovio.editor.htmlcss.elements.ImageElement;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.layout4.NodeCollection;
import com.belvovio.editor.internal.c.a.w.OfficeMath;
import com.belvovio.editor.internal.c.a.w.Paragraph;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ParagraphProcessorTests
{
	/**
	 * The tests below only read these four fields and never assign them; every process call works
	 * on the document, builder, output element and stylesheet they hold.
	 */
	private Document document;
	private DocumentBuilder documentBuilder;
	private CssStylesheet styleSheet;
	private HtmlElement container; 

	@Test
	@Public
	public final void processParagraphTest()
	{
		// Change default style of the first paragraph
		this.documentBuilder.getParagraphFormat().setStyleIdentifier(181);
		// write adds no paragraph break, so the styled text stays in the current paragraph, which
		// the getChild call below fetches at index 0.
		this.documentBuilder.write("IntenseQuote 1");

		// Process document
		Paragraph paragraph = (Paragraph)this.document.getChild(8, 0, true); 
		ParagraphProcessor.process(paragraph, this.container, true, this.styleSheet);
		// The paragraph must produce exactly one top-level element in the empty container.
		msAssert.areEqual(1, this.container.getChildCount());
		HtmlElement paragraphElement = (HtmlElement)this.container.getFirstChild();
		msAssert.isNotNull(paragraphElement);

		// Assert paragraph element
		BoldElement b = (BoldElement)paragraphElement.getFirstChild();
		msAssert.isNotNull(b);
		// The paragraph's style name is checked as a class on the bold wrapper inside the
		// paragraph element.
		msAssert.isTrue(b.getClasses().containsClass("IntenseQuote"));

		// Assert paragraph container tag
		msAssert.isNotNull((SpanElement2)b.getFirstChild());
	}

	@Test
	@Public
	public final void processHeaderParagraphTest()
	{
		// Populate document with header tags from the third to the 6th level
		this.documentBuilder.getParagraphFormat().setStyleIdentifier(3);
		// writeln ends each paragraph, so the next style identifier applies to a fresh one; the
		// last line uses write, so no further paragraph is started.
		this.documentBuilder.writeln("Heading 3");

		this.documentBuilder.getParagraphFormat().setStyleIdentifier(4);
		this.documentBuilder.writeln("Heading 4");

		this.documentBuilder.getParagraphFormat().setStyleIdentifier(5);
		this.documentBuilder.writeln("Heading 5");

		this.documentBuilder.getParagraphFormat().setStyleIdentifier(6);
		this.documentBuilder.write("Heading 6");

		// Get all paragraphs
		NodeCollection paragraphs = this.document.getChildNodes(8, true); 

		// Process paragraphs
		ParagraphProcessor.process((Paragraph)paragraphs.get(0), this.container, true, this.styleSheet);
		msAssert.areEqual(1, this.container.getChildCount());
		// Earlier results stay in the container, so the i-th call is read back at index i: after
		// the first call the count is 1 and the heading sits at index 0.
		HeadingElement headingIf = (HeadingElement)this.container.getItems().get(0); 
		msAssert.isNotNull(headingIf);
		// Style identifier 3 must come out as heading level 3; the later calls check 4, 5 and 6
		// the same way.
		msAssert.areEqual(3, headingIf.getLevel());

		ParagraphProcessor.process((Paragraph)paragraphs.get(1), this.container, true, this.styleSheet);
		msAssert.areEqual(2, this.container.getChildCount());
		headingIf = (HeadingElement)this.container.getItems().get(1); 
		msAssert.isNotNull(headingIf);
		msAssert.areEqual(4, headingIf.getLevel());

		ParagraphProcessor.process((Paragraph)paragraphs.get(2), this.container, true, this.styleSheet);
		msAssert.areEqual(3, this.container.getChildCount());
		headingIf = (HeadingElement)this.container.getItems().get(2); 
		msAssert.isNotNull(headingIf);
		msAssert.areEqual(5, headingIf.getLevel());

		ParagraphProcessor.process((Paragraph)paragraphs.get(3), this.container, true, this.styleSheet);
		msAssert.areEqual(4, this.container.getChildCount());
		headingIf = (HeadingElement)this.container.getItems().get(3); 
		msAssert.isNotNull(headingIf);
		msAssert.areEqual(6, headingIf.getLevel());
	}

	@Test
	@Public
	public final void processOfficeMathTest() throws Exception
	{
		// Open document with office math
		String documentPath = Path.combine(TestPaths.getDocumentsFolder(), "Shape.OfficeMath.docx"); 
		Document doc = new Document(documentPath);

		// Get the first OM object
		OfficeMath om = (OfficeMath)doc.getChild(33, 0, true);

		// Change display type
		om.setDisplayType(0);
		// Display type and justification are changed before processing; this object's image is
		// then expected one level down, as the first item of the element appended to the
		// container.
		om.setJustification(4);
		
		// Process
		ParagraphProcessor.processOfficeMath(om, this.container, this.styleSheet);

		// Assert 
		msAssert.areEqual(1, this.container.getChildCount());
		ImageElement displayedMath = (ImageElement)((HtmlElement)this.container.getFirstChild()).getItems().get(0);
		msAssert.isNotNull(displayedMath);

		// Get other OM object
		om = (OfficeMath)doc.getChild(33, 1, true);
		
		// Process
		ParagraphProcessor.processOfficeMath(om, this.container, this.styleSheet);
		
		// Assert
		msAssert.areEqual(2, this.container.getChildCount());
		// The second object keeps its loaded settings and is expected as a bare ImageElement
		// directly in the container at index 1, unlike the first, which sits inside a wrapper.
		displayedMath = (ImageElement)this.container.getItems().get(1);
		msAssert.isNotNull(displayedMath);
	}
}
