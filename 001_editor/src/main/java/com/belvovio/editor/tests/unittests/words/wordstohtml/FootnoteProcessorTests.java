/*
 * Checks that FootnoteConverter renders a document note into an HTML DOM in two calls. First,
 * convert puts the in-text reference into a container element. Then writeFootnotes, which receives
 * only the DOM and stylesheet, adds the note body as the container's next sibling. Both tests
 * build the same skeleton: a titled head, one stylesheet, and a body div with the class
 * documentMainContent. They differ only in the first argument to insertFootnote (0 or 1) and the
 * note text. They walk the result with casts, so a different element nesting fails with
 * ClassCastException as well as through the asserts.
 */
package com.belvovio.editor.tests.unittests.words.wordstohtml;

import com.belvovio.editor.conversion.words.html.FootnoteConverter;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.elements.HrElement;
import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.html.HtmlStyledElement;
import com.belvovio.editor.htmlcss.html.HtmlNode;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.w.Document;
import com.belvovio.editor.internal.c.a.w.DocumentBuilder;
import com.belvovio.editor.internal.c.a.w.Footnote;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class FootnoteProcessorTests {
    @Test
    @Public
    public final void processFootnoteTest() throws Exception {
        Document doc = new Document();
        DocumentBuilder builder = new DocumentBuilder(doc);
        // Text is written on both sides of the note so the reference sits mid-paragraph.
        builder.write("Text before footnote");
        builder.insertFootnote(0, "Footnote text.");
        builder.write(" Text after link to footnote");

        HtmlDom generatedHtml = new HtmlDom();
        generatedHtml.getHead().setTitle("Document #1");

        CssStylesheet styleSheet = new CssStylesheet("style.css");
        generatedHtml.getStyleSheets().addItem(styleSheet);

        HtmlElement mainDiv = generatedHtml.getBody().appendChild(new HtmlElement());
        mainDiv.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        // The cast and the non-null check expect the first node from getChildNodes(20, true) to be
        // the note just inserted.
        Footnote footnote = (Footnote) doc.getChildNodes(20, true).get(0);
        msAssert.isNotNull(footnote);

        FootnoteConverter.convert(footnote, mainDiv, styleSheet);
        // Should have an anchor with a link to footnote't text and another anchor with a link back, with a <span> and text inside.
        msAssert.areEqual(2, mainDiv.getChildCount());

        // Test links.
        AnchorElement aRef = (AnchorElement) mainDiv.getFirstChild();
        // The cast above requires the first child to be an AnchorElement, and it must carry an id.
        msAssert.isNotNull(aRef);
        msAssert.isNotNull(aRef.getAttributes().getId(false));

        // This walks from the last anchor to its first child, then to that child's first child,
        // casting at each step. getId's result is not checked, so this line verifies only the
        // nesting.
        HtmlStyledElement aRefId = (HtmlStyledElement) (((HtmlNode) ((AnchorElement) mainDiv.getLastChild()).getFirstChild()).getFirstChild());
        aRefId.getId();

        // This must run after convert. The checks below expect its output to be placed right after
        // mainDiv.
        FootnoteConverter.writeFootnotes(generatedHtml, styleSheet);

        // Should have a horizontal line, an orderer list and a span inside. In the list should be an element with an anchor in it.
        HtmlElement footnotesDiv = (HtmlElement) mainDiv.getNextSibling();
        msAssert.isNotNull(footnotesDiv);
        HtmlElement footnoteList = (HtmlElement) footnotesDiv.getFirstChild();
        msAssert.isNotNull(footnoteList);
        // There are two children: an HrElement at index 0 and, at index 1, a list element that
        // must have an id.
        msAssert.areEqual(2, footnoteList.getChildCount());

        msAssert.isNotNull((HrElement) footnoteList.getFirstChild());

        HtmlElement footnoteListElement = (HtmlElement) (footnoteList.getChildren().get(1));
        msAssert.isNotNull(footnoteListElement);
        msAssert.isNotNull(footnoteListElement.getAttributes().getId(false));
    }

    @Test
    @Public
    public final void processEndnoteTest() throws Exception {
        // Follows the same steps and expects the same DOM shape as processFootnoteTest. The only
        // difference is that insertFootnote receives 1 and the note text "Endnote text.".
        Document doc = new Document();
        DocumentBuilder builder = new DocumentBuilder(doc);
        builder.write("Text before footnote");
        builder.insertFootnote(1, "Endnote text.");
        builder.write(" Text after link to footnote");

        HtmlDom generatedHtml = new HtmlDom();
        generatedHtml.getHead().setTitle("Document #1");

        CssStylesheet styleSheet = new CssStylesheet("style.css");
        generatedHtml.getStyleSheets().addItem(styleSheet);

        HtmlElement mainDiv = generatedHtml.getBody().appendChild(new HtmlElement());
        mainDiv.getAttributes().addItem(new ClassAttribute("documentMainContent"));

        // Uses the same getChildNodes(20, true) lookup, expecting the endnote to be the first
        // match.
        Footnote endnote = (Footnote) doc.getChildNodes(20, true).get(0);
        msAssert.isNotNull(endnote);

        FootnoteConverter.convert(endnote, mainDiv, styleSheet);
        // Should have an anchor with a link to footnote't text and another anchor with a link back, with a <span> and text inside.
        msAssert.areEqual(2, mainDiv.getChildCount());

        // Test links.
        AnchorElement aRef = (AnchorElement) mainDiv.getFirstChild();
        msAssert.isNotNull(aRef);
        msAssert.isNotNull(aRef.getAttributes().getId(false));

        HtmlStyledElement aRefId = (HtmlStyledElement) (((HtmlNode) ((AnchorElement) mainDiv.getLastChild()).getFirstChild()).getFirstChild());
        aRefId.getId();

        FootnoteConverter.writeFootnotes(generatedHtml, styleSheet);

        // Should have a horizontal line, an orderer list and a span inside. In the list should be an element with an anchor in it.
        HtmlElement footnotesDiv = (HtmlElement) mainDiv.getNextSibling();
        msAssert.isNotNull(footnotesDiv);
        HtmlElement footnoteList = (HtmlElement) footnotesDiv.getFirstChild();
        msAssert.isNotNull(footnoteList);
        msAssert.areEqual(2, footnoteList.getChildCount());

        msAssert.isNotNull((HrElement) footnoteList.getFirstChild());

        HtmlElement footnoteListElement = (HtmlElement) footnoteList.getChildren().get(1);
        msAssert.isNotNull(footnoteListElement);
        msAssert.isNotNull(footnoteListElement.getAttributes().getId(false));
    }
}
