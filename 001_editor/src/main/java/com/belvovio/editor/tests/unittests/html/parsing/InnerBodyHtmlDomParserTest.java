/*
 * Checks that raw HTML text becomes the expected node tree by running it through HtmlParser.parse
 * to a Document2, then HtmlDocumentBuilder.build to an HtmlDom. Every test repeats the same steps:
 * read a sample file, parse, build, assert each stage is non-null, turn the nodes from getNodes
 * into strings, then compare them with a hand-written list of expected names. The tests share no
 * fields and can run in any order; they differ only in the sample file and the expected list. Some
 * also check the body's direct children or count img elements found through the underlying
 * document.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.parsing.HtmlDocumentBuilder;
import com.belvovio.editor.htmlcss.dom.parsing.HtmlParser;
import com.belvovio.editor.htmlcss.dom.DomItem;
import com.belvovio.editor.htmlcss.dom.model.Document2;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.Element;
import com.belvovio.editor.htmlcss.tools.CollectionTools;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.runtime.port.ms.System.StringComparer;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Each test reads one sample page from the AngularOutputSample folder, parses it, builds an
 * HtmlDom and checks the nodes it produces. The expected names are tag names or "#text",
 * matched case-insensitively against each node's toString().
 */
@Test
public class InnerBodyHtmlDomParserTest {
    /**
     * Two sample pages must yield the same tree, three div children under body each holding p,
     * span and text. This test and testSimpleTestInvalidHtml assert identical structure.
     */
    @Public
    @Test
    public final void testSimpleTestHtml() {
        // The name is relative to the AngularOutputSample folder, which the concat call below
        // prefixes before the path is joined to the samples root.
        String file_name = "SimpleTest.html";
        // File.readAllText throws if the sample is missing, so a bad path fails the test here,
        // before any parser assertion runs.
        String html = File.readAllText(
                Path.combine(TestPaths.getSamplesPath(), StringExtensions.concat("AngularOutputSample\\", file_name))
        );
        msAssert.isNotNull(html);
        // parse always receives 0 as its second argument in this class, so this option is never
        // varied by these tests.
        Document2 document = HtmlParser.parse(html, 0);
        msAssert.isNotNull(document);
        // The builder turns the parsed Document2 into the HtmlDom whose body and getNodes results
        // the assertions below inspect, and it always receives true here.
        HtmlDom htmlDocument = HtmlDocumentBuilder.build(document, true);
        msAssert.isNotNull(htmlDocument);

        // getChildCount counts only the body's direct children, so the p, span and text nodes
        // inside each div do not raise the expected 3.
        msAssert.areEqual(3, htmlDocument.getBody().getChildCount());
        // The cast to HtmlElement also acts as a check: if the first child were a text node
        // instead of an element, the test would fail with a ClassCastException rather than an
        // assertion message.
        msAssert.areEqual("div", ((HtmlElement) htmlDocument.getBody().getChildNodes().get(0).getNode()).getElementName());
        msAssert.areEqual("div", ((HtmlElement) htmlDocument.getBody().getChildNodes().get(1).getNode()).getElementName());
        msAssert.areEqual("div", ((HtmlElement) htmlDocument.getBody().getChildNodes().get(2).getNode()).getElementName());

        // getNodes returns the whole tree, html, head and title included, not just body content,
        // which is why every expected list below starts with those names.
        List<DomItem> domItems = htmlDocument.getNodes();
        msAssert.isNotNull(domItems);
        List<String> itemNames = new List<String>();
        // Each node is reduced to its toString text, so the comparison depends on toString giving
        // the tag name for elements and "#text" for text nodes.
        for (DomItem domItem : domItems) {
            itemNames.add(domItem.toString());
        }
        msAssert.isNotEmpty(itemNames);

        // The list holds 16 names, four for the document frame plus div, p, span and "#text" for
        // each of the three divs, and repeats are counted in that size.
        List<String> checkNames = new List<String>();
        checkNames.addItem("html");
        checkNames.addItem("head");
        checkNames.addItem("title");
        checkNames.addItem("body");
        // first div
        checkNames.addItem("div");
        checkNames.addItem("p");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        // second div
        checkNames.addItem("div");
        checkNames.addItem("p");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        // third div
        checkNames.addItem("div");
        checkNames.addItem("p");
        checkNames.addItem("span");
        checkNames.addItem("#text");

        // The test passes only when countCommon, using an ordinal case-insensitive comparer,
        // returns exactly the size of the expected list, 16 here; "DIV" and "div" count as equal.
        msAssert.areEqual(checkNames.size(),
                CollectionTools.countCommon(itemNames, checkNames, StringComparer.getOrdinalIgnoreCase()));
    }

    @Public
    @Test
    public final void testSimpleTestInvalidHtml() {
        // This sample differs from SimpleTest.html, yet the assertions below are the same line for
        // line, so the builder must produce the same three-div body from it.
        String file_name = "SimpleTestInvalid.html";
        String html = File.readAllText(
                Path.combine(TestPaths.getSamplesPath(), StringExtensions.concat("AngularOutputSample\\", file_name))
        );
        msAssert.isNotNull(html);
        Document2 document = HtmlParser.parse(html, 0);
        msAssert.isNotNull(document);
        HtmlDom htmlDocument = HtmlDocumentBuilder.build(document, true);
        msAssert.isNotNull(htmlDocument);

        // Expecting 3 body children here means the malformed input must still close each div,
        // rather than nesting the later divs inside the first.
        msAssert.areEqual(3, htmlDocument.getBody().getChildCount());
        msAssert.areEqual("div", ((HtmlElement) htmlDocument.getBody().getChildNodes().get(0).getNode()).getElementName());
        msAssert.areEqual("div", ((HtmlElement) htmlDocument.getBody().getChildNodes().get(1).getNode()).getElementName());
        msAssert.areEqual("div", ((HtmlElement) htmlDocument.getBody().getChildNodes().get(2).getNode()).getElementName());

        List<DomItem> domItems = htmlDocument.getNodes();
        msAssert.isNotNull(domItems);
        List<String> itemNames = new List<String>();
        for (DomItem domItem : domItems) {
            itemNames.add(domItem.toString());
        }
        msAssert.isNotEmpty(itemNames);

        List<String> checkNames = new List<String>();
        checkNames.addItem("html");
        checkNames.addItem("head");
        checkNames.addItem("title");
        checkNames.addItem("body");
        // first div
        checkNames.addItem("div");
        checkNames.addItem("p");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        // second div
        checkNames.addItem("div");
        checkNames.addItem("p");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        // third div
        checkNames.addItem("div");
        checkNames.addItem("p");
        checkNames.addItem("span");
        checkNames.addItem("#text");

        // The target is 16, the same as the valid sample, so the invalid page must not lose or add
        // any of the expected names.
        msAssert.areEqual(checkNames.size(),
                CollectionTools.countCommon(itemNames, checkNames, StringComparer.getOrdinalIgnoreCase()));
    }

    /**
     * Unlike the first two tests, this one makes no claim about body's direct children and checks
     * only the flattened name list.
     */
    @Public
    @Test
    public final void testSimpleTest2() {
        String file_name = "SimpleTest2.html";
        String html = File.readAllText(
                Path.combine(TestPaths.getSamplesPath(), StringExtensions.concat("AngularOutputSample\\", file_name))
        );
        msAssert.isNotNull(html);
        Document2 document = HtmlParser.parse(html, 0);
        msAssert.isNotNull(document);
        HtmlDom htmlDocument = HtmlDocumentBuilder.build(document, true);
        msAssert.isNotNull(htmlDocument);

        List<DomItem> domItems = htmlDocument.getNodes();
        msAssert.isNotNull(domItems);
        List<String> itemNames = new List<String>();
        for (DomItem domItem : domItems) {
            itemNames.add(domItem.toString());
        }
        msAssert.isNotEmpty(itemNames);

        // The list has 12 entries: four frame names, then p with text, div with p, text, span and
        // two more text nodes.
        List<String> checkNames = new List<String>();
        checkNames.addItem("html");
        checkNames.addItem("head");
        checkNames.addItem("title");
        checkNames.addItem("body");
        // Text appears directly under p and div here, not only under span, so the test also covers
        // text mixed with inline elements.
        checkNames.addItem("p");
        checkNames.addItem("#text");
        checkNames.addItem("div");
        checkNames.addItem("p");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");

        // A passing run needs countCommon to report 12, the number of expected names including the
        // four "#text" repeats.
        msAssert.areEqual(checkNames.size(),
                CollectionTools.countCommon(itemNames, checkNames, StringComparer.getOrdinalIgnoreCase()));
    }

    @Public
    @Test
    public final void testSampleDoc1Float() {
        // The subfolder name is part of the relative path, giving
        // AngularOutputSample\SampleDoc1_docx_float\SampleDoc1_docx_float.html before it is joined
        // to the samples root.
        String file_name = "SampleDoc1_docx_float\\SampleDoc1_docx_float.html";
        String html = File.readAllText(
                Path.combine(TestPaths.getSamplesPath(), StringExtensions.concat("AngularOutputSample\\", file_name))
        );
        msAssert.isNotNull(html);
        Document2 document = HtmlParser.parse(html, 0);
        msAssert.isNotNull(document);
        HtmlDom htmlDocument = HtmlDocumentBuilder.build(document, true);
        msAssert.isNotNull(htmlDocument);

        List<DomItem> domItems = htmlDocument.getNodes();
        msAssert.isNotNull(domItems);
        List<String> itemNames = new List<String>();
        for (DomItem domItem : domItems) {
            itemNames.add(domItem.toString());
        }
        msAssert.isNotEmpty(itemNames);

        // The expected list totals 57 names: 6 for the frame and two divs, 3 each for the h1 and
        // h2 groups, 2 for p with text, 42 for fourteen span groups and one trailing a.
        List<String> checkNames = new List<String>();
        checkNames.addItem("html");
        checkNames.addItem("head");
        checkNames.addItem("title");
        checkNames.addItem("body");
        checkNames.addItem("div");
        checkNames.addItem("div");
        // h1
        checkNames.addItem("h1");
        checkNames.addItem("a");
        checkNames.addItem("#text");
        // h2
        checkNames.addItem("h2");
        checkNames.addItem("a");
        checkNames.addItem("#text");
        // p
        checkNames.addItem("p");
        checkNames.addItem("#text");

        // Each span group is span followed by two "#text" entries. It appears fourteen times,
        // giving 42 names.
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");

        // The single anchor at the end is separate from the anchors inside h1 and h2, so "a"
        // appears three times in this list.
        checkNames.addItem("a");

        // Passing requires countCommon to report 57, the full size of the expected list above.
        msAssert.areEqual(checkNames.size(),
                CollectionTools.countCommon(itemNames, checkNames, StringComparer.getOrdinalIgnoreCase()));
    }

    @Public
    @Test
    public final void testSampleDoc1Paginal() {
        // This sample uses the same folder layout as the float sample, so only the file name
        // changes while the parse and build steps stay the same.
        String file_name = "SampleDoc1_docx_paginal\\SampleDoc1_docx_paginal.html";
        String html = File.readAllText(
                Path.combine(TestPaths.getSamplesPath(), StringExtensions.concat("AngularOutputSample\\", file_name))
        );
        msAssert.isNotNull(html);
        Document2 document = HtmlParser.parse(html, 0);
        msAssert.isNotNull(document);
        HtmlDom htmlDocument = HtmlDocumentBuilder.build(document, true);
        msAssert.isNotNull(htmlDocument);

        List<DomItem> domItems = htmlDocument.getNodes();
        msAssert.isNotNull(domItems);
        List<String> itemNames = new List<String>();
        for (DomItem domItem : domItems) {
            itemNames.add(domItem.toString());
        }
        msAssert.isNotEmpty(itemNames);

        List<String> checkNames = new List<String>();
        checkNames.addItem("html");
        checkNames.addItem("head");
        checkNames.addItem("title");
        checkNames.addItem("body");
        // Before the headings, this layout adds div, span, text, two divs, text and another div,
        // eight names more than the float sample's two divs.
        checkNames.addItem("div");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("div");
        checkNames.addItem("div");
        checkNames.addItem("#text");
        checkNames.addItem("div");
        // h1
        checkNames.addItem("h1");
        checkNames.addItem("a");
        checkNames.addItem("#text");
        // h2
        checkNames.addItem("h2");
        checkNames.addItem("a");
        checkNames.addItem("#text");
        // p
        checkNames.addItem("p");
        checkNames.addItem("#text");

        // Sixteen span groups of three names follow, 48 entries, two groups more than the float
        // sample.
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("#text");

        checkNames.addItem("a");

        // The expected total is 68: 11 frame and wrapper names, 3 for h1, 3 for h2, 2 for p, 48
        // for spans and 1 for the trailing a.
        msAssert.areEqual(checkNames.size(),
                CollectionTools.countCommon(itemNames, checkNames, StringComparer.getOrdinalIgnoreCase()));
    }

    @Public
    @Test
    public final void testComplexTestPptx() {
        // The sample is read from the ComplexTest_pptx subfolder of AngularOutputSample.
        String file_name = "ComplexTest_pptx\\ComplexTest_pptx.html";
        String html = File.readAllText(
                Path.combine(TestPaths.getSamplesPath(), StringExtensions.concat("AngularOutputSample\\", file_name))
        );
        msAssert.isNotNull(html);
        Document2 document = HtmlParser.parse(html, 0);
        msAssert.isNotNull(document);
        HtmlDom htmlDocument = HtmlDocumentBuilder.build(document, true);
        msAssert.isNotNull(htmlDocument);

        List<DomItem> domItems = htmlDocument.getNodes();
        msAssert.isNotNull(domItems);
        List<String> itemNames = new List<String>();
        for (DomItem domItem : domItems) {
            itemNames.add(domItem.toString());
        }
        msAssert.isNotEmpty(itemNames);

        List<String> checkNames = new List<String>();
        // The list has 29 names: 5 for the frame and outer div, 6 for the paragraph block and 18
        // for the list block.
        checkNames.addItem("html");
        checkNames.addItem("head");
        checkNames.addItem("title");
        checkNames.addItem("body");
        checkNames.addItem("div");
        // paragraph
        checkNames.addItem("div");
        checkNames.addItem("div");
        checkNames.addItem("div");
        checkNames.addItem("p");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        // lists
        checkNames.addItem("div");
        checkNames.addItem("div");
        // Four ul, li, span, text groups follow, one after another. Each ul holds a single li in
        // this expected list.
        checkNames.addItem("ul");
        checkNames.addItem("li");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("ul");
        checkNames.addItem("li");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("ul");
        checkNames.addItem("li");
        checkNames.addItem("span");
        checkNames.addItem("#text");
        checkNames.addItem("ul");
        checkNames.addItem("li");
        checkNames.addItem("span");
        checkNames.addItem("#text");

        // A pass means countCommon reports 29 for the names collected from getNodes.
        msAssert.areEqual(checkNames.size(),
                CollectionTools.countCommon(itemNames, checkNames, StringComparer.getOrdinalIgnoreCase()));
    }

    @Public
    @Test
    public final void testSampleFileXlsx() {
        // Cells read from this sample become one table, and the test also counts the img elements
        // it contains.
        String file_name = "SampleFile_xlsx\\SampleFile_xlsx.html";
        String html = File.readAllText(
                Path.combine(TestPaths.getSamplesPath(), StringExtensions.concat("AngularOutputSample\\", file_name))
        );
        msAssert.isNotNull(html);
        Document2 document = HtmlParser.parse(html, 0);
        msAssert.isNotNull(document);
        HtmlDom htmlDocument = HtmlDocumentBuilder.build(document, true);
        msAssert.isNotNull(htmlDocument);

        List<DomItem> domItems = htmlDocument.getNodes();
        msAssert.isNotNull(domItems);
        List<String> itemNames = new List<String>();
        for (DomItem domItem : domItems) {
            itemNames.add(domItem.toString());
        }
        msAssert.isNotEmpty(itemNames);

        List<String> checkNames = new List<String>();
        // head
        checkNames.addItem("html");
        checkNames.addItem("head");
        checkNames.addItem("title");
        // body
        checkNames.addItem("body");
        // table
        checkNames.addItem("table");
        // With tbody included, table and tbody add 2 names after body, so the table rows start at
        // position 8 of the list.
        checkNames.addItem("tbody");
        // row
        checkNames.addItem("tr");
        // cells
        for (int i = 0; i < 29; i++) {
            // The loop adds 29 cells, each as td then "#text", 58 names for the first row.
            checkNames.addItem("td");
            checkNames.addItem("#text");
        }
        // row
        checkNames.addItem("tr");
        // cell
        checkNames.addItem("td");
        checkNames.addItem("#text");

        // check images
        List<Element> images = htmlDocument.getDocument().getElementsByTagName("img");
        // Images are found through getDocument().getElementsByTagName, not through the getNodes
        // list, and no img names appear in the expected list above. The sample must contain
        // exactly 44 of them.
        msAssert.areEqual(44, images.size());
        // Only the first two entries are checked for null, through get_Item; the remaining 42 are
        // counted but not inspected.
        msAssert.isNotNull(images.get_Item(0));
        msAssert.isNotNull(images.get_Item(1));

        // The expected total is 68: 7 names through the first tr, 58 for its cells and 3 for the
        // second row's tr, td and text.
        msAssert.areEqual(checkNames.size(),
                CollectionTools.countCommon(itemNames, checkNames, StringComparer.getOrdinalIgnoreCase()));
    }
}
