/*
 * Reads a sample spreadsheet-export HTML file from the test data directory and tokenizes it with
 * HtmlParser into a flat HtmlNodeList. It then turns that list into an HtmlDocument with
 * HtmlDocumentBuilder and checks the resulting tree. The checks cover the doctype version, the
 * order of the root attributes, the mix of elements and comment nodes in the head, the body
 * attributes, and the name attribute of each img element. Building must follow parsing, because
 * the builder consumes the token list rather than raw text. Every count and index asserted is tied
 * to this one data file, so editing the file means updating the expectations together.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.model.CommentNode;
import com.belvovio.editor.htmlcss.model.ElementNode;
import com.belvovio.editor.htmlcss.model.HtmlDocument;
import com.belvovio.editor.htmlcss.model.HtmlElement;
import com.belvovio.editor.htmlcss.model.HtmlVersion;
import com.belvovio.editor.htmlcss.model.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.model.elements.BodyElement;
import com.belvovio.editor.htmlcss.model.elements.HeadElement;
import com.belvovio.editor.htmlcss.elements.LinkElement;
import com.belvovio.editor.htmlcss.model.elements.MetaElement;
import com.belvovio.editor.htmlcss.model.processing.HtmlDocumentBuilder;
import com.belvovio.editor.htmlcss.model.processing.HtmlParser;
import com.belvovio.editor.htmlcss.model.tokens.Element;
import com.belvovio.editor.htmlcss.model.tokens.HtmlNode;
import com.belvovio.editor.htmlcss.model.tokens.HtmlNodeList;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Unit-tests for HTML parser
 */
@Test
public class ConditionalCommentsParserTest {
	
	// methods
	
	/**
     * Tests comments and conditional comments parsing
     */
    @Test
    @Public
    public final void testAsposeCellsFile() {
        // read test file content
        String filePath = Path.combine(TestPaths.getDataDirectory(), "Sample_2SpreadSheet.html");
        // The file is read whole into a string, so a missing data file fails here or in
        // readAllText before any parsing happens.
        String fileContent = File.readAllText(filePath);
        msAssert.isNotNull(fileContent);
        // propcess test file content
        HtmlNodeList htmlSet = HtmlParser.parse(fileContent, 0);
        // A non-null list only shows that parsing returned something; the structural checks come
        // after the document is built.
        msAssert.isNotNull(htmlSet);
        int nodeNumber = 1;
        // Indices run from 1 through getCount() inclusive, so the test relies on the node list
        // answering getNode for 1-based positions; each returned node must be non-null, which
        // catches gaps in the token list before the tree is built.
        for (int i = 1; i <= htmlSet.getCount(); i++) {
        	HtmlNode node = htmlSet.getNode(i);
            msAssert.isNotNull(node);
            Element tag;
            if ((tag = Operators.as(node, Element.class)) != null) {
            }
        }
        // build HTML-document
        HtmlDocument html = HtmlDocumentBuilder.build(htmlSet);
        // The builder works only from the token list produced above, so anything the parser
        // dropped cannot reappear in the tree.
        msAssert.isNotNull(html);
        // check doc-type
        msAssert.areEqual(HtmlVersion.HTML_40, html.getDoctypeVersion());
        // check root element
        msAssert.areEqual(4, html.getHtmlElement().getAttributes().size());
        // After the attribute count of 4 is checked, attributes are read by position 0 to 3, so
        // the builder must keep source order: the three prefixed xmlns declarations first, then
        // the unprefixed xmlns.
        msAssert.areEqual("xmlns:v", ((HtmlAttribute) html.getHtmlElement().getAttributes().get_Item(0)).getName());
        msAssert.areEqual("urn:schemas-microsoft-com:vml", ((HtmlAttribute) html.getHtmlElement().getAttributes().get_Item(0)).getValue());
        msAssert.areEqual("xmlns:o", ((HtmlAttribute) html.getHtmlElement().getAttributes().get_Item(1)).getName());
        msAssert.areEqual("urn:schemas-microsoft-com:office:office", ((HtmlAttribute) html.getHtmlElement().getAttributes().get_Item(1)).getValue());
        msAssert.areEqual("xmlns:x", ((HtmlAttribute) html.getHtmlElement().getAttributes().get_Item(2)).getName());
        msAssert.areEqual("urn:schemas-microsoft-com:office:excel", ((HtmlAttribute) html.getHtmlElement().getAttributes().get_Item(2)).getValue());
        msAssert.areEqual("xmlns", ((HtmlAttribute) html.getHtmlElement().getAttributes().get_Item(3)).getName());
        msAssert.areEqual("http://www.w3.org/TR/REC-html40", ((HtmlAttribute) html.getHtmlElement().getAttributes().get_Item(3)).getValue());
        // The root must have exactly two children, the head and body that the checks below
        // inspect.
        msAssert.areEqual(2, html.getHtmlElement().getChildCount());
        // check Head element
        HeadElement head = html.getHead();
        msAssert.isNotNull(head);
        // The nine head children are expected as meta at 0–2, link at 3–5, a comment at 6, link at
        // 7 and a comment at 8. Comments stay in the tree interleaved with elements, so dropping
        // or merging one would shift every later index and break the casts.
        msAssert.areEqual(9, head.getChildCount());
        // Each child is cast through ElementNode to its concrete element class, so a different
        // node type at a position fails with a cast error rather than a name mismatch.
        msAssert.areEqual("meta", ((MetaElement)((ElementNode) head.getChildren().get(0)).getNode()).getElementName());
        msAssert.areEqual("meta", ((MetaElement)((ElementNode) head.getChildren().get(1)).getNode()).getElementName());
        msAssert.areEqual("meta", ((MetaElement)((ElementNode) head.getChildren().get(2)).getNode()).getElementName());
        msAssert.areEqual("link", ((LinkElement)((ElementNode) head.getChildren().get(3)).getNode()).getElementName());
        msAssert.areEqual("link", ((LinkElement)((ElementNode) head.getChildren().get(4)).getNode()).getElementName());
        msAssert.areEqual("link", ((LinkElement)((ElementNode) head.getChildren().get(5)).getNode()).getElementName());
        // The conditional comment is matched by a substring of its text, so other text inside the
        // comment may vary without failing the check.
        msAssert.isTrue(((CommentNode) head.getChildren().get(6)).getComment().contains("if gte mso 9"));
        msAssert.areEqual("link", ((LinkElement)((ElementNode) head.getChildren().get(7)).getNode()).getElementName());
        msAssert.isTrue(((CommentNode) head.getChildren().get(8)).getComment().contains("if gte mso 9"));
        // check body
        BodyElement body = html.getBody();
        msAssert.isNotNull(body);
        // Body attributes are also checked by position, in source order: link, vlink, class.
        msAssert.areEqual(3, body.getAttributes().size());
        msAssert.areEqual("link", ((HtmlAttribute) body.getAttributes().get_Item(0)).getName());
        msAssert.areEqual("blue", ((HtmlAttribute) body.getAttributes().get_Item(0)).getValue());
        msAssert.areEqual("vlink", ((HtmlAttribute) body.getAttributes().get_Item(1)).getName());
        msAssert.areEqual("purple", ((HtmlAttribute) body.getAttributes().get_Item(1)).getValue());
        msAssert.areEqual("class", ((HtmlAttribute) body.getAttributes().get_Item(2)).getName());
        msAssert.areEqual("x17", ((HtmlAttribute) body.getAttributes().get_Item(2)).getValue());
        // check images
        List<HtmlElement> images = html.getHtmlElement().getElementsByTagName("img");
        // getElementsByTagName is called on the root element and is expected to find the three img
        // elements in the body; each must carry exactly one attribute, name.
        msAssert.isNotNull(images);
        msAssert.isNotEmpty(images);
        msAssert.areEqual(3, images.size());
        HtmlElement image;
        // Results come back in document order, so the first image is "Chart 10", followed by
        // "Chart 3" and "Chart 4". The order is not numeric by name.
        image = images.get_Item(0);
        msAssert.areEqual(1, image.getAttributes().size());
        msAssert.areEqual("name", ((HtmlAttribute) image.getAttributes().get_Item(0)).getName());
        msAssert.areEqual("Chart 10", ((HtmlAttribute) image.getAttributes().get_Item(0)).getValue());
        image = images.get_Item(1);
        msAssert.areEqual(1, image.getAttributes().size());
        msAssert.areEqual("name", ((HtmlAttribute) image.getAttributes().get_Item(0)).getName());
        msAssert.areEqual("Chart 3", ((HtmlAttribute) image.getAttributes().get_Item(0)).getValue());
        image = images.get_Item(2);
        msAssert.areEqual(1, image.getAttributes().size());
        msAssert.areEqual("name", ((HtmlAttribute) image.getAttributes().get_Item(0)).getName());
        msAssert.areEqual("Chart 4", ((HtmlAttribute) image.getAttributes().get_Item(0)).getValue());
    }

}
