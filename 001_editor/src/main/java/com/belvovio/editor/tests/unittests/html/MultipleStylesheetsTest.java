/*
 * Builds a document with two named stylesheets: one with a type rule, the other with a @font-face
 * plus a universal rule. It checks the collection contents and two serializations of the document.
 * Each stylesheet's size counts its font faces and rules together. With inline styles on, each
 * stylesheet becomes its own STYLE block in head, in collection order, and the font source is
 * rewritten against the fonts path. With inline styles off, each stylesheet becomes a LINK whose
 * href is the CSS path plus the stylesheet name; the head offset is read before and after
 * serializing to show it is unchanged.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.elements.ParagraphElement2;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.css.DeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.atrules.FontFaceRule;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.htmlcss.css.selectors.UniversalSelector;
import com.belvovio.editor.htmlcss.css.StyleRule;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontColor;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontStyle;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.FontWeight;
import com.belvovio.editor.htmlcss.resources.fonts.FontResource;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.common.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class MultipleStylesheetsTest
{
    @Test
    @Public
    public final void test1()
    {
        // Create document
        HtmlDom doc = new HtmlDom();
        doc.getHead().setTitle("Sample doc");

        // Create stylesheets
        CssStylesheet firstStylesheet = new CssStylesheet("style1.css");
        CssStylesheet secondStylesheet = new CssStylesheet("style2.css");

        // Add them
        doc.getStyleSheets().addItem(firstStylesheet);
        doc.getStyleSheets().addItem(secondStylesheet);

        // Add content
        doc.getBody().appendChild(new ParagraphElement2()).addText("text inside HTML");

        // Add rules into each stylesheet
        firstStylesheet.addRule(new StyleRule(
            new TypeSelector("P"),
            new DeclarationBlock(new FontColor(Color.getBlue().Clone()))));
        FontFaceRule fontFace = new FontFaceRule("Verdana");
        // Only the file name of this source reaches the output. The serialized url is the fonts
        // path plus "alpha_echo.ttf", without the TTF subfolder, and format('truetype') is written
        // alongside it.
        fontFace.getSourceList().add(FontResource.fromFile(StringExtensions.concat(TestPaths.getFontsFolder(), "\\TTF\\alpha_echo.ttf")));
        // WEIGHT_900 is serialized as font-weight: 900 inside the @font-face rule.
        fontFace.setWeight(FontWeight.WEIGHT_900);
        secondStylesheet.addFontFace(fontFace);
        secondStylesheet.addRule(new StyleRule(new UniversalSelector(), new DeclarationBlock(FontStyle.Italic)));

        // Check stylesheets collection
        msAssert.isNotNull(doc);
        msAssert.isNotNull(doc.getStyleSheets());
        msAssert.areEqual(2, doc.getStyleSheets().size());
        msAssert.areEqual("style1.css", doc.getStyleSheets().get_Item(0).getName());
        msAssert.areEqual("style2.css", doc.getStyleSheets().get_Item(1).getName());

        // size() counts font faces and rules together: the first sheet has 0 + 1 = 1, and the
        // second has 1 + 1 = 2.
        msAssert.areEqual(1, doc.getStyleSheets().get_Item(0).size());
        msAssert.areEqual(2, doc.getStyleSheets().get_Item(1).size());

        msAssert.areEqual(1, doc.getStyleSheets().get_Item(0).size());
        msAssert.areEqual(0, doc.getStyleSheets().get_Item(0).getFontFaces().size());
        msAssert.areEqual(1, doc.getStyleSheets().get_Item(0).getRules().size());

        msAssert.areEqual(2, doc.getStyleSheets().get_Item(1).size());
        msAssert.areEqual(1, doc.getStyleSheets().get_Item(1).getFontFaces().size());
        msAssert.areEqual(1, doc.getStyleSheets().get_Item(1).getRules().size());

        // Check offset of head element
        msAssert.areEqual(1, doc.getHead().getOffset());

        // Check serialization
        String validation = StringExtensions.concat(
            "<!DOCTYPE html>\r\n",
            "<HTML>", "<HEAD>",
                "<TITLE>Sample doc</TITLE>",
                "<STYLE type = \"text/css\">",
                    "P { color: rgb(0, 0, 255); }",
                "</STYLE>",
                "<STYLE type = \"text/css\">",
                    "@font-face { font-family: 'Verdana'; src: url('external-font/alpha_echo.ttf') format('truetype'); font-weight: 900; }\r\n",
                    "* { font-style: italic; }",
                "</STYLE>",
            "</HEAD>",
            "<BODY>",
                "<P>text inside HTML</P>",
            "</BODY>",
            "</HTML>");

        // With indentation, new lines and comments off, the only line breaks in the output are the
        // CRLFs written into the expected string; setInlineStyles(true) selects STYLE blocks over
        // LINK elements.
        SerializationOptions options = new SerializationOptions();
        options.setIndent(false);
        options.setNewLines(false);
        options.setMaxLineLength(39);
        options.setInlineStyles(true);
        options.setIncludeComments(false);
        options.setCssVersion((byte) 1);
        options.setFontsPath("external-font/");

        // Serialize
        msAssert.areEqual(validation, doc.serialize(options));
        // Check that offset of head element remains the same
        msAssert.areEqual(1, doc.getHead().getOffset());

        // Change options
        SerializationOptions options2 = new SerializationOptions();
        options2.setIndent(false);
        options2.setNewLines(false);
        options2.setMaxLineLength(39);
        // Relative to the first options, inline styles are turned off and a CSS path is added.
        // Each stylesheet is then referenced by a LINK whose href is "external-css/" plus its
        // name, and no rule text appears in the HTML.
        options2.setInlineStyles(false);
        options2.setIncludeComments(false);
        options2.setCssVersion((byte) 1);
        options2.setFontsPath("external-font/");
        options2.setCssPath("external-css/");

        // Serialize
        validation = StringExtensions.concat(
           "<!DOCTYPE html>\r\n",
               "<HTML>",
                   "<HEAD>",
                       "<TITLE>Sample doc</TITLE>",
                       "<LINK href = \"external-css/style1.css\" rel = \"stylesheet\" type = \"text/css\" />",
                       "<LINK href = \"external-css/style2.css\" rel = \"stylesheet\" type = \"text/css\" />",
                     "</HEAD>",
                     "<BODY>",
                         "<P>text inside HTML</P>",
                     "</BODY>",
               "</HTML>");

        // The same document, with unchanged stylesheets, serializes differently purely because of
        // the options passed in.
        msAssert.areEqual(validation, doc.serialize(options2));
    }
}
