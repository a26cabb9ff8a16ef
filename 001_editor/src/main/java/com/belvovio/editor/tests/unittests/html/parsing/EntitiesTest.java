/*
 * Exercises the static HtmlNode.areEqual on hand-built token objects instead of parsed text. Every
 * fixture passes null for the first two constructor arguments, so only the names, flags,
 * attributes, text and declaration fields take part in the comparisons. The assertions pin down
 * these rules: null on either side gives false, and an instance equals itself. Nodes of different
 * types never match. Attribute quote style is ignored. The text of CDATA, comment,
 * ConditionalNode, downlevel-open and text nodes compares case-insensitively. Any change of name,
 * boolean flag, version or encoding makes nodes unequal. Many checks are repeated with the
 * arguments swapped to hold the comparison symmetric.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.model.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.model.tokens.CDataSection;
import com.belvovio.editor.htmlcss.model.tokens.Comment2;
import com.belvovio.editor.htmlcss.model.tokens.ConditionalNode;
import com.belvovio.editor.htmlcss.model.tokens.DownlevelRevealedCloseTag;
import com.belvovio.editor.htmlcss.model.tokens.DownlevelRevealedOpenTag;
import com.belvovio.editor.htmlcss.model.tokens.EndTag;
import com.belvovio.editor.htmlcss.model.tokens.Element;
import com.belvovio.editor.htmlcss.model.tokens.HtmlNode;
import com.belvovio.editor.htmlcss.model.tokens.TextNode;
import com.belvovio.editor.htmlcss.model.tokens.XmlDeclaration;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Unit tests entities (HTML parser objects)
 */
@Test
public class EntitiesTest {
	
	// fixture
	
	private final Element divStartTag = new Element(null, null, "div", true, false, null);
    /**
     * Element takes the tag name third, then two booleans, then an attribute collection or null;
     * each fixture changes few of these from its neighbours, so a failing inequality points to the
     * field areEqual ignored.
     */
    private final Element paragraphStartTag = new Element(null, null, "p", true, false, null);
    /**
     * This fixture differs from paragraphStartTag only in the first boolean, and the tests expect
     * the two to be unequal, so that flag is compared.
     */
    private final Element paragraphOpenTag = new Element(null, null, "p", false, false, null);
    /**
     * Both booleans are true here; the next fixture adds one attribute to the same name and flags,
     * which isolates the effect of attribute presence.
     */
    private final Element imgEmptyTag = new Element(null, null, "img", true, true, null);
    /**
     * Attributes are built by parsing raw attribute source text rather than constructing attribute
     * objects one by one.
     */
    private final Element imgTagWithAlt = new Element(null, null, "img", true, true, AttributeCollection.parse("alt=\"description\"", 0));
    private final Element divTagNoFlags = new Element(null, null, "div", false, false, null);
    /**
     * This single-quoted class='cl1' is paired with the double-quoted class="cl1" below, and the
     * tests expect them equal, so only the parsed value counts, not the quote character.
     */
    private final Element divTagSingleQuotedClass = new Element(null, null, "div", false, false, AttributeCollection.parse("class='cl1'", 0));
    /**
     * This is a separate instance with the same arguments as divStartTag, used to show that
     * equality goes by value and not by identity.
     */
    private final Element secondDivStartTag = new Element(null, null, "div", true, false, null);
    private final Element divTagDoubleQuotedClass = new Element(null, null, "div", false, false, AttributeCollection.parse("class=\"cl1\"", 0));
    /**
     * These paragraph tags with class cl2 in both quote styles are compared with attribute-free
     * paragraph tags, showing that adding an attribute breaks equality.
     */
    private final Element paragraphTagDoubleQuotedClass = new Element(null, null, "p", false, false, AttributeCollection.parse("class=\"cl2\"", 0));
    private final Element paragraphTagSingleQuotedClass = new Element(null, null, "p", false, false, AttributeCollection.parse("class='cl2'", 0));

    /**
     * EndTag takes the name and one boolean. divEndTag and secondDivEndTag have identical values,
     * and the flagged variants differ from them only in that boolean.
     */
    private final EndTag divEndTag = new EndTag(null, null, "div", false);
    private final EndTag secondDivEndTag = new EndTag(null, null, "div", false);
    private final EndTag divEndTagFlagged = new EndTag(null, null, "div", true);
    /**
     * The span end tags give a difference in name only when compared with the div end tags.
     */
    private final EndTag spanEndTag = new EndTag(null, null, "span", false);
    private final EndTag spanEndTagFlagged = new EndTag(null, null, "span", true);

    /**
     * XmlDeclaration varies a boolean, the version string, the encoding and a final value that may
     * be false or null; the copy is identical, and each later fixture changes exactly one of these
     * from the first.
     */
    private final XmlDeclaration xmlDeclVersion11Utf8 = new XmlDeclaration(null, null, false, "1.1", Encoding.getUTF8(), false);
    private final XmlDeclaration xmlDeclVersion11Utf8Copy = new XmlDeclaration(null, null, false, "1.1", Encoding.getUTF8(), false);
    private final XmlDeclaration xmlDeclVersion10 = new XmlDeclaration(null, null, false, "1.0", Encoding.getUTF8(), false);
    /**
     * Only the final argument changes, from false to null; the tests expect inequality, so null is
     * not treated as false.
     */
    private final XmlDeclaration xmlDeclNullEncoding = new XmlDeclaration(null, null, false, "1.1", Encoding.getUTF8(), null);
    private final XmlDeclaration xmlDeclStandalone = new XmlDeclaration(null, null, true, "1.1", Encoding.getUTF8(), false);
    /**
     * Only the encoding changes here, Unicode in place of UTF-8.
     */
    private final XmlDeclaration xmlDeclUnicode = new XmlDeclaration(null, null, false, "1.1", Encoding.getUnicode(), false);

    /**
     * The four text fixtures follow one pattern: an original "xxx", an identical copy, an
     * upper-case "XXX" expected to be equal, and "xxY", whose last letter is a different character
     * and not just a case change, expected to be unequal.
     */
    private final CDataSection cdataSection = new CDataSection(null, null, "xxx");
    private final CDataSection cdataSectionCopy = new CDataSection(null, null, "xxx");
    private final CDataSection cdataSectionUpper = new CDataSection(null, null, "XXX");
    private final CDataSection cdataSectionDifferent = new CDataSection(null, null, "xxY");

    /**
     * ConditionalNode uses the same four-text pattern as CDataSection, so it must follow the same
     * case-insensitive rule.
     */
    private final ConditionalNode docTypeDeclaration = new ConditionalNode(null, null, "xxx");
    private final ConditionalNode docTypeDeclarationCopy = new ConditionalNode(null, null, "xxx");
    private final ConditionalNode docTypeDeclarationUpper = new ConditionalNode(null, null, "XXX");
    private final ConditionalNode docTypeDeclarationDifferent = new ConditionalNode(null, null, "xxY");

    /**
     * Downlevel-revealed open tags take a text argument, so they also use the four-text pattern.
     */
    private final DownlevelRevealedOpenTag downlevelRevealedOpen = new DownlevelRevealedOpenTag(null, null, "xxx");
    private final DownlevelRevealedOpenTag downlevelRevealedOpenCopy = new DownlevelRevealedOpenTag(null, null, "xxx");
    private final DownlevelRevealedOpenTag downlevelRevealedOpenUpper = new DownlevelRevealedOpenTag(null, null, "XXX");
    private final DownlevelRevealedOpenTag downlevelRevealedOpenDifferent = new DownlevelRevealedOpenTag(null, null, "xxY");

    private final Comment2 htmlComment = new Comment2(null, null, "xxx");
    private final Comment2 htmlCommentCopy = new Comment2(null, null, "xxx");
    private final Comment2 htmlCommentUpper = new Comment2(null, null, "XXX");
    private final Comment2 htmlCommentDifferent = new Comment2(null, null, "xxY");

    /**
     * The close tag carries no text, so two instances have nothing to differ on and are expected
     * to be equal in both orders.
     */
    private final DownlevelRevealedCloseTag downlevelRevealedClose = new DownlevelRevealedCloseTag(null, null);
    private final DownlevelRevealedCloseTag downlevelRevealedCloseCopy = new DownlevelRevealedCloseTag(null, null);

    /**
     * There is no exact-copy TextNode; equality is shown only through the upper-case variant.
     */
    private final TextNode textualSpan = new TextNode(null, null, "xxx");
    private final TextNode textualSpanUpper = new TextNode(null, null, "XXX");
    private final TextNode textualSpanDifferent = new TextNode(null, null, "yyy");
	
	// methods
	
    /**
     * Tests StartTag equality checking
     */
    @Test
    @Public
    public final void testAreEqualStartTag() {
        // start tags the same type check
        msAssert.isTrue(HtmlNode.areEqual(divStartTag, divStartTag));
        // The line above compares an instance with itself; here a null on either side must give
        // false rather than throw.
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, null));
        msAssert.isFalse(HtmlNode.areEqual(null, paragraphStartTag));
        // The checks that follow compare every pair of the seven distinct element fixtures, 21
        // pairs, each in one direction only.
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, paragraphStartTag));
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, paragraphOpenTag));
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, imgEmptyTag));
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, imgTagWithAlt));
        // Same name and no attributes on both sides, differing only in the first boolean, yet the
        // result must be false.
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, divTagNoFlags));
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, divTagSingleQuotedClass));
        msAssert.isFalse(HtmlNode.areEqual(paragraphStartTag, paragraphOpenTag));
        msAssert.isFalse(HtmlNode.areEqual(paragraphStartTag, imgEmptyTag));
        msAssert.isFalse(HtmlNode.areEqual(paragraphStartTag, imgTagWithAlt));
        msAssert.isFalse(HtmlNode.areEqual(paragraphStartTag, divTagNoFlags));
        msAssert.isFalse(HtmlNode.areEqual(paragraphStartTag, divTagSingleQuotedClass));
        msAssert.isFalse(HtmlNode.areEqual(paragraphOpenTag, imgEmptyTag));
        msAssert.isFalse(HtmlNode.areEqual(paragraphOpenTag, imgTagWithAlt));
        msAssert.isFalse(HtmlNode.areEqual(paragraphOpenTag, divTagNoFlags));
        msAssert.isFalse(HtmlNode.areEqual(paragraphOpenTag, divTagSingleQuotedClass));
        msAssert.isFalse(HtmlNode.areEqual(imgEmptyTag, imgTagWithAlt));
        msAssert.isFalse(HtmlNode.areEqual(imgEmptyTag, divTagNoFlags));
        msAssert.isFalse(HtmlNode.areEqual(imgEmptyTag, divTagSingleQuotedClass));
        msAssert.isFalse(HtmlNode.areEqual(imgTagWithAlt, divTagNoFlags));
        msAssert.isFalse(HtmlNode.areEqual(imgTagWithAlt, divTagSingleQuotedClass));
        msAssert.isFalse(HtmlNode.areEqual(divTagNoFlags, divTagSingleQuotedClass));
        // start tags the same type check
        // check that equal start tags with the same name and attributes are equal
        msAssert.isTrue(HtmlNode.areEqual(secondDivStartTag, divStartTag));
        // negative check
        msAssert.isFalse(HtmlNode.areEqual(secondDivStartTag, paragraphStartTag));
        // These repeat the negative checks with secondDivStartTag, shown just above to equal
        // divStartTag, against the same fixtures, so value-equal instances behave alike.
        msAssert.isFalse(HtmlNode.areEqual(secondDivStartTag, paragraphOpenTag));
        msAssert.isFalse(HtmlNode.areEqual(secondDivStartTag, imgEmptyTag));
        msAssert.isFalse(HtmlNode.areEqual(secondDivStartTag, imgTagWithAlt));
        msAssert.isFalse(HtmlNode.areEqual(secondDivStartTag, divTagNoFlags));
        msAssert.isFalse(HtmlNode.areEqual(secondDivStartTag, divTagSingleQuotedClass));
        // start tags the same attributes check
        // attributes are the same except apostrophes/quotes
        msAssert.isTrue(HtmlNode.areEqual(divTagSingleQuotedClass, divTagDoubleQuotedClass));
        // The cl2 pair is checked in both directions, so ignoring quote style holds whichever
        // argument comes first.
        msAssert.isTrue(HtmlNode.areEqual(paragraphTagDoubleQuotedClass, paragraphTagSingleQuotedClass));
        msAssert.isTrue(HtmlNode.areEqual(paragraphTagSingleQuotedClass, paragraphTagDoubleQuotedClass));
        // negative check
        msAssert.isFalse(HtmlNode.areEqual(paragraphStartTag, paragraphTagDoubleQuotedClass));
        // A paragraph tag without attributes never equals one with class="cl2", whether its first
        // boolean is true or false.
        msAssert.isFalse(HtmlNode.areEqual(paragraphOpenTag, paragraphTagDoubleQuotedClass));
        msAssert.isFalse(HtmlNode.areEqual(paragraphStartTag, paragraphTagSingleQuotedClass));
        msAssert.isFalse(HtmlNode.areEqual(paragraphOpenTag, paragraphTagSingleQuotedClass));
    }

    /**
     * Tests EndTag equality checking
     */
    @Test
    @Public
    public final void testAreEqualEndTag() {
        // end tags check
        msAssert.isTrue(HtmlNode.areEqual(divEndTag, divEndTag));
        // Each end tag equals itself, and the two value-identical instances are equal in both
        // orders.
        msAssert.isTrue(HtmlNode.areEqual(secondDivEndTag, secondDivEndTag));
        msAssert.isTrue(HtmlNode.areEqual(divEndTag, secondDivEndTag));
        msAssert.isTrue(HtmlNode.areEqual(secondDivEndTag, divEndTag));
        // negative check
        msAssert.isFalse(HtmlNode.areEqual(divEndTag, divEndTagFlagged));
        msAssert.isFalse(HtmlNode.areEqual(secondDivEndTag, divEndTagFlagged));
        msAssert.isFalse(HtmlNode.areEqual(divEndTag, spanEndTag));
        msAssert.isFalse(HtmlNode.areEqual(divEndTag, spanEndTagFlagged));
        // Same name "span" on both sides, with only the flag differing, gives false.
        msAssert.isFalse(HtmlNode.areEqual(spanEndTag, spanEndTagFlagged));
    }

    /**
     * Tests equality of xml-declarations
     */
    @Test
    @Public
    public final void testAreEqualXmlDecl() {
        // xml declaration
        msAssert.isTrue(HtmlNode.areEqual(xmlDeclVersion11Utf8, xmlDeclVersion11Utf8Copy));
        msAssert.isTrue(HtmlNode.areEqual(xmlDeclVersion11Utf8Copy, xmlDeclVersion11Utf8));
        // Changing only the version, the final value, the standalone boolean or the encoding each
        // gives false; the block compares the original and its copy against all four variants.
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion11Utf8, xmlDeclVersion10));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion11Utf8, xmlDeclNullEncoding));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion11Utf8, xmlDeclStandalone));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion11Utf8, xmlDeclUnicode));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion11Utf8Copy, xmlDeclVersion10));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion11Utf8Copy, xmlDeclNullEncoding));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion11Utf8Copy, xmlDeclStandalone));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion11Utf8Copy, xmlDeclUnicode));
        // These cover the remaining pairs among the four variants, each of which differs in two
        // fields; for example, the 1.0 declaration and the null-final one differ in both version
        // and final value.
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion10, xmlDeclNullEncoding));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion10, xmlDeclStandalone));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclVersion10, xmlDeclUnicode));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclNullEncoding, xmlDeclStandalone));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclNullEncoding, xmlDeclUnicode));
        msAssert.isFalse(HtmlNode.areEqual(xmlDeclStandalone, xmlDeclUnicode));
    }

    /**
     * Tests equality of <![CDATA[]]> sections
     */
    @Test
    @Public
    public final void testAreEqualCData() {
        // <![CDATA[]]> section
        msAssert.isTrue(HtmlNode.areEqual(cdataSection, cdataSectionCopy));
        msAssert.isTrue(HtmlNode.areEqual(cdataSectionCopy, cdataSection));
        // "xxx" against "XXX" is true in both directions, so CDATA text compares without regard to
        // case.
        msAssert.isTrue(HtmlNode.areEqual(cdataSectionCopy, cdataSectionUpper));
        msAssert.isTrue(HtmlNode.areEqual(cdataSectionUpper, cdataSection));
        // "xxY" differs from "xxx" in an actual character, so case-insensitivity does not make it
        // equal.
        msAssert.isFalse(HtmlNode.areEqual(cdataSection, cdataSectionDifferent));
        msAssert.isFalse(HtmlNode.areEqual(cdataSectionCopy, cdataSectionDifferent));
        msAssert.isFalse(HtmlNode.areEqual(cdataSectionUpper, cdataSectionDifferent));
    }

    /**
     * Tests <!DOCTYPE> equality checking
     */
    @Test
    @Public
    public final void testAreEqualDocType() {
        // <!DOCTYPE> declaration
        msAssert.isTrue(HtmlNode.areEqual(docTypeDeclaration, docTypeDeclarationCopy));
        // The ConditionalNode fixtures must follow the same rules as CDATA: case-insensitive, yet
        // sensitive to a changed character.
        msAssert.isTrue(HtmlNode.areEqual(docTypeDeclarationCopy, docTypeDeclaration));
        msAssert.isTrue(HtmlNode.areEqual(docTypeDeclarationCopy, docTypeDeclarationUpper));
        msAssert.isTrue(HtmlNode.areEqual(docTypeDeclarationUpper, docTypeDeclaration));
        msAssert.isFalse(HtmlNode.areEqual(docTypeDeclaration, docTypeDeclarationDifferent));
        msAssert.isFalse(HtmlNode.areEqual(docTypeDeclarationCopy, docTypeDeclarationDifferent));
        msAssert.isFalse(HtmlNode.areEqual(docTypeDeclarationUpper, docTypeDeclarationDifferent));
    }

    /**
     * Tests equality of down-level revealed conditional comment open tags
     */
    @Test
    @Public
    public final void testAreEqualDownlevelRevealedOpen() {
        // down-level revealed conditional comment open tag
        msAssert.isTrue(HtmlNode.areEqual(downlevelRevealedOpen, downlevelRevealedOpenCopy));
        // Downlevel-revealed open tags compare their text by the same case-insensitive rule.
        msAssert.isTrue(HtmlNode.areEqual(downlevelRevealedOpenCopy, downlevelRevealedOpen));
        msAssert.isTrue(HtmlNode.areEqual(downlevelRevealedOpenCopy, downlevelRevealedOpenUpper));
        msAssert.isTrue(HtmlNode.areEqual(downlevelRevealedOpenUpper, downlevelRevealedOpen));
        msAssert.isFalse(HtmlNode.areEqual(downlevelRevealedOpen, downlevelRevealedOpenDifferent));
        msAssert.isFalse(HtmlNode.areEqual(downlevelRevealedOpenCopy, downlevelRevealedOpenDifferent));
        msAssert.isFalse(HtmlNode.areEqual(downlevelRevealedOpenUpper, downlevelRevealedOpenDifferent));
    }

    /**
     * Tests equality of HTML comments
     */
    @Test
    @Public
    public final void testAreEqualHtmlComment() {
        // HTML comment
        msAssert.isTrue(HtmlNode.areEqual(htmlComment, htmlCommentCopy));
        // Comment2 text follows the same rule, so "XXX" matches "xxx" but "xxY" does not.
        msAssert.isTrue(HtmlNode.areEqual(htmlCommentCopy, htmlComment));
        msAssert.isTrue(HtmlNode.areEqual(htmlCommentCopy, htmlCommentUpper));
        msAssert.isTrue(HtmlNode.areEqual(htmlCommentUpper, htmlComment));
        msAssert.isFalse(HtmlNode.areEqual(htmlComment, htmlCommentDifferent));
        msAssert.isFalse(HtmlNode.areEqual(htmlCommentCopy, htmlCommentDifferent));
        msAssert.isFalse(HtmlNode.areEqual(htmlCommentUpper, htmlCommentDifferent));
    }

    /**
     * Tests equality of down-level revealed conditional comment close tags
     */
    @Test
    @Public
    public final void testAreEqualDownlevelRevealedClose() {
        // down-level revealed conditional comment close tag
        msAssert.isTrue(HtmlNode.areEqual(downlevelRevealedClose, downlevelRevealedCloseCopy));
        // Two text-free close tags must be equal regardless of argument order.
        msAssert.isTrue(HtmlNode.areEqual(downlevelRevealedCloseCopy, downlevelRevealedClose));
    }

    /**
     * Tests equality of textual spans
     */
    @Test
    @Public
    public final void testAreEqualTextualSpan() {
        // textual span
        msAssert.isTrue(HtmlNode.areEqual(textualSpan, textualSpanUpper));
        // Text nodes compare case-insensitively in both orders, while "yyy" differs from both.
        msAssert.isTrue(HtmlNode.areEqual(textualSpanUpper, textualSpan));
        msAssert.isFalse(HtmlNode.areEqual(textualSpan, textualSpanDifferent));
        msAssert.isFalse(HtmlNode.areEqual(textualSpanUpper, textualSpanDifferent));
    }

    /**
     * Tests equality of different type objects
     */
    @Test
    @Public
    public final void testAreEqualMixed() {
        // objects of different types
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, divEndTag));
        // A div start tag and a div end tag share a name but still compare false, so the node type
        // is checked before any name.
        msAssert.isFalse(HtmlNode.areEqual(divStartTag, xmlDeclVersion11Utf8));
        msAssert.isFalse(HtmlNode.areEqual(divEndTag, xmlDeclVersion11Utf8));
        msAssert.isFalse(HtmlNode.areEqual(cdataSection, xmlDeclVersion11Utf8));
        msAssert.isFalse(HtmlNode.areEqual(cdataSection, docTypeDeclaration));
        msAssert.isFalse(HtmlNode.areEqual(cdataSection, paragraphStartTag));
        msAssert.isFalse(HtmlNode.areEqual(cdataSection, downlevelRevealedOpen));
        msAssert.isFalse(HtmlNode.areEqual(cdataSection, htmlComment));
        msAssert.isFalse(HtmlNode.areEqual(downlevelRevealedOpen, xmlDeclVersion11Utf8));
        msAssert.isFalse(HtmlNode.areEqual(downlevelRevealedOpen, divStartTag));
        // A downlevel close tag matches neither a downlevel open tag nor a plain end tag.
        msAssert.isFalse(HtmlNode.areEqual(downlevelRevealedClose, downlevelRevealedOpen));
        msAssert.isFalse(HtmlNode.areEqual(downlevelRevealedClose, divEndTag));
        // The text node and the downlevel open tag both hold "xxx", yet the result is false,
        // because identical text does not bridge different node types.
        msAssert.isFalse(HtmlNode.areEqual(textualSpan, downlevelRevealedOpen));
        msAssert.isFalse(HtmlNode.areEqual(textualSpan, downlevelRevealedClose));
        msAssert.isFalse(HtmlNode.areEqual(textualSpan, divStartTag));
        // Likewise, a text node and a CDATA section both holding "xxx" must compare false.
        msAssert.isFalse(HtmlNode.areEqual(textualSpan, cdataSection));
    }

}
