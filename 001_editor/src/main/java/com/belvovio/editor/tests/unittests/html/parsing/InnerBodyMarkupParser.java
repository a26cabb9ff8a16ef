/*
 * Checks that HtmlParser turns the inner body markup of four saved samples into the expected node
 * sequence at both ends of each file. Each test reads one HTML file from the test data directory
 * and parses it with HtmlParser.parse, passing 0 as the second argument. It then probes single
 * nodes of the Document2 result through nodeAt, counting positive indexes from the start and
 * negative ones from the end. Start tags, text runs and end tags all come back as separate nodes,
 * and every probed node has the result itself as its parent, so the checks read the output as one
 * flat chain of siblings. For each node the tests check its links to its neighbours and its kind;
 * for elements they also check the tag name, the void flag and the attributes in source order. The
 * tests keep no fields, so they share no state and can run in any order.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.markup.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.markup.parser.HtmlParser;
import com.belvovio.editor.htmlcss.markup.nodes.EndTag;
import com.belvovio.editor.htmlcss.markup.nodes.HtmlNode;
import com.belvovio.editor.htmlcss.markup.nodes.Document2;
import com.belvovio.editor.htmlcss.markup.nodes.Element;
import com.belvovio.editor.htmlcss.markup.nodes.TextNode;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class InnerBodyMarkupParser {

    /**
     * Sample under SampleDoc1_docx_float: checks the first four nodes, which open with a div of
     * class documentMainContent, then one text node five from the end, and finally the div end tag
     * that ends the chain.
     */
    @Test
    @Public
    public final void testSampleDoc1Float() {
        // Check parsing
        String relativePath = "SampleDoc1_docx_float\\SampleDoc1_docx_float.html";
        // Path.combine joins the test data directory with the concatenated relative path, which
        // here is AngularOutputSample\\SampleDoc1_docx_float\\SampleDoc1_docx_float.html, with the
        // backslashes written into the strings as given.
        String html = File.readAllText(Path.combine(TestPaths.getDataDirectory(),
                StringExtensions.concat(new String[]{"AngularOutputSample\\", "SampleDoc1_docx_float\\SampleDoc1_docx_float.html"})));
        msAssert.isNotNull(html);
        // The Document2 returned is both the container that nodeAt queries and the parent object
        // that each probed node must report.
        Document2 _result = HtmlParser.parse(html, 0);
        msAssert.isNotNull(_result);
        {
            // Index 1 is the first node of the chain, because its previous sibling must be null;
            // nodeAt(0) is never probed in these tests.
            HtmlNode node = _result.nodeAt(1);
            msAssert.isNotNull(node);
            // areSame compares by identity, so the node must point at this very Document2 object
            // and not at an equal copy; the h1 and a elements further in must also have the
            // document as their parent.
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            // The node kind is asserted by converting the node with Operators.as and then
            // requiring a non-null result.
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            // Attributes are read by position through get_Item, so the parser must keep them in
            // source order; here the list holds exactly one pair, class with the value
            // documentMainContent.
            msAssert.areEqual(1, el.getAttributes().size());
            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("documentMainContent", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("div", el.getTagName());
        }

        {
            // The second div carries no attributes, and the parser reports that as a null
            // attribute list rather than an empty one, which is what isNull checks.
            HtmlNode node = _result.nodeAt(2);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            // The previous sibling must be non-null and must also be the very node returned by
            // nodeAt(1), so the sibling links and the index order agree.
            msAssert.areSame(_result.nodeAt(1), node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNull(el.getAttributes());
            msAssert.areEqual("div", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(3);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.areSame(_result.nodeAt(2), node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.areEqual(1, el.getAttributes().size());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("Heading1", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("h1", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(4);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.areSame(_result.nodeAt(3), node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.areEqual(1, el.getAttributes().size());
            msAssert.isNotNull(el.getAttributes());
            // The anchor's only attribute is id, and it still parses as an ordinary non-void
            // element with that single pair.
            msAssert.areEqual("id", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("_Toc465352669", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("a", el.getTagName());
        }

        {
            // Negative indexes count back from the end, so -1 is the last node and -5 is the fifth
            // from last; here that is a text node whose neighbours must be the nodes at -6 and -4.
            HtmlNode node = _result.nodeAt(-5);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.areSame(_result.nodeAt(-6), node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            msAssert.areSame(_result.nodeAt(-4), node.getNextSibling());
            TextNode text = Operators.as(node, TextNode.class);
            msAssert.isNotNull(text);
            // The text is compared whole, including the trailing full stop, so that run of
            // characters must come back as a single TextNode.
            msAssert.areEqual("First end footnote on page #3.", text.getText());
        }

        {
            // The last node is a div end tag: its null next sibling marks the end of the chain,
            // and its previous sibling must be the node at -2.
            HtmlNode node = _result.nodeAt(-1);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.areSame(_result.nodeAt(-2), node.getPreviousSibling());
            msAssert.isNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            // An EndTag reports the bare tag name div, in the same form that a start Element gives
            // from getTagName.
            msAssert.areEqual("div", end.getTagName());
        }
    }

    /**
     * Sample under SampleDoc1_docx_paginal: the chain opens with the same documentMainContent div
     * as the float sample, followed by a sectionSeparator span, its text, its end tag and then a
     * section div.
     */
    @Test
    @Public
    public final void testSampleDoc1Paginal() {
        // Check parsing
        String relativePath = "SampleDoc1_docx_paginal\\SampleDoc1_docx_paginal.html";
        String html = File.readAllText(Path.combine(TestPaths.getDataDirectory(),
                StringExtensions.concat(new String[]{"AngularOutputSample\\", "SampleDoc1_docx_paginal\\SampleDoc1_docx_paginal.html"})));
        msAssert.isNotNull(html);
        Document2 _result = HtmlParser.parse(html, 0);
        msAssert.isNotNull(_result);
        {
            HtmlNode node = _result.nodeAt(1);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            // As in every test here, the node at index 1 must have no previous sibling.
            msAssert.isNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(1, el.getAttributes().size());
            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("documentMainContent", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("div", el.getTagName());
        }

        {
            // Unlike the float test, the middle blocks here only check that both neighbours exist,
            // not which nodes they are.
            HtmlNode node = _result.nodeAt(2);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(1, el.getAttributes().size());
            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("sectionSeparator", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("span", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(3);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            // The text inside the span is a sibling of the span, not its child, since its parent
            // must be the document.
            TextNode text = Operators.as(node, TextNode.class);
            msAssert.isNotNull(text);
            // Entity references stay as written. The text is compared with the six characters
            // "&nbsp;", not with a decoded space character.
            msAssert.areEqual("&nbsp;", text.getText());
        }

        {
            HtmlNode node = _result.nodeAt(4);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            // The span's end tag is a node of its own at index 4, so the short run of start span,
            // text and end span takes three consecutive indexes, 2 to 4.
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("span", end.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(5);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            // Two attributes are checked in order: class at position 0 with the value section,
            // then data-page-type at position 1 with the value A4_Portrait; a parser that swapped
            // them would fail these checks.
            msAssert.areEqual(2, el.getAttributes().size());
            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("section", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("data-page-type", el.getAttributes().get_Item(1).getName());
            msAssert.areEqual("A4_Portrait", el.getAttributes().get_Item(1).getValue());
            msAssert.areEqual("div", el.getTagName());
        }

        {
            // The end of the paginal sample mirrors nodes 2 to 4 at the start: a separator span,
            // its "&nbsp;" text and its end tag, all just before the closing div.
            HtmlNode node = _result.nodeAt(-4);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            // These are the same checks as for node 2: a non-void span with one class attribute,
            // sectionSeparator.
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(1, el.getAttributes().size());
            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("sectionSeparator", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("span", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(-3);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            TextNode text = Operators.as(node, TextNode.class);
            msAssert.isNotNull(text);
            msAssert.areEqual("&nbsp;", text.getText());
        }

        {
            HtmlNode node = _result.nodeAt(-2);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            // Each span end tag sits two indexes after its start tag, at 4 after 2 and at -2 after
            // -4, with the text between them.
            msAssert.isNotNull(end);
            msAssert.areEqual("span", end.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(-1);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            // The final div end tag must directly follow the span end tag at -2, so no node sits
            // between them.
            msAssert.areSame(_result.nodeAt(-2), node.getPreviousSibling());
            msAssert.isNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("div", end.getTagName());
        }
    }

    /**
     * Sample under ComplexTest_pptx: the first seven nodes are six start tags (div, div, div, div,
     * p, span) followed by a text node, and the last four are an img followed by three div end
     * tags.
     */
    @Test
    @Public
    public final void testComplexTestPptx() {
        // Check parsing
        String relativePath = "ComplexTest_pptx\\ComplexTest_pptx.html";
        String html = File.readAllText(Path.combine(TestPaths.getDataDirectory(),
                StringExtensions.concat(new String[]{"AngularOutputSample\\", "ComplexTest_pptx\\ComplexTest_pptx.html"})));
        msAssert.isNotNull(html);
        Document2 _result = HtmlParser.parse(html, 0);
        msAssert.isNotNull(_result);
        {
            HtmlNode node = _result.nodeAt(1);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            // Three attributes are read back as strings in order: class slide, data-orientation
            // Portrait and data-slide-layout "0"; numeric-looking values such as "0" stay text and
            // are compared as strings.
            msAssert.areEqual(3, el.getAttributes().size());
            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("slide", el.getAttributes().get_Item(0).getValue());

            msAssert.areEqual("data-orientation", el.getAttributes().get_Item(1).getName());
            msAssert.areEqual("Portrait", el.getAttributes().get_Item(1).getValue());

            msAssert.areEqual("data-slide-layout", el.getAttributes().get_Item(2).getName());
            msAssert.areEqual("0", el.getAttributes().get_Item(2).getValue());
            msAssert.areEqual("div", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(2);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(3, el.getAttributes().size());
            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            // A value with a space inside stays one attribute, so "masterShapes masterBackground"
            // is a single class value and not two entries.
            msAssert.areEqual("masterShapes masterBackground", el.getAttributes().get_Item(0).getValue());

            msAssert.areEqual("contenteditable", el.getAttributes().get_Item(1).getName());
            msAssert.areEqual("false", el.getAttributes().get_Item(1).getValue());

            msAssert.areEqual("data-fill-type", el.getAttributes().get_Item(2).getName());
            // The value "-1" keeps its minus sign and is compared as text.
            msAssert.areEqual("-1", el.getAttributes().get_Item(2).getValue());
            msAssert.areEqual("div", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(3);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            // This div has six attributes, the most checked on one element here, and positions 0
            // to 5 pin their order from style through data-shape-figure.
            msAssert.areEqual(6, el.getAttributes().size());

            msAssert.areEqual("style", el.getAttributes().get_Item(0).getName());
            // Values with colons, semicolons and inner spaces, such as "display: none;", "0;0;0;0"
            // and "Title Placeholder 1", are kept exactly as written.
            msAssert.areEqual("display: none;", el.getAttributes().get_Item(0).getValue());

            msAssert.areEqual("data-shape-name", el.getAttributes().get_Item(1).getName());
            msAssert.areEqual("Title Placeholder 1", el.getAttributes().get_Item(1).getValue());

            msAssert.areEqual("data-shape-placeholder", el.getAttributes().get_Item(2).getName());
            msAssert.areEqual("0;0;0;0", el.getAttributes().get_Item(2).getValue());

            msAssert.areEqual("data-fill-type", el.getAttributes().get_Item(3).getName());
            msAssert.areEqual("0", el.getAttributes().get_Item(3).getValue());

            msAssert.areEqual("data-shape-type", el.getAttributes().get_Item(4).getName());
            msAssert.areEqual("AutoShape", el.getAttributes().get_Item(4).getValue());

            msAssert.areEqual("data-shape-figure", el.getAttributes().get_Item(5).getName());
            // The check at position 5 shows that all six attributes were kept; a dropped attribute
            // would shift every later name to a lower position.
            msAssert.areEqual("5", el.getAttributes().get_Item(5).getValue());
            msAssert.areEqual("div", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(4);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(1, el.getAttributes().size());

            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("div001", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("div", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(5);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(1, el.getAttributes().size());

            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("para001", el.getAttributes().get_Item(0).getValue());
            // The p element at index 5 is followed by a span at 6 and that span's text at 7, and
            // all three are still siblings under the document.
            msAssert.areEqual("p", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(6);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(1, el.getAttributes().size());

            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("text001", el.getAttributes().get_Item(0).getValue());
            msAssert.areEqual("span", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(7);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            TextNode text = Operators.as(node, TextNode.class);
            msAssert.isNotNull(text);
            // The text node at index 7 holds the whole run "Click to edit Master title style",
            // spaces included.
            msAssert.areEqual("Click to edit Master title style", text.getText());
        }

        {
            HtmlNode node = _result.nodeAt(-4);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            // img is the only element in these tests for which isVoidElement is true, and with no
            // end tag of its own it is followed at -3 by a div end tag rather than an img end tag.
            msAssert.isTrue(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(2, el.getAttributes().size());

            msAssert.areEqual("id", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("img003", el.getAttributes().get_Item(0).getValue());

            msAssert.areEqual("src", el.getAttributes().get_Item(1).getName());
            // The src value is kept exactly as written, including its ../ segments and the space
            // in "Picture 2.png".
            msAssert.areEqual("../../../Output/ComplexTest.pptx/resources/Picture 2.png", el.getAttributes().get_Item(1).getValue());
            msAssert.areEqual("img", el.getTagName());
        }

        {
            // The last three nodes are all div end tags, each at its own index, so closing tags
            // that come in a row are not merged into one node.
            HtmlNode node = _result.nodeAt(-3);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("div", end.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(-2);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("div", end.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(-1);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            // Only the final node has a null next sibling; the two div end tags before it each
            // still have one.
            msAssert.isNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("div", end.getTagName());
        }
    }

    /**
     * Spreadsheet sample. It is a single table whose cells hold "&nbsp;" text.
     */
    @Test
    @Public
    public final void testSampleFileXlsx() {
        // Check parsing
        String relativePath = "SampleFile_xlsx\\SampleFile_xlsx.html";
        String html = File.readAllText(Path.combine(TestPaths.getDataDirectory(),
                StringExtensions.concat(new String[]{"AngularOutputSample\\", "SampleFile_xlsx\\SampleFile_xlsx.html"})));
        msAssert.isNotNull(html);
        Document2 _result = HtmlParser.parse(html, 0);
        msAssert.isNotNull(_result);
        {
            // This chain starts with the table element itself, whose five attributes come back in
            // source order, with style first and cellpadding last.
            HtmlNode node = _result.nodeAt(1);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(5, el.getAttributes().size());

            msAssert.areEqual("style", el.getAttributes().get_Item(0).getName());
            // The whole style text, with its spaces and three semicolon-ended declarations, forms
            // one value string.
            msAssert.areEqual("border-collapse: collapse; table-layout: fixed; width: 1834pt;", el.getAttributes().get_Item(0).getValue());

            msAssert.areEqual("border", el.getAttributes().get_Item(1).getName());
            msAssert.areEqual("0", el.getAttributes().get_Item(1).getValue());

            msAssert.areEqual("width", el.getAttributes().get_Item(2).getName());
            // The width attribute keeps "2446" as text; the 1834pt inside style is only part of
            // the style string.
            msAssert.areEqual("2446", el.getAttributes().get_Item(2).getValue());

            msAssert.areEqual("cellspacing", el.getAttributes().get_Item(3).getName());
            msAssert.areEqual("0", el.getAttributes().get_Item(3).getValue());

            msAssert.areEqual("cellpadding", el.getAttributes().get_Item(4).getName());
            msAssert.areEqual("0", el.getAttributes().get_Item(4).getValue());
            msAssert.areEqual("table", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(2);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            // tbody has no attributes, so getAttributes() returns null, as it does for the second
            // div in the float test.
            msAssert.isNull(el.getAttributes());
            msAssert.areEqual("tbody", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(3);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            msAssert.areEqual(2, el.getAttributes().size());

            msAssert.areEqual("id", el.getAttributes().get_Item(0).getName());
            // The row's id, r0, comes before its style, matching the order asserted by position.
            msAssert.areEqual("r0", el.getAttributes().get_Item(0).getValue());

            msAssert.areEqual("style", el.getAttributes().get_Item(1).getName());
            msAssert.areEqual("mso-height-source: userset; height: 12.75pt;", el.getAttributes().get_Item(1).getValue());
            msAssert.areEqual("tr", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(4);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            Element el = Operators.as(node, Element.class);
            msAssert.isNotNull(el);
            msAssert.isFalse(el.isVoidElement());
            msAssert.isNotNull(el.getAttributes());
            // The cell has three attributes: class, style and height. The name height appears both
            // as a property inside the style string and as a separate attribute with the value
            // "17", and the two are checked as distinct entries.
            msAssert.areEqual(3, el.getAttributes().size());

            msAssert.areEqual("class", el.getAttributes().get_Item(0).getName());
            msAssert.areEqual("x19", el.getAttributes().get_Item(0).getValue());

            msAssert.areEqual("style", el.getAttributes().get_Item(1).getName());
            msAssert.areEqual("height: 12.75pt;", el.getAttributes().get_Item(1).getValue());

            msAssert.areEqual("height", el.getAttributes().get_Item(2).getName());
            msAssert.areEqual("17", el.getAttributes().get_Item(2).getValue());
            msAssert.areEqual("td", el.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(5);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            TextNode text = Operators.as(node, TextNode.class);
            msAssert.isNotNull(text);
            // The cell text is the entity as written, so the row opens with the run tr, td, text,
            // end td at indexes 3 to 6.
            msAssert.areEqual("&nbsp;", text.getText());
        }

        {
            HtmlNode node = _result.nodeAt(6);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("td", end.getTagName());
        }

        {
            // From the end, the chain unwinds as text, end td, end tr, end tbody and end table at
            // -5 to -1, mirroring the opening table, tbody, tr, td and text.
            HtmlNode node = _result.nodeAt(-5);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            TextNode text = Operators.as(node, TextNode.class);
            msAssert.isNotNull(text);
            msAssert.areEqual("&nbsp;", text.getText());
        }

        {
            HtmlNode node = _result.nodeAt(-4);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("td", end.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(-3);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("tr", end.getTagName());
        }

        {
            HtmlNode node = _result.nodeAt(-2);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNotNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("tbody", end.getTagName());
        }

        {
            // The table end tag is the last node, with no next sibling, and closes the chain that
            // began with the table start tag at index 1.
            HtmlNode node = _result.nodeAt(-1);
            msAssert.isNotNull(node);
            msAssert.areSame(node.getParent(), _result);
            msAssert.isNotNull(node.getPreviousSibling());
            msAssert.isNull(node.getNextSibling());
            EndTag end = Operators.as(node, EndTag.class);
            msAssert.isNotNull(end);
            msAssert.areEqual("table", end.getTagName());
        }
    }
}
