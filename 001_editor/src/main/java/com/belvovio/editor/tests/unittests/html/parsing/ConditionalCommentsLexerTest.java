/*
 * Lexes the Sample_2SpreadSheet.html sample with HtmlParser.parse from offset 0 and walks the
 * resulting node tree. It checks that the root is a ConditionalNode whose first child is a
 * TextNode wrapping the html Element. It then follows getNextSibling from the EndTag returned by
 * getHtmlElement. Along that chain a TextNode sits between each pair of end tags, so every second
 * sibling is read as the next EndTag: html, then body, then table.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.html.parsing.HtmlParser;
import com.belvovio.editor.htmlcss.html.lexer.ConditionalNode;
import com.belvovio.editor.htmlcss.html.lexer.EndTag;
import com.belvovio.editor.htmlcss.html.lexer.ParsedDocument;
import com.belvovio.editor.htmlcss.html.lexer.Element;
import com.belvovio.editor.htmlcss.html.lexer.TextNode;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ConditionalCommentsLexerTest {
    @Test
    @Public
    public final void testAsposeCellsFile() {
        // Arrange
        String html = File.readAllText(Path.combine(TestPaths.getTestDataPath(), "Sample_2SpreadSheet.html"));
        msAssert.isNotNull(html);
        // Act
        ParsedDocument document = HtmlParser.parse(html, 0);

        // Assert
        msAssert.isNotNull(document);
        // Each node type is checked with Operators.is before any cast, so a mismatch fails as an
        // assertion rather than as a ClassCastException.
        msAssert.isTrue(Operators.is(document.getRootNode(), ConditionalNode.class));
        msAssert.isTrue(Operators.is(document.getRootNode().getFirstChild(), TextNode.class));
        msAssert.isTrue(Operators.is(document.getRootNode().getFirstChild().getFirstChild(), Element.class));
        msAssert.isTrue(((Element) (document.getRootNode().getFirstChild().getFirstChild())).getTagName().equals("html"));
        // getHtmlElement yields the html end tag, not the start Element found under the root.
        msAssert.isTrue(Operators.is(document.getHtmlElement(), EndTag.class));
        EndTag htmlElement = (EndTag) document.getHtmlElement();
        msAssert.areEqual("html", htmlElement.getTagName());

        msAssert.isTrue(Operators.is(htmlElement.getNextSibling(), TextNode.class));
        // Skipping one sibling passes over the text node between the two end tags.
        msAssert.isTrue(Operators.is(htmlElement.getNextSibling().getNextSibling(), EndTag.class));
        EndTag bodyElement = (EndTag)htmlElement.getNextSibling().getNextSibling();
        msAssert.areEqual("body", bodyElement.getTagName());

        msAssert.isTrue(Operators.is(bodyElement.getNextSibling(), TextNode.class));
        msAssert.isTrue(Operators.is(bodyElement.getNextSibling().getNextSibling(), EndTag.class));
        msAssert.areEqual("table", ((EndTag)bodyElement.getNextSibling().getNextSibling()).getTagName());
    }
}
