/*
 * Checks RevisionProcessor output for tracked changes on text runs and on shapes. Each test edits
 * the document field while revision tracking is on. It then hands a node, with the container and
 * stylesheet fields, to process or processShape, and checks which element kind was appended. The
 * casts in the assertions do the type checking: a null node passes the cast and fails isNotNull,
 * while a node of another type throws ClassCastException.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.tohtml.RevisionProcessor;
import com.belvovio.editor.htmlcss.elements.DelElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.html.elements.HtmlDeletedElement;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.c.a.w.Paragraph;
import com.belvovio.editor.internal.c.a.w.Run;
import com.belvovio.editor.internal.c.a.w.Shape;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class RevisionProcessorTests
{
	private Document document;
	private DocumentBuilder documentBuilder;
	private CssStylesheet styleSheet;
	private HtmlElement container; 

	@Test
	@Public
	public final void processRevisionsTest()
	{
		// Populate simple document
		DocumentBuilder builder = this.documentBuilder; 
		Run run = new Run(this.document, "A simple paragraph.");
		builder.insertNode(run);

		// Track changes
		this.document.startTrackRevisions("Author");
		// The text is replaced after tracking starts, so the change is recorded; the test then
		// treats run as the deleted part and its next sibling as the inserted part.
		run.setText("Revision is delete");
		
		// Tracked delete 
		RevisionProcessor.process(run, this.container, this.styleSheet);
		// Processing the original run must append an HtmlDeletedElement as the container's first
		// child.
		msAssert.isNotNull((HtmlDeletedElement)this.container.getFirstChild());	

		// Tracked insert 
		RevisionProcessor.process((Run)run.getNextSibling(), this.container, this.styleSheet);
		// The sibling's result is read as the last child, because the container already holds the
		// element from the first call.
		msAssert.isNotNull((DelElement)this.container.getLastChild());
	}
	
	@Test 
	@Public
    public final void processRevisionsTestDelShape() throws Exception
	{
		// Create textbox (shape)
		Shape textBox = new Shape(this.document, 202); 
		// These settings and the single paragraph holding the text build a small text box before
		// it is placed into the body's first paragraph.
		textBox.setWrapType(3);
		textBox.setHorizontalAlignment(2);
		textBox.setVerticalAlignment(1); 
		textBox.setHeight(50.0);
		textBox.setWidth(200.0); 
		textBox.setZOrder(2);
		textBox.appendChild(new Paragraph(this.document)); 
		Paragraph textBoxParagraph = textBox.getFirstParagraph(); 
		textBoxParagraph.getParagraphFormat().setAlignment(1);
		Run text = new Run(this.document); 
		text.setText("Content in textbox");
		textBoxParagraph.appendChild(text); 
		// The shape is added before tracking starts, so only the removal below is recorded as a
		// revision.
		this.document.getFirstSection().getBody().getFirstParagraph().appendChild(textBox);
		
		// Tracked delete
		this.document.startTrackRevisions("Author");
		// The shape is fetched again with getChild(18, 0, true) before removal, and that removed
		// reference is what processShape receives.
		textBox = (Shape)this.document.getChild(18, 0, true);
		textBox.remove();
		// Tracking stops before the conversion call, so nothing done from here on is tracked.
		this.document.stopTrackRevisions();
		RevisionProcessor.processShape(textBox, this.container, this.styleSheet);

		// Assert
		msAssert.isNotNull((DelElement)this.container.getFirstChild());
	}
	
	@Test 
	@Public
    public final void processRevisionsTestInsShape() throws Exception
	{
		// Create textbox (shape)
		Shape textBox = new Shape(this.document, 202); 
		textBox.setWrapType(3);
		textBox.setHorizontalAlignment(2);
		textBox.setVerticalAlignment(1); 
		textBox.setHeight(50.0);
		textBox.setWidth(200.0); 
		textBox.setZOrder(2);
		textBox.appendChild(new Paragraph(this.document)); 
		Paragraph textBoxParagraph = textBox.getFirstParagraph(); 
		textBoxParagraph.getParagraphFormat().setAlignment(1);
		Run text = new Run(this.document); 
		text.setText("Content in textbox");
		textBoxParagraph.appendChild(text);
		
		// Tracked insert
		this.document.startTrackRevisions("Author");
		// Here the append happens inside the tracking window, so the insertion itself is the
		// recorded change.
		this.document.getFirstSection().getBody().getFirstParagraph().appendChild(textBox);
		this.document.stopTrackRevisions();
		// The shape is looked up again after tracking ends, and processShape's result is then read
		// as the container's last child.
		textBox = (Shape)this.document.getChild(18, 0, true);
		RevisionProcessor.processShape(textBox, this.container, this.styleSheet);
		
		// Assert
		msAssert.isNotNull((HtmlDeletedElement)this.container.getLastChild());
	}
}
