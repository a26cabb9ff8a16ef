/*
 * Checks InnerBodyDocumentParser on one exported page whose images use float and style attributes.
 * The parser reads the HTML string together with a resource folder path and returns an HtmlDom
 * that holds style sheets, image resources and a combined resource list. The test then follows the
 * first font-face rule down to its font file and requires that file object to be the one shared
 * with the document's resource list.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.dom.parsing.InnerBodyDocumentParser;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.css.CssStyleSheet;
import com.belvovio.editor.htmlcss.css.rules.FontFaceRule;
import com.belvovio.editor.htmlcss.resources.fonts.FontResourceBase;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class InnerBodyDocumentParserTest
{
    /// <summary>
    /// This test-case verifies the parser behavior on document containing images used with float attributes and style attribute.
    /// </summary>
    @Public @Test
    public final void testSampleDoc1Float()
    {
        // Arrange
        String srcFile = "SampleDoc1_docx_float\\SampleDoc1_docx_float.html";
        // The relative paths use backslash separators and are joined under the data directory with
        // the same "AngularOutputSample\" prefix. This places the HTML file and its resources
        // folder next to each other.
        String resourceFolder = "SampleDoc1_docx_float\\resources";
        String htmlFullPath = Path.combine(TestPaths.getDataDirectory(),
                StringExtensions.concat(new String[]{"AngularOutputSample\\", srcFile}));
        String resourcesFullPath = Path.combine(TestPaths.getDataDirectory(),
                StringExtensions.concat(new String[]{"AngularOutputSample\\", resourceFolder}));
        
        
        
        // Act
        String html = File.readAllText(htmlFullPath);
        msAssert.isNotNull(html);
        // The resource folder is passed beside the HTML so that fonts and images it refers to can
        // be loaded into the returned HtmlDom.
        HtmlDom parserResult = InnerBodyDocumentParser.read(html, resourcesFullPath);
        
        // Assert
        msAssert.isNotNull(parserResult);
        // The counts must match this sample exactly: one style sheet, 4 image resources and 7
        // resources in all. The 3 non-image resources are fonts, since the font file checked below
        // is the first entry of the full list.
        msAssert.areEqual(1, parserResult.getStyleSheets().size());
        msAssert.areEqual(4, parserResult.getImageResources().size());
        msAssert.areEqual(7, parserResult.getAllResources().size());
        CssStyleSheet styleSheet = (CssStyleSheet)parserResult.getStyleSheets().get_Item(0);
        // The single style sheet must hold 7 font-face rules, and the first of them is inspected
        // in detail.
        msAssert.areEqual(7, styleSheet.getFontStyles().size());
        FontFaceRule fontFace = (FontFaceRule) styleSheet.getFontStyles().get(0);
        msAssert.areEqual("Times New Roman", fontFace.getFontFamily() );
        msAssert.areEqual(1, fontFace.getFontResources().size());
        // The rule holds exactly one font resource, whose file name with extension must match the
        // family name plus ".ttf".
        msAssert.areEqual("Times New Roman.ttf", ((FontResourceBase)fontFace.getFontResources().get(0)).getFilenameWithExtension() );
        // The font resource must still be usable after parsing, so the parser must not have
        // disposed it once loading was done.
        msAssert.isFalse(((FontResourceBase)fontFace.getFontResources().get(0)).isDisposed() );
        // areSame checks identity, not equality. The first entry of the document's full resource
        // list must be the very object the font-face rule holds, so the rule and the document
        // share the resource rather than each holding its own copy.
        msAssert.areSame(parserResult.getAllResources().get_Item(0), fontFace.getFontResources().get(0) );
    }

}
