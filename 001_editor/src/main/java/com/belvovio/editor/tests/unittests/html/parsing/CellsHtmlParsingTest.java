/*
 * Loads the StylesScriptsFonts.html sample from the test data folder and builds a DOM with
 * DocumentReader.read, passing a null list. It then checks the collected stylesheet, the last
 * child of the head and the two children of the body. The nodes held in header and footer are
 * simply the head's last child and the body's first child.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.html.dom.DomElement;
import com.belvovio.editor.htmlcss.html.dom.HtmlSpanElement;
import com.belvovio.editor.htmlcss.html.parsing.DocumentReader;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import java.util.List;

import org.testng.annotations.Test;

@Test
public class CellsHtmlParsingTest {

    @Test
    @Public
    public final void testStylesScriptsAndFont() {
        // Arrange
        String html = File.readAllText(Path.combine(TestPaths.getTestDataPath(), "StylesScriptsFonts.html"));
        msAssert.isNotNull(html);
        // Act
        HtmlDom document = DocumentReader.read(html, (List) null);
        // Test of base
        msAssert.isNotNull(document);
        // Test for stylesheet
        msAssert.areEqual(1, document.getStyleSheets().size());
        // Exactly one stylesheet is collected from the document, and it holds three rules and no
        // imports.
        CssStylesheet styleSheet = (CssStylesheet) document.getStyleSheets().get_Item(0);
        msAssert.isNotNull(styleSheet);
        msAssert.areEqual(3, styleSheet.getRules().size());
        msAssert.areEqual(0, styleSheet.getImports().size());
        // Test for header
        DomElement header = Operators.as(document.getHead().getLastChild(), DomElement.class);
        msAssert.isNotNull(header);
        msAssert.isNotEmpty(header.getContent());
        // The child count is asserted only after applyStyles(null) has run on the element.
        header.applyStyles(null);
        msAssert.areEqual(2, header.getChildren().size());
        // Test for footer
        msAssert.areEqual(2, document.getBody().getChildCount());
        DomElement footer = Operators.as(document.getBody().getFirstChild(), DomElement.class);
        msAssert.isNotNull(footer);
        msAssert.isNotEmpty(footer.getContent());
        HtmlSpanElement footerTemplate = Operators.as(document.getBody().getLastChild(), HtmlSpanElement.class);
        msAssert.isNotNull(footerTemplate);
        // The body's last child must be a span element, and it is expected to hold four children.
        msAssert.areEqual(4, footerTemplate.getChildCount());
    }

}
