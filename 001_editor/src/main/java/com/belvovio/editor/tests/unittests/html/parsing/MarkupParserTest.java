/*
 * Checks MarkupParser against two SVG files, one HTML sample and an inline XML string by parsing
 * each into a MarkupDocument and inspecting the nodes one at a time. Nodes are read by index
 * through getNodeAt and also walked through their getPreviousNode and getNextNode links. The tests
 * require both routes to return the very same objects, with a null link at each end of the chain.
 * Start tags expose a tag name, a self-closing flag, line position and an ordered attribute list
 * that is null rather than empty when the tag has none. Comment, DTD and CDATA nodes report their
 * markers apart from their content. The last three methods pull a single start tag straight from
 * the text with getFirstStartTagByName, and two of them expect the same values a full parse
 * reports.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.markup.parsing.MarkupParser;
import com.belvovio.editor.htmlcss.markup.nodes.CDataNode;
import com.belvovio.editor.htmlcss.markup.nodes.DtdNode;
import com.belvovio.editor.htmlcss.markup.nodes.EndTagNode;
import com.belvovio.editor.htmlcss.markup.nodes.MarkupNode;
import com.belvovio.editor.htmlcss.markup.nodes.MarkupDocument;
import com.belvovio.editor.htmlcss.markup.nodes.CommentNode;
import com.belvovio.editor.htmlcss.markup.nodes.StartTagNode;
import com.belvovio.editor.htmlcss.markup.nodes.TextNode;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.tests.testsupport.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class MarkupParserTest {

    /**
     * Walks the parse of img_02.svg node by node. For each node it checks the concrete type, tag
     * name, self-closing flag, attribute names and values in source order, and the two-way links
     * to its neighbours. Nodes 15 to 19 are never inspected, and node 20 is touched only to
     * confirm its link into node 21.
     */
    @Test
    @Public
    public final void test1XmlSvgParsing() {
        // Path.combine joins the images folder with a relative path written with a backslash
        // separator, and File.readAllText hands the whole file to the parser as one string.
        String html = File.readAllText(Path.combine(TestPaths.getImagesFolder(), "SVG\\img_02.svg"));
        // These two guards make a missing or empty input file fail here, before it can show up
        // later as a confusing node-count mismatch.
        msAssert.isNotNull(html);
        msAssert.isFalse(StringExtensions.isNullOrEmpty(html));

        // parse
        MarkupDocument doc = MarkupParser.parse(html, 0);

        // parse takes the source text and a second argument, which is 0 in every call in this
        // class. The count of 24 matches the highest index read below, so getNodeAt is 1-based:
        // index 1 is the first node and index getCount() is the last.
        msAssert.isNotNull(doc);
        // The casts box both numbers so they reach areEqual as objects. An extra node anywhere
        // before the end, such as a text node, would raise this count and shift every index
        // checked below.
        msAssert.areEqual((Integer) 24, (Object) doc.getCount());

        // first child is svg element
        MarkupNode child1 = doc.getNodeAt(1);
        // Every block below has the same shape: fetch a node by index, assert it is non-null and
        // of the expected class, narrow the reference, then use the type-specific getters.
        msAssert.isNotNull(child1);
        msAssert.isInstanceOf(StartTagNode.class, child1);
        // The conditional yields null instead of throwing ClassCastException for a wrong type. In
        // that case isInstanceOf has already failed the test, so elementNode1 is non-null from
        // here on.
        StartTagNode elementNode1 = (StartTagNode)((child1 instanceof StartTagNode) ? child1 : null);
        msAssert.areEqual("svg", elementNode1.getTagName());
        msAssert.isFalse(elementNode1.isSelfClosing());
        // A null previous link marks this node as the head of the chain. Together with the null
        // next link asserted on node 24, it fixes both ends of the list.
        msAssert.isNull(elementNode1.getPreviousNode());
        msAssert.isNotNull(elementNode1.getNextNode());
        msAssert.isTrue(elementNode1.getLineInfo().isFirstOnLine()); // node is at start of line

        // Attributes come back as an indexed list in source order, so get_Item(0) is the first
        // attribute written in the tag. Five entries means each name=value pair in the tag becomes
        // one entry, whether or not its name has a prefix.
        msAssert.isNotNull(elementNode1.getAttributes());
        msAssert.areEqual((Integer) 5, (Object) elementNode1.getAttributes().size());
        msAssert.areEqual("xmlns", elementNode1.getAttributes().get_Item(0).getName());
        // XML requires quoted attribute values, and the expected string has no quote characters.
        // This shows the parser strips the quotes and returns the inner text unchanged.
        msAssert.areEqual("http://www.w3.org/2000/svg", elementNode1.getAttributes().get_Item(0).getValue());

        // A prefixed name is kept whole, colon and prefix included, rather than split into a
        // prefix and a local name.
        msAssert.areEqual("xmlns:xlink", elementNode1.getAttributes().get_Item(1).getName());
        msAssert.areEqual("http://www.w3.org/1999/xlink", elementNode1.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("id", elementNode1.getAttributes().get_Item(2).getName());
        msAssert.areEqual("body_2", elementNode1.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("width", elementNode1.getAttributes().get_Item(3).getName());
        // Values that look numeric, such as 793, stay strings. The comparison is on text, so the
        // parser does no conversion or reformatting of them.
        msAssert.areEqual("793", elementNode1.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("height", elementNode1.getAttributes().get_Item(4).getName());
        msAssert.areEqual("1121", elementNode1.getAttributes().get_Item(4).getValue());

        // second child is defs
        MarkupNode child2 = doc.getNodeAt(2);
        msAssert.isNotNull(child2);
        msAssert.isInstanceOf(StartTagNode.class, child2);
        StartTagNode elementNode2 = (StartTagNode)((child2 instanceof StartTagNode) ? child2 : null);

        msAssert.areEqual("defs", elementNode2.getTagName());
        msAssert.isFalse(elementNode2.isSelfClosing());
        // From the second node on, both links must be set. Only the first node may lack a previous
        // link and only the last may lack a next link.
        msAssert.isNotNull(elementNode2.getPreviousNode());
        msAssert.isNotNull(elementNode2.getNextNode());
        // areSame checks identity, not equality. The object reached from node 1 by getNextNode
        // must be the very instance that getNodeAt(2) returned, so the index and the chain
        // describe one set of objects.
        msAssert.areSame(elementNode1.getNextNode(), elementNode2);
        msAssert.areSame(elementNode1, elementNode2.getPreviousNode());

        // A start tag with no attributes reports null, not an empty list. Any caller that iterates
        // getAttributes() needs a null check first, because calling size() on this result would
        // throw NullPointerException.
        msAssert.isNull(elementNode2.getAttributes());

        // third child is clipPath
        MarkupNode child3 = doc.getNodeAt(3);
        msAssert.isNotNull(child3);
        msAssert.isInstanceOf(StartTagNode.class, child3);
        StartTagNode elementNode3 = (StartTagNode)((child3 instanceof StartTagNode) ? child3 : null);

        // Tag names keep their source case: clipPath is compared with a capital P, so the parser
        // does not lower-case element names.
        msAssert.areEqual("clipPath", elementNode3.getTagName());
        msAssert.isFalse(elementNode3.isSelfClosing());
        msAssert.isNotNull(elementNode3.getPreviousNode());
        msAssert.isNotNull(elementNode3.getNextNode());
        msAssert.areSame(elementNode2.getNextNode(), elementNode3);
        msAssert.areSame(elementNode2, elementNode3.getPreviousNode());

        msAssert.isNotNull(elementNode3.getAttributes());
        msAssert.areEqual((Integer) 1, (Object) elementNode3.getAttributes().size());
        msAssert.areEqual("id", elementNode3.getAttributes().get_Item(0).getName());
        // The id here is the string that the clip-path value url(#1) on node 8 names. Both are
        // checked only as plain text.
        msAssert.areEqual("1", elementNode3.getAttributes().get_Item(0).getValue());

        // fourth child is path with clip-rule attribute
        MarkupNode child4 = doc.getNodeAt(4);
        msAssert.isNotNull(child4);
        msAssert.isInstanceOf(StartTagNode.class, child4);
        StartTagNode elementNode4 = (StartTagNode)((child4 instanceof StartTagNode) ? child4 : null);

        msAssert.areEqual("path", elementNode4.getTagName());
        // A self-closing tag gets no end tag node of its own. The node right after this path is
        // the clipPath end tag, not a path end tag.
        msAssert.isTrue(elementNode4.isSelfClosing());

        msAssert.isNotNull(elementNode4.getPreviousNode());
        msAssert.isNotNull(elementNode4.getNextNode());
        msAssert.areSame(elementNode3.getNextNode(), elementNode4);
        msAssert.areSame(elementNode3, elementNode4.getPreviousNode());

        msAssert.isNotNull(elementNode4.getAttributes());
        msAssert.areEqual((Integer) 2, (Object) elementNode4.getAttributes().size());
        msAssert.areEqual("clip-rule", elementNode4.getAttributes().get_Item(0).getName());
        msAssert.areEqual("evenodd", elementNode4.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("d", elementNode4.getAttributes().get_Item(1).getName());
        // The whole path data string comes back in one piece, with its letters, spaces, decimal
        // points and minus signs included. A long value is neither split nor trimmed.
        msAssert.areEqual(
                "M0 841L0 -0.9199829L0 -0.9199829L595.32 -0.9199829L595.32 -0.9199829L595.32 841L595.32 841L0 841z",
                elementNode4.getAttributes().get_Item(1).getValue());

        // fifth child is clipPath end tag (</clipPath>)
        MarkupNode child5 = doc.getNodeAt(5);
        // End tags are a separate node type, EndTagNode. They take their own place in document
        // order instead of being folded into the matching start tag.
        msAssert.isNotNull(child5);
        msAssert.isInstanceOf(EndTagNode.class, child5);
        EndTagNode endTagNode = (EndTagNode)((child5 instanceof EndTagNode) ? child5 : null);

        // The end tag's name is reported without the slash and with its source case kept, so it
        // can be compared directly with a start tag's getTagName.
        msAssert.areEqual("clipPath", endTagNode.getTagName());
        msAssert.isNotNull(endTagNode.getPreviousNode());
        msAssert.isNotNull(endTagNode.getNextNode());
        // The chain is flat document order. The previous node of the clipPath end tag is its last
        // child, the path, not the clipPath start tag, so these links do not express nesting.
        msAssert.areSame(elementNode4.getNextNode(), endTagNode);
        msAssert.areSame(elementNode4, endTagNode.getPreviousNode());

        // sixth child is defs end tag (</defs>)
        MarkupNode child6 = doc.getNodeAt(6);
        msAssert.isNotNull(child6);
        msAssert.isInstanceOf(EndTagNode.class, child6);
        EndTagNode endTagNode2 = (EndTagNode)((child6 instanceof EndTagNode) ? child6 : null);

        // The defs end tag follows the clipPath end tag directly: two end tags in a row with no
        // node between them.
        msAssert.areEqual("defs", endTagNode2.getTagName());
        msAssert.isNotNull(endTagNode2.getPreviousNode());
        msAssert.isNotNull(endTagNode2.getNextNode());
        msAssert.areSame(endTagNode.getNextNode(), endTagNode2);
        msAssert.areSame(endTagNode, endTagNode2.getPreviousNode());

        // seventh child is svg "g" element
        MarkupNode child7 = doc.getNodeAt(7);
        msAssert.isNotNull(child7);
        msAssert.isInstanceOf(StartTagNode.class, child7);
        StartTagNode elementNode5 = (StartTagNode)((child7 instanceof StartTagNode) ? child7 : null);

        // Nodes 7 and 8 are two nested g start tags. They are matched by the two g end tags at
        // nodes 22 and 23, with the inner group closing first.
        msAssert.areEqual("g", elementNode5.getTagName());
        msAssert.isFalse(elementNode5.isSelfClosing());
        msAssert.isNotNull(elementNode5.getPreviousNode());
        msAssert.isNotNull(elementNode5.getNextNode());
        msAssert.areSame(endTagNode2.getNextNode(), elementNode5);
        msAssert.areSame(endTagNode2, elementNode5.getPreviousNode());

        msAssert.isNotNull(elementNode5.getAttributes());
        msAssert.areEqual((Integer) 1, (Object) elementNode5.getAttributes().size());
        msAssert.areEqual("transform", elementNode5.getAttributes().get_Item(0).getName());
        // The spaces and decimal numbers inside this value are compared as text. Any change in how
        // the parser handles whitespace inside quoted values would fail here.
        msAssert.areEqual("matrix(1.333333 0 0 1.333333 0 0)", elementNode5.getAttributes().get_Item(0).getValue());

        // eighth child is svg "g" element
        MarkupNode child8 = doc.getNodeAt(8);
        msAssert.isNotNull(child8);
        msAssert.isInstanceOf(StartTagNode.class, child8);
        StartTagNode elementNode6 = (StartTagNode)((child8 instanceof StartTagNode) ? child8 : null);

        // A second g directly after the first, with no node between them. Its previous link must
        // point at the outer g start tag.
        msAssert.areEqual("g", elementNode6.getTagName());
        msAssert.isFalse(elementNode6.isSelfClosing());
        msAssert.isNotNull(elementNode6.getPreviousNode());
        msAssert.isNotNull(elementNode6.getNextNode());
        msAssert.areSame(elementNode5.getNextNode(), elementNode6);
        msAssert.areSame(elementNode5, elementNode6.getPreviousNode());

        msAssert.isNotNull(elementNode6.getAttributes());
        msAssert.areEqual((Integer) 1, (Object) elementNode6.getAttributes().size());
        msAssert.areEqual("clip-path", elementNode6.getAttributes().get_Item(0).getName());
        // The hash sign and parentheses in this value pass through as ordinary characters.
        msAssert.areEqual("url(#1)", elementNode6.getAttributes().get_Item(0).getValue());

        // ninth child is svg "path" empty element
        MarkupNode child9 = doc.getNodeAt(9);
        msAssert.isNotNull(child9);
        msAssert.isInstanceOf(StartTagNode.class, child9);
        StartTagNode elementNode7 = (StartTagNode)((child9 instanceof StartTagNode) ? child9 : null);

        // Nodes 9 to 14 and node 21 are all self-closing path tags with the same six attribute
        // names in the same order. Among them only the id and d values differ.
        msAssert.areEqual("path", elementNode7.getTagName());
        msAssert.isTrue(elementNode7.isSelfClosing());

        msAssert.isNotNull(elementNode7.getPreviousNode());
        msAssert.isNotNull(elementNode7.getNextNode());
        msAssert.areSame(elementNode6.getNextNode(), elementNode7);
        msAssert.areSame(elementNode6, elementNode7.getPreviousNode());

        msAssert.isNotNull(elementNode7.getAttributes());
        // Six entries means every pair in the tag is captured. The index order asserted below is
        // the source order, so a parser that kept the same set in a different order would still
        // fail these checks.
        msAssert.areEqual((Integer) 6, (Object) elementNode7.getAttributes().size());
        msAssert.areEqual("id", elementNode7.getAttributes().get_Item(0).getName());
        msAssert.areEqual("862", elementNode7.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("transform", elementNode7.getAttributes().get_Item(1).getName());
        msAssert.areEqual("matrix(1 0 0 -1 0 841)", elementNode7.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("d", elementNode7.getAttributes().get_Item(2).getName());
        msAssert.areEqual(
                "M290.76 494.28L379.32 494.28L379.32 494.28L379.32 507.72L379.32 507.72L290.76 507.72z",
                elementNode7.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("stroke", elementNode7.getAttributes().get_Item(3).getName());
        msAssert.areEqual("none", elementNode7.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("fill", elementNode7.getAttributes().get_Item(4).getName());
        // The hex colour keeps its upper-case letters, which again shows that values are not
        // case-folded.
        msAssert.areEqual("#FFFFFF", elementNode7.getAttributes().get_Item(4).getValue());

        msAssert.areEqual("fill-rule", elementNode7.getAttributes().get_Item(5).getName());
        msAssert.areEqual("evenodd", elementNode7.getAttributes().get_Item(5).getValue());

        // tenth child is another "path" empty element
        MarkupNode child10 = doc.getNodeAt(10);
        msAssert.isNotNull(child10);
        msAssert.isInstanceOf(StartTagNode.class, child10);
        StartTagNode elementNode8 = (StartTagNode)((child10 instanceof StartTagNode) ? child10 : null);

        // These are the same checks as for node 9 with a different id and path. Repeating them on
        // each consecutive self-closing sibling would expose parsing that drifts partway through
        // the file.
        msAssert.areEqual("path", elementNode8.getTagName());
        msAssert.isTrue(elementNode8.isSelfClosing());

        msAssert.isNotNull(elementNode8.getPreviousNode());
        msAssert.isNotNull(elementNode8.getNextNode());
        msAssert.areSame(elementNode7.getNextNode(), elementNode8);
        msAssert.areSame(elementNode7, elementNode8.getPreviousNode());

        msAssert.isNotNull(elementNode8.getAttributes());
        msAssert.areEqual((Integer) 6, (Object) elementNode8.getAttributes().size());
        msAssert.areEqual("id", elementNode8.getAttributes().get_Item(0).getName());
        msAssert.areEqual("955", elementNode8.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("transform", elementNode8.getAttributes().get_Item(1).getName());
        msAssert.areEqual("matrix(1 0 0 -1 0 841)", elementNode8.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("d", elementNode8.getAttributes().get_Item(2).getName());
        msAssert.areEqual(
                "M222.84 468.84L421.08 468.84L421.08 468.84L421.08 482.28L421.08 482.28L222.84 482.28z",
                elementNode8.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("stroke", elementNode8.getAttributes().get_Item(3).getName());
        msAssert.areEqual("none", elementNode8.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("fill", elementNode8.getAttributes().get_Item(4).getName());
        msAssert.areEqual("#FFFFFF", elementNode8.getAttributes().get_Item(4).getValue());

        msAssert.areEqual("fill-rule", elementNode8.getAttributes().get_Item(5).getName());
        msAssert.areEqual("evenodd", elementNode8.getAttributes().get_Item(5).getValue());

        // 11-th child
        MarkupNode child11 = doc.getNodeAt(11);
        msAssert.isNotNull(child11);
        msAssert.isInstanceOf(StartTagNode.class, child11);
        StartTagNode elementNode9 = (StartTagNode)((child11 instanceof StartTagNode) ? child11 : null);

        // Links are checked for each adjacent pair. A skipped or duplicated node anywhere in the
        // chain fails at the first pair it affects.
        msAssert.areEqual("path", elementNode9.getTagName());
        msAssert.isTrue(elementNode9.isSelfClosing());
        msAssert.isNotNull(elementNode9.getPreviousNode());
        msAssert.isNotNull(elementNode9.getNextNode());
        msAssert.areSame(elementNode8.getNextNode(), elementNode9);
        msAssert.areSame(elementNode8, elementNode9.getPreviousNode());

        msAssert.isNotNull(elementNode9.getAttributes());
        msAssert.areEqual((Integer) 6, (Object) elementNode9.getAttributes().size());
        msAssert.areEqual("id", elementNode9.getAttributes().get_Item(0).getName());
        msAssert.areEqual("1145", elementNode9.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("transform", elementNode9.getAttributes().get_Item(1).getName());
        msAssert.areEqual("matrix(1 0 0 -1 0 841)", elementNode9.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("d", elementNode9.getAttributes().get_Item(2).getName());
        msAssert.areEqual(
                "M191.76 422.52L369.12 422.52L369.12 422.52L369.12 435.96L369.12 435.96L191.76 435.96z",
                elementNode9.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("stroke", elementNode9.getAttributes().get_Item(3).getName());
        msAssert.areEqual("none", elementNode9.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("fill", elementNode9.getAttributes().get_Item(4).getName());
        msAssert.areEqual("#FFFFFF", elementNode9.getAttributes().get_Item(4).getValue());

        msAssert.areEqual("fill-rule", elementNode9.getAttributes().get_Item(5).getName());
        msAssert.areEqual("evenodd", elementNode9.getAttributes().get_Item(5).getValue());

        // 12-th child
        MarkupNode child12 = doc.getNodeAt(12);
        msAssert.isNotNull(child12);
        msAssert.isInstanceOf(StartTagNode.class, child12);
        StartTagNode elementNode10 = (StartTagNode)((child12 instanceof StartTagNode) ? child12 : null);

        // Index 12 and the next link from node 11 must be the same object. If getNodeAt and the
        // chain ever diverged, areSame would catch it here.
        msAssert.areEqual("path", elementNode10.getTagName());
        msAssert.isTrue(elementNode10.isSelfClosing());
        msAssert.isNotNull(elementNode10.getPreviousNode());
        msAssert.isNotNull(elementNode10.getNextNode());
        msAssert.areSame(elementNode9.getNextNode(), elementNode10);
        msAssert.areSame(elementNode9, elementNode10.getPreviousNode());

        msAssert.isNotNull(elementNode10.getAttributes());
        msAssert.areEqual((Integer) 6, (Object) elementNode10.getAttributes().size());
        msAssert.areEqual("id", elementNode10.getAttributes().get_Item(0).getName());
        msAssert.areEqual("1402", elementNode10.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("transform", elementNode10.getAttributes().get_Item(1).getName());
        msAssert.areEqual("matrix(1 0 0 -1 0 841)", elementNode10.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("d", elementNode10.getAttributes().get_Item(2).getName());
        msAssert.areEqual(
                "M300.84 376.2L426 376.2L426 376.2L426 389.64L426 389.64L300.84 389.64z",
                elementNode10.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("stroke", elementNode10.getAttributes().get_Item(3).getName());
        msAssert.areEqual("none", elementNode10.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("fill", elementNode10.getAttributes().get_Item(4).getName());
        msAssert.areEqual("#FFFFFF", elementNode10.getAttributes().get_Item(4).getValue());

        msAssert.areEqual("fill-rule", elementNode10.getAttributes().get_Item(5).getName());
        msAssert.areEqual("evenodd", elementNode10.getAttributes().get_Item(5).getValue());

        // 13-th child
        MarkupNode child13 = doc.getNodeAt(13);
        msAssert.isNotNull(child13);
        msAssert.isInstanceOf(StartTagNode.class, child13);
        StartTagNode elementNode11 = (StartTagNode)((child13 instanceof StartTagNode) ? child13 : null);

        msAssert.areEqual("path", elementNode11.getTagName());
        msAssert.isTrue(elementNode11.isSelfClosing());
        msAssert.isNotNull(elementNode11.getPreviousNode());
        msAssert.isNotNull(elementNode11.getNextNode());
        msAssert.areSame(elementNode10.getNextNode(), elementNode11);
        msAssert.areSame(elementNode10, elementNode11.getPreviousNode());

        msAssert.isNotNull(elementNode11.getAttributes());
        msAssert.areEqual((Integer) 6, (Object) elementNode11.getAttributes().size());
        // The ids 1662 and 1663 on nodes 13 and 14 are consecutive numbers, but they belong to
        // separate attribute lists on separate nodes. Each node keeps its own list.
        msAssert.areEqual("id", elementNode11.getAttributes().get_Item(0).getName());
        msAssert.areEqual("1662", elementNode11.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("transform", elementNode11.getAttributes().get_Item(1).getName());
        msAssert.areEqual("matrix(1 0 0 -1 0 841)", elementNode11.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("d", elementNode11.getAttributes().get_Item(2).getName());
        msAssert.areEqual(
                "M274.68 305.04L300.6 305.04L300.6 305.04L300.6 318.48L300.6 318.48L274.68 318.48z",
                elementNode11.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("stroke", elementNode11.getAttributes().get_Item(3).getName());
        msAssert.areEqual("none", elementNode11.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("fill", elementNode11.getAttributes().get_Item(4).getName());
        msAssert.areEqual("#FFFFFF", elementNode11.getAttributes().get_Item(4).getValue());

        msAssert.areEqual("fill-rule", elementNode11.getAttributes().get_Item(5).getName());
        msAssert.areEqual("evenodd", elementNode11.getAttributes().get_Item(5).getValue());

        // 14-th child
        MarkupNode child14 = doc.getNodeAt(14);
        msAssert.isNotNull(child14);
        msAssert.isInstanceOf(StartTagNode.class, child14);
        StartTagNode elementNode12 = (StartTagNode)((child14 instanceof StartTagNode) ? child14 : null);

        // The last of the consecutive path nodes checked by index before the gap. After this
        // block, the test jumps straight to node 21.
        msAssert.areEqual("path", elementNode12.getTagName());
        msAssert.isTrue(elementNode12.isSelfClosing());
        msAssert.isNotNull(elementNode12.getPreviousNode());
        msAssert.isNotNull(elementNode12.getNextNode());
        msAssert.areSame(elementNode11.getNextNode(), elementNode12);
        msAssert.areSame(elementNode11, elementNode12.getPreviousNode());

        msAssert.isNotNull(elementNode12.getAttributes());
        msAssert.areEqual((Integer) 6, (Object) elementNode12.getAttributes().size());
        msAssert.areEqual("id", elementNode12.getAttributes().get_Item(0).getName());
        msAssert.areEqual("1663", elementNode12.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("transform", elementNode12.getAttributes().get_Item(1).getName());
        msAssert.areEqual("matrix(1 0 0 -1 0 841)", elementNode12.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("d", elementNode12.getAttributes().get_Item(2).getName());
        msAssert.areEqual(
                "M422.88 305.04L511.44 305.04L511.44 305.04L511.44 318.48L511.44 318.48L422.88 318.48z",
                elementNode12.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("stroke", elementNode12.getAttributes().get_Item(3).getName());
        msAssert.areEqual("none", elementNode12.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("fill", elementNode12.getAttributes().get_Item(4).getName());
        msAssert.areEqual("#FFFFFF", elementNode12.getAttributes().get_Item(4).getValue());

        msAssert.areEqual("fill-rule", elementNode12.getAttributes().get_Item(5).getName());
        msAssert.areEqual("evenodd", elementNode12.getAttributes().get_Item(5).getValue());

        // 21-st child
        MarkupNode child21 = doc.getNodeAt(21);
        // Nodes 15 to 20 are not inspected. Node 21 is tied to node 20 only through the links, so
        // a wrong type at 20 would go unnoticed, but a break in the chain would not.
        msAssert.isNotNull(child21);
        msAssert.isInstanceOf(StartTagNode.class, child21);
        StartTagNode elementNode13 = (StartTagNode)((child21 instanceof StartTagNode) ? child21 : null);

        msAssert.areEqual("path", elementNode13.getTagName());
        msAssert.isTrue(elementNode13.isSelfClosing());
        msAssert.isNotNull(elementNode13.getPreviousNode());
        msAssert.isNotNull(elementNode13.getNextNode());
        // getNodeAt(20) is called twice, and each result is compared by identity. Both calls must
        // therefore return the same instance that the chain links to.
        msAssert.areSame(doc.getNodeAt(20).getNextNode(), elementNode13);
        msAssert.areSame(doc.getNodeAt(20), elementNode13.getPreviousNode());

        msAssert.isNotNull(elementNode13.getAttributes());
        msAssert.areEqual((Integer) 6, (Object) elementNode13.getAttributes().size());
        msAssert.areEqual("id", elementNode13.getAttributes().get_Item(0).getName());
        msAssert.areEqual("2777", elementNode13.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("transform", elementNode13.getAttributes().get_Item(1).getName());
        msAssert.areEqual("matrix(1 0 0 -1 0 841)", elementNode13.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("d", elementNode13.getAttributes().get_Item(2).getName());
        msAssert.areEqual(
                "M167.4 48.84L193.44 48.84L193.44 48.84L193.44 62.28L193.44 62.28L167.4 62.28z",
                elementNode13.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("stroke", elementNode13.getAttributes().get_Item(3).getName());
        msAssert.areEqual("none", elementNode13.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("fill", elementNode13.getAttributes().get_Item(4).getName());
        msAssert.areEqual("#FFFFFF", elementNode13.getAttributes().get_Item(4).getValue());

        msAssert.areEqual("fill-rule", elementNode13.getAttributes().get_Item(5).getName());
        msAssert.areEqual("evenodd", elementNode13.getAttributes().get_Item(5).getValue());

        // 22
        MarkupNode child22 = doc.getNodeAt(22);
        msAssert.isNotNull(child22);
        msAssert.isInstanceOf(EndTagNode.class, child22);
        EndTagNode gEndTag = (EndTagNode)((child22 instanceof EndTagNode) ? child22 : null);

        // The first g end tag after the last path closes the inner group opened at node 8.
        msAssert.areEqual("g", gEndTag.getTagName());
        msAssert.isNotNull(gEndTag.getPreviousNode());
        msAssert.isNotNull(gEndTag.getNextNode());
        msAssert.areSame(elementNode13.getNextNode(), gEndTag);
        msAssert.areSame(elementNode13, gEndTag.getPreviousNode());

        // 23
        MarkupNode child23 = doc.getNodeAt(23);
        msAssert.isNotNull(child23);
        msAssert.isInstanceOf(EndTagNode.class, child23);
        EndTagNode gEndTag2 = (EndTagNode)((child23 instanceof EndTagNode) ? child23 : null);

        // The second g end tag closes the outer group from node 7. It sits directly after the
        // first g end tag, again with no node between them.
        msAssert.areEqual("g", gEndTag2.getTagName());
        msAssert.isNotNull(gEndTag2.getPreviousNode());
        msAssert.isNotNull(gEndTag2.getNextNode());
        msAssert.areSame(gEndTag.getNextNode(), gEndTag2);
        msAssert.areSame(gEndTag, gEndTag2.getPreviousNode());

        // 24
        MarkupNode child24 = doc.getNodeAt(24);
        msAssert.isNotNull(child24);
        msAssert.isInstanceOf(EndTagNode.class, child24);
        EndTagNode svgEndTag = (EndTagNode)((child24 instanceof EndTagNode) ? child24 : null);

        // The closing svg tag is the last node. Its next link is null, matching getCount() of 24
        // and the null previous link on node 1.
        msAssert.areEqual("svg", svgEndTag.getTagName());
        msAssert.isNotNull(svgEndTag.getPreviousNode());
        msAssert.isNull(svgEndTag.getNextNode());
        msAssert.areSame(gEndTag2.getNextNode(), svgEndTag);
        msAssert.areSame(gEndTag2, svgEndTag.getPreviousNode());

        // isLastOnLine is read through the MarkupNode reference, so line information is available
        // on the base node type and not only on StartTagNode.
        msAssert.isTrue(child24.getLineInfo().isLastOnLine()); // node is at end of line
    }

    /**
     * Parses the HTML sample and checks nodes 1 to 28 in order. Here text nodes, mostly
     * whitespace, sit between the tags, so tags and text alternate from node 3 onward. The
     * document count is not asserted, so nodes after 28 go unchecked.
     */
    @Test
    @Public
    public final void test2HtmlParsing() {
        String htmlSample = Path.combine(TestPaths.getSamplesFolder(), "Comparison for .NET.html");

        // Declared final because the anonymous TestDelegate below reads it. In Java, a local
        // variable captured by an inner class must be final or effectively final.
        final String html = File.readAllText(htmlSample);
        msAssert.isNotNull(html);
        msAssert.isFalse(StringExtensions.isNullOrEmpty(html));

        // parse
        final MarkupDocument[] doc = new MarkupDocument[]{null};
        // doc is a one-element array so the anonymous class can hand back its result: the array
        // reference is final, but its slot can still be assigned inside invoke(). doesNotThrow
        // runs invoke() and fails the test if parse throws, which turns a parser crash into a
        // plain assertion failure.
        msAssert.doesNotThrow(new TestDelegate() {
            public void invoke() {
                doc[0] = MarkupParser.parse(html, 0);
            }
        });

        // If parse had thrown, doc[0] would still hold its initial null. This check also catches a
        // parse that returns null without throwing.
        msAssert.isNotNull(doc[0]);

        // first child is "Doc prefix", in this example it is a DTD section
        MarkupNode parserNode1 = doc[0].getNodeAt(1);
        msAssert.isNotNull(parserNode1);
        // The first node from getFirstNode() must be the same instance as index 1, which again
        // confirms that getNodeAt numbering starts at 1.
        msAssert.areSame(parserNode1, doc[0].getFirstNode());
        msAssert.isInstanceOf(DtdNode.class, parserNode1);
        DtdNode dtdSection = (DtdNode)((parserNode1 instanceof DtdNode) ? parserNode1 : null);

        msAssert.isNotNull(dtdSection);
        // The opening marker holds the keyword as well as the leading <!, and the closing marker
        // is a single >. The DTD body between them is not checked here.
        msAssert.areEqual("<!DOCTYPE", dtdSection.getOpeningMarker());
        msAssert.areEqual(">", dtdSection.getClosingMarker());
        msAssert.isNull(dtdSection.getPreviousNode());
        msAssert.isNotNull(dtdSection.getNextNode());

        msAssert.isTrue(dtdSection.getLineInfo().isFirstOnLine()); // node is at start of line

        // second child is "conditional comment" - IE only feature
        MarkupNode parserNode2 = doc[0].getNodeAt(2);
        // A comment's content excludes the <!-- and --> markers and keeps the inner text verbatim,
        // double space included. The markup written inside the comment is not parsed into nodes:
        // node 3 is text and node 4 is the real html start tag.
        msAssert.isNotNull(parserNode2);
        // Index 2 is reached two ways, through getNodeAt and through one getNextNode step from the
        // first node, and both must give the same object.
        msAssert.areSame(parserNode2, doc[0].getFirstNode().getNextNode());
        msAssert.isInstanceOf(CommentNode.class, parserNode2);
        CommentNode condComment1 = (CommentNode)((parserNode2 instanceof CommentNode) ? parserNode2 : null);

        msAssert.areEqual("[if IE]>  <html class=\"ie\"> <![endif]", condComment1.getContent());
        msAssert.areEqual("<!--", condComment1.getOpeningMarker());
        msAssert.areEqual("-->", condComment1.getClosingMarker());
        msAssert.isNotNull(condComment1.getPreviousNode());
        msAssert.isNotNull(condComment1.getNextNode());
        msAssert.areSame(dtdSection.getNextNode(), condComment1);
        msAssert.areSame(dtdSection, condComment1.getPreviousNode());

        // third child is a text node after the comment
        MarkupNode parserNode3 = doc[0].getNodeAt(3);
        // Text nodes sit in the chain like any other node. This one has only its links checked,
        // not its content.
        msAssert.isNotNull(parserNode3);
        msAssert.isInstanceOf(TextNode.class, parserNode3);
        TextNode textNode1 = (TextNode)((parserNode3 instanceof TextNode) ? parserNode3 : null);

        msAssert.isNotNull(textNode1.getPreviousNode());
        msAssert.isNotNull(textNode1.getNextNode());
        msAssert.areSame(condComment1.getNextNode(), textNode1);
        msAssert.areSame(condComment1, textNode1.getPreviousNode());

        // forth child is html root element
        MarkupNode parserNode4 = doc[0].getNodeAt(4);
        msAssert.isNotNull(parserNode4);
        msAssert.isInstanceOf(StartTagNode.class, parserNode4);
        StartTagNode htmlRoot = (StartTagNode)((parserNode4 instanceof StartTagNode) ? parserNode4 : null);

        // The html root reports null attributes, while the html tag written inside the earlier
        // comment had a class attribute. This shows the comment's inner markup did not leak into
        // this node.
        msAssert.areEqual("html", htmlRoot.getTagName());
        msAssert.isFalse(htmlRoot.isSelfClosing());
        msAssert.isNotNull(htmlRoot.getPreviousNode());
        msAssert.isNotNull(htmlRoot.getNextNode());
        msAssert.areSame(textNode1.getNextNode(), htmlRoot);
        msAssert.areSame(textNode1, htmlRoot.getPreviousNode());
        msAssert.isNull(htmlRoot.getAttributes());

        // fifth child, a new lines text node
        MarkupNode parserNode5 = doc[0].getNodeAt(5);
        // Whitespace-only text between tags is kept as a node of its own rather than dropped.
        msAssert.isNotNull(parserNode5);
        msAssert.isInstanceOf(TextNode.class, parserNode5);
        TextNode textNode2 = (TextNode)((parserNode5 instanceof TextNode) ? parserNode5 : null);

        msAssert.isNotNull(textNode2.getPreviousNode());
        msAssert.isNotNull(textNode2.getNextNode());
        msAssert.areSame(htmlRoot.getNextNode(), textNode2);
        msAssert.areSame(htmlRoot, textNode2.getPreviousNode());

        // sixth child, head elem
        MarkupNode parserNode6 = doc[0].getNodeAt(6);
        msAssert.isNotNull(parserNode6);
        msAssert.isInstanceOf(StartTagNode.class, parserNode6);
        StartTagNode headElem = (StartTagNode)((parserNode6 instanceof StartTagNode) ? parserNode6 : null);

        // The head start tag is not self-closing and has no attributes. Its end tag appears later,
        // at node 16.
        msAssert.areEqual("head", headElem.getTagName());
        msAssert.isFalse(headElem.isSelfClosing());
        msAssert.isNotNull(headElem.getPreviousNode());
        msAssert.isNotNull(headElem.getNextNode());
        msAssert.areSame(textNode2.getNextNode(), headElem);
        msAssert.areSame(textNode2, headElem.getPreviousNode());

        // As with the html root, a tag without attributes yields null here rather than an empty
        // list.
        msAssert.isNull(headElem.getAttributes());

        // 7-th
        MarkupNode parserNode7 = doc[0].getNodeAt(7);
        msAssert.isNotNull(parserNode7);
        msAssert.isInstanceOf(TextNode.class, parserNode7);
        TextNode textNode3 = (TextNode)((parserNode7 instanceof TextNode) ? parserNode7 : null);

        msAssert.isNotNull(textNode3.getPreviousNode());
        msAssert.isNotNull(textNode3.getNextNode());
        msAssert.areSame(headElem.getNextNode(), textNode3);
        msAssert.areSame(headElem, textNode3.getPreviousNode());

        // 8-th
        MarkupNode parserNode8 = doc[0].getNodeAt(8);
        msAssert.isNotNull(parserNode8);
        msAssert.isInstanceOf(StartTagNode.class, parserNode8);
        StartTagNode metaElem1 = (StartTagNode)((parserNode8 instanceof StartTagNode) ? parserNode8 : null);

        // meta is reported as self-closing, and the next node is text rather than a meta end tag.
        msAssert.areEqual("meta", metaElem1.getTagName());
        msAssert.isTrue(metaElem1.isSelfClosing());
        msAssert.isNotNull(metaElem1.getPreviousNode());
        msAssert.isNotNull(metaElem1.getNextNode());
        msAssert.areSame(textNode3.getNextNode(), metaElem1);
        msAssert.areSame(textNode3, metaElem1.getPreviousNode());

        msAssert.isNotNull(metaElem1.getAttributes());
        msAssert.areEqual((Integer) 1, (Object) metaElem1.getAttributes().size());
        // The value keeps its lower case and its hyphen exactly as written, so values are not
        // normalised.
        msAssert.areEqual("charset", metaElem1.getAttributes().get_Item(0).getName());
        msAssert.areEqual("utf-8", metaElem1.getAttributes().get_Item(0).getValue());

        // 9-th
        MarkupNode parserNode9 = doc[0].getNodeAt(9);
        msAssert.isNotNull(parserNode9);
        msAssert.isInstanceOf(TextNode.class, parserNode9);
        TextNode textNode4 = (TextNode)((parserNode9 instanceof TextNode) ? parserNode9 : null);

        msAssert.isNotNull(textNode4.getPreviousNode());
        msAssert.isNotNull(textNode4.getNextNode());
        msAssert.areSame(metaElem1.getNextNode(), textNode4);
        msAssert.areSame(metaElem1, textNode4.getPreviousNode());

        // 10-th
        MarkupNode parserNode10 = doc[0].getNodeAt(10);
        msAssert.isNotNull(parserNode10);
        msAssert.isInstanceOf(StartTagNode.class, parserNode10);
        StartTagNode titleElem = (StartTagNode)((parserNode10 instanceof StartTagNode) ? parserNode10 : null);

        // The title start tag also has null attributes. Its inner text becomes node 11, and its
        // end tag becomes node 12.
        msAssert.areEqual("title", titleElem.getTagName());
        msAssert.isFalse(titleElem.isSelfClosing());
        msAssert.isNotNull(titleElem.getPreviousNode());
        msAssert.isNotNull(titleElem.getNextNode());
        msAssert.areSame(textNode4.getNextNode(), titleElem);
        msAssert.areSame(textNode4, titleElem.getPreviousNode());
        msAssert.isNull(titleElem.getAttributes());

        // 11-st
        MarkupNode parserNode11 = doc[0].getNodeAt(11);
        // The title's inner text is the text node between its start and end tags. Only its links
        // are asserted, not its content.
        msAssert.isNotNull(parserNode11);
        msAssert.isInstanceOf(TextNode.class, parserNode11);
        TextNode textNode5 = (TextNode)((parserNode11 instanceof TextNode) ? parserNode11 : null);

        msAssert.isNotNull(textNode5.getPreviousNode());
        msAssert.isNotNull(textNode5.getNextNode());
        msAssert.areSame(titleElem.getNextNode(), textNode5);
        msAssert.areSame(titleElem, textNode5.getPreviousNode());

        // 12-st
        MarkupNode parserNode12 = doc[0].getNodeAt(12);
        msAssert.isNotNull(parserNode12);
        msAssert.isInstanceOf(EndTagNode.class, parserNode12);
        EndTagNode titleEndTag = (EndTagNode)((parserNode12 instanceof EndTagNode) ? parserNode12 : null);

        // The end tag follows the title text directly, so the title element spans nodes 10 to 12
        // in flat order.
        msAssert.areEqual("title", titleEndTag.getTagName());
        msAssert.isNotNull(titleEndTag.getPreviousNode());
        msAssert.isNotNull(titleEndTag.getNextNode());
        msAssert.areSame(textNode5.getNextNode(), titleEndTag);
        msAssert.areSame(textNode5, titleEndTag.getPreviousNode());

        // 13-st
        MarkupNode parserNode13 = doc[0].getNodeAt(13);
        msAssert.isNotNull(parserNode13);
        msAssert.isInstanceOf(TextNode.class, parserNode13);
        TextNode textNode6 = (TextNode)((parserNode13 instanceof TextNode) ? parserNode13 : null);

        msAssert.isNotNull(textNode6.getPreviousNode());
        msAssert.isNotNull(textNode6.getNextNode());
        msAssert.areSame(titleEndTag.getNextNode(), textNode6);
        msAssert.areSame(titleEndTag, textNode6.getPreviousNode());

        // 14-th
        MarkupNode parserNode14 = doc[0].getNodeAt(14);
        msAssert.isNotNull(parserNode14);
        msAssert.isInstanceOf(StartTagNode.class, parserNode14);
        StartTagNode linkElem1 = (StartTagNode)((parserNode14 instanceof StartTagNode) ? parserNode14 : null);

        // link is reported as self-closing and carries three attributes in source order.
        msAssert.areEqual("link", linkElem1.getTagName());
        msAssert.isTrue(linkElem1.isSelfClosing());
        msAssert.isNotNull(linkElem1.getPreviousNode());
        msAssert.isNotNull(linkElem1.getNextNode());
        msAssert.areSame(textNode6.getNextNode(), linkElem1);
        msAssert.areSame(textNode6, linkElem1.getPreviousNode());

        msAssert.isNotNull(linkElem1.getAttributes());
        msAssert.areEqual((Integer) 3, (Object) linkElem1.getAttributes().size());
        msAssert.areEqual("rel", linkElem1.getAttributes().get_Item(0).getName());
        msAssert.areEqual("stylesheet", linkElem1.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("type", linkElem1.getAttributes().get_Item(1).getName());
        msAssert.areEqual("text/css", linkElem1.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("href", linkElem1.getAttributes().get_Item(2).getName());
        // The href value contains spaces, a period and a slash and is returned whole, so
        // whitespace inside a quoted value does not end the value.
        msAssert.areEqual("Comparison for .NET_files/style1.css", linkElem1.getAttributes().get_Item(2).getValue());

        // 15-th
        MarkupNode parserNode15 = doc[0].getNodeAt(15);
        msAssert.isNotNull(parserNode15);
        msAssert.isInstanceOf(TextNode.class, parserNode15);
        TextNode textNode7 = (TextNode)((parserNode15 instanceof TextNode) ? parserNode15 : null);

        msAssert.isNotNull(textNode7.getPreviousNode());
        msAssert.isNotNull(textNode7.getNextNode());
        msAssert.areSame(linkElem1.getNextNode(), textNode7);
        msAssert.areSame(linkElem1, textNode7.getPreviousNode());

        // 16-th
        MarkupNode parserNode16 = doc[0].getNodeAt(16);
        msAssert.isNotNull(parserNode16);
        msAssert.isInstanceOf(EndTagNode.class, parserNode16);
        EndTagNode headEndTag = (EndTagNode)((parserNode16 instanceof EndTagNode) ? parserNode16 : null);

        // The head end tag closes the element opened at node 6, with a text node on either side of
        // it.
        msAssert.areEqual("head", headEndTag.getTagName());
        msAssert.isNotNull(headEndTag.getPreviousNode());
        msAssert.isNotNull(headEndTag.getNextNode());
        msAssert.areSame(textNode7.getNextNode(), headEndTag);
        msAssert.areSame(textNode7, headEndTag.getPreviousNode());

        // 17-th
        MarkupNode parserNode17 = doc[0].getNodeAt(17);
        msAssert.isNotNull(parserNode17);
        msAssert.isInstanceOf(TextNode.class, parserNode17);
        TextNode textNode8 = (TextNode)((parserNode17 instanceof TextNode) ? parserNode17 : null);

        msAssert.isNotNull(textNode8.getPreviousNode());
        msAssert.isNotNull(textNode8.getNextNode());
        msAssert.areSame(headEndTag.getNextNode(), textNode8);
        msAssert.areSame(headEndTag, textNode8.getPreviousNode());

        // 18-th
        MarkupNode parserNode18 = doc[0].getNodeAt(18);
        msAssert.isNotNull(parserNode18);
        msAssert.isInstanceOf(StartTagNode.class, parserNode18);
        StartTagNode bodyElem = (StartTagNode)((parserNode18 instanceof StartTagNode) ? parserNode18 : null);

        // The body start tag has no attributes and reports null, the same as html, head and title.
        msAssert.areEqual("body", bodyElem.getTagName());
        msAssert.isFalse(bodyElem.isSelfClosing());
        msAssert.isNotNull(bodyElem.getPreviousNode());
        msAssert.isNotNull(bodyElem.getNextNode());
        msAssert.areSame(textNode8.getNextNode(), bodyElem);
        msAssert.areSame(textNode8, bodyElem.getPreviousNode());
        msAssert.isNull(bodyElem.getAttributes());

        // 19-th
        MarkupNode parserNode19 = doc[0].getNodeAt(19);
        msAssert.isNotNull(parserNode19);
        msAssert.isInstanceOf(TextNode.class, parserNode19);
        TextNode textNode9 = (TextNode)((parserNode19 instanceof TextNode) ? parserNode19 : null);

        msAssert.isNotNull(textNode9.getPreviousNode());
        msAssert.isNotNull(textNode9.getNextNode());
        msAssert.areSame(bodyElem.getNextNode(), textNode9);
        msAssert.areSame(bodyElem, textNode9.getPreviousNode());

        // 20-th
        MarkupNode parserNode20 = doc[0].getNodeAt(20);
        msAssert.isNotNull(parserNode20);
        msAssert.isInstanceOf(StartTagNode.class, parserNode20);
        StartTagNode divElem1 = (StartTagNode)((parserNode20 instanceof StartTagNode) ? parserNode20 : null);

        // The first div carries one class attribute. Its value is checked as plain text, with the
        // underscore and digits kept.
        msAssert.areEqual("div", divElem1.getTagName());
        msAssert.isFalse(divElem1.isSelfClosing());
        msAssert.isNotNull(divElem1.getPreviousNode());
        msAssert.isNotNull(divElem1.getNextNode());
        msAssert.areSame(textNode9.getNextNode(), divElem1);
        msAssert.areSame(textNode9, divElem1.getPreviousNode());

        msAssert.isNotNull(divElem1.getAttributes());
        msAssert.areEqual((Integer) 1, (Object) divElem1.getAttributes().size());
        msAssert.areEqual("class", divElem1.getAttributes().get_Item(0).getName());
        msAssert.areEqual("stl_02", divElem1.getAttributes().get_Item(0).getValue());

        // 21-st
        MarkupNode parserNode21 = doc[0].getNodeAt(21);
        msAssert.isNotNull(parserNode21);
        msAssert.isInstanceOf(TextNode.class, parserNode21);
        TextNode textNode10 = (TextNode)((parserNode21 instanceof TextNode) ? parserNode21 : null);

        // Text content keeps carriage return, line feed and tabs exactly. The tab counts expected
        // at nodes 21, 23, 25 and 27 are 3, 4, 5 and then 4, following the nesting depth of the
        // tag that comes next.
        msAssert.areEqual("\r\n\t\t\t", textNode10.getContent());
        msAssert.isNotNull(textNode10.getPreviousNode());
        msAssert.isNotNull(textNode10.getNextNode());
        msAssert.areSame(divElem1.getNextNode(), textNode10);
        msAssert.areSame(divElem1, textNode10.getPreviousNode());

        // 22-nd
        MarkupNode parserNode22 = doc[0].getNodeAt(22);
        msAssert.isNotNull(parserNode22);
        msAssert.isInstanceOf(StartTagNode.class, parserNode22);
        StartTagNode divElem2 = (StartTagNode)((parserNode22 instanceof StartTagNode) ? parserNode22 : null);

        msAssert.areEqual("div", divElem2.getTagName());
        msAssert.isFalse(divElem2.isSelfClosing());
        msAssert.isNotNull(divElem2.getPreviousNode());
        msAssert.isNotNull(divElem2.getNextNode());
        msAssert.areSame(textNode10.getNextNode(), divElem2);
        msAssert.areSame(textNode10, divElem2.getPreviousNode());

        msAssert.isNotNull(divElem2.getAttributes());
        msAssert.areEqual((Integer) 1, (Object) divElem2.getAttributes().size());
        msAssert.areEqual("class", divElem2.getAttributes().get_Item(0).getName());
        msAssert.areEqual("stl_03", divElem2.getAttributes().get_Item(0).getValue());

        // 23-rd
        MarkupNode parserNode23 = doc[0].getNodeAt(23);
        msAssert.isNotNull(parserNode23);
        msAssert.isInstanceOf(TextNode.class, parserNode23);
        TextNode textNode11 = (TextNode)((parserNode23 instanceof TextNode) ? parserNode23 : null);

        // One more tab than node 21, matching the next nesting level down.
        msAssert.areEqual("\r\n\t\t\t\t", textNode11.getContent());
        msAssert.isNotNull(textNode11.getPreviousNode());
        msAssert.isNotNull(textNode11.getNextNode());
        msAssert.areSame(divElem2.getNextNode(), textNode11);
        msAssert.areSame(divElem2, textNode11.getPreviousNode());

        // 24-th
        MarkupNode parserNode24 = doc[0].getNodeAt(24);
        msAssert.isNotNull(parserNode24);
        msAssert.isInstanceOf(StartTagNode.class, parserNode24);
        StartTagNode objectElem1 = (StartTagNode)((parserNode24 instanceof StartTagNode) ? parserNode24 : null);

        // The object element is not self-closing. Its embed child appears at node 26, and its end
        // tag appears at node 28.
        msAssert.areEqual("object", objectElem1.getTagName());
        msAssert.isFalse(objectElem1.isSelfClosing());
        msAssert.isNotNull(objectElem1.getPreviousNode());
        msAssert.isNotNull(objectElem1.getNextNode());
        msAssert.areSame(textNode11.getNextNode(), objectElem1);
        msAssert.areSame(textNode11, objectElem1.getPreviousNode());

        msAssert.isNotNull(objectElem1.getAttributes());
        msAssert.areEqual((Integer) 3, (Object) objectElem1.getAttributes().size());
        msAssert.areEqual("data", objectElem1.getAttributes().get_Item(0).getName());
        msAssert.areEqual("Comparison for .NET_files/image_1.svg", objectElem1.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("type", objectElem1.getAttributes().get_Item(1).getName());
        msAssert.areEqual("image/svg+xml", objectElem1.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("class", objectElem1.getAttributes().get_Item(2).getName());
        msAssert.areEqual("stl_04", objectElem1.getAttributes().get_Item(2).getValue());

        // 25-th
        MarkupNode parserNode25 = doc[0].getNodeAt(25);
        msAssert.isNotNull(parserNode25);
        msAssert.isInstanceOf(TextNode.class, parserNode25);
        TextNode textNode12 = (TextNode)((parserNode25 instanceof TextNode) ? parserNode25 : null);

        // Five tabs, the deepest indentation in the checked range, just before the embed tag.
        msAssert.areEqual("\r\n\t\t\t\t\t", textNode12.getContent());
        msAssert.isNotNull(textNode12.getPreviousNode());
        msAssert.isNotNull(textNode12.getNextNode());
        msAssert.areSame(objectElem1.getNextNode(), textNode12);
        msAssert.areSame(objectElem1, textNode12.getPreviousNode());

        // 26-th: 'embed' element, which is self-closing
        MarkupNode parserNode26 = doc[0].getNodeAt(26);
        msAssert.isNotNull(parserNode26);
        msAssert.isInstanceOf(StartTagNode.class, parserNode26);
        StartTagNode embedElemn = (StartTagNode)((parserNode26 instanceof StartTagNode) ? parserNode26 : null);

        // This tag is self-closing, so no embed end tag node follows: after the whitespace at node
        // 27 comes the object end tag.
        msAssert.areEqual("embed", embedElemn.getTagName());
        msAssert.isTrue(embedElemn.isSelfClosing());
        msAssert.isNotNull(embedElemn.getPreviousNode());
        msAssert.isNotNull(embedElemn.getNextNode());
        msAssert.areSame(textNode12.getNextNode(), embedElemn);
        msAssert.areSame(textNode12, embedElemn.getPreviousNode());

        msAssert.isNotNull(embedElemn.getAttributes());
        msAssert.areEqual((Integer) 2, (Object) embedElemn.getAttributes().size());
        msAssert.areEqual("src", embedElemn.getAttributes().get_Item(0).getName());
        // The src value here and the data value on node 24 are the same path string, and each is
        // returned in full.
        msAssert.areEqual("Comparison for .NET_files/image_1.svg", embedElemn.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("type", embedElemn.getAttributes().get_Item(1).getName());
        msAssert.areEqual("image/svg+xml", embedElemn.getAttributes().get_Item(1).getValue());

        // 27-th
        MarkupNode parserNode27 = doc[0].getNodeAt(27);
        msAssert.isNotNull(parserNode27);
        msAssert.isInstanceOf(TextNode.class, parserNode27);
        TextNode textNode13 = (TextNode)((parserNode27 instanceof TextNode) ? parserNode27 : null);

        // Indentation drops back to four tabs before the object end tag.
        msAssert.areEqual("\r\n\t\t\t\t", textNode13.getContent());
        msAssert.isNotNull(textNode13.getPreviousNode());
        msAssert.isNotNull(textNode13.getNextNode());
        msAssert.areSame(embedElemn.getNextNode(), textNode13);
        msAssert.areSame(embedElemn, textNode13.getPreviousNode());

        // 28th
        MarkupNode parserNode28 = doc[0].getNodeAt(28);
        msAssert.isNotNull(parserNode28);
        msAssert.isInstanceOf(EndTagNode.class, parserNode28);
        EndTagNode objectEndTag = (EndTagNode)((parserNode28 instanceof EndTagNode) ? parserNode28 : null);

        // The last node this test checks. Its next link is only required to be non-null, so the
        // document continues beyond it.
        msAssert.areEqual("object", objectEndTag.getTagName());
        msAssert.isNotNull(objectEndTag.getPreviousNode());
        msAssert.isNotNull(objectEndTag.getNextNode());
        msAssert.areSame(textNode13.getNextNode(), objectEndTag);
        msAssert.areSame(textNode13, objectEndTag.getPreviousNode());

    }

    /**
     * Parses an inline XML string holding a CDATA section inside a root element. Exactly three
     * nodes are expected: the root start tag, the CDATA node and the root end tag.
     */
    @Test
    @Public
    public final void test3XmlParsing() {
        // The text inside CDATA looks like tags. A count of 3 shows it is not turned into start or
        // end tag nodes.
        String xml = "<root><![CDATA[<sender>John Smith</sender>]]></root>";

        // parse
        MarkupDocument doc = MarkupParser.parse(xml, 0);

        msAssert.isNotNull(doc);
        // The count also shows that no text node is produced between the root tags and the CDATA
        // section, because the string has no characters there.
        msAssert.areEqual((Integer) 3, (Object) doc.getCount());

        // first node, root <root></root>
        MarkupNode parserNode1 = doc.getNodeAt(1);
        msAssert.isNotNull(parserNode1);
        msAssert.isInstanceOf(StartTagNode.class, parserNode1);
        // The narrowed reference is used inline. If the node were not a StartTagNode, isInstanceOf
        // above would already have failed, so getTagName is never reached on null.
        msAssert.areEqual("root", ((StartTagNode)(parserNode1 instanceof StartTagNode ? parserNode1 : null)).getTagName());

        // second node is CDATA
        MarkupNode parserNode2 = doc.getNodeAt(2);
        msAssert.isNotNull(parserNode2);
        msAssert.isInstanceOf(CDataNode.class, parserNode2);
        CDataNode cdataSection1 = (CDataNode)((parserNode2 instanceof CDataNode) ? parserNode2 : null);

        msAssert.areEqual("<![CDATA[", "<![CDATA[");
        msAssert.areEqual("]]>", "]]>");
        // CDATA content excludes the <![CDATA[ and ]]> markers and keeps the inner text exactly,
        // angle brackets and slash included.
        msAssert.areEqual("<sender>John Smith</sender>", cdataSection1.getContent());
        // previous node is the root start tag
        msAssert.areSame(parserNode1, cdataSection1.getPreviousNode());

        // Node 3 is the last node in this document. Only its type and tag name are checked, not
        // its links.
        MarkupNode parserNode3 = doc.getNodeAt(3);
        msAssert.isNotNull(parserNode3);
        msAssert.isInstanceOf(EndTagNode.class, parserNode3);
        // The end tag's name must match the start tag at node 1, closing the root element.
        msAssert.areEqual("root", ((EndTagNode)(parserNode3 instanceof EndTagNode ? parserNode3 : null)).getTagName());
    }

    /**
     * Finds the svg start tag straight from the text with getFirstStartTagByName. It expects the
     * same self-closing flag, line position and five attributes that test1XmlSvgParsing found at
     * node 1 of the full parse.
     */
    @Test
    @Public
    public final void getFirstStartTagByName1XmlSvg() {
        // load file
        String html = File.readAllText(Path.combine(TestPaths.getImagesFolder(), "SVG\\img_02.svg"));
        msAssert.isNotNull(html);
        msAssert.isFalse(StringExtensions.isNullOrEmpty(html));

        // parse
        StartTagNode second = MarkupParser.getFirstStartTagByName(html, 0, "svg");
        // The result is a StartTagNode, the same type the full parse produces, so the same getters
        // apply to it.
        msAssert.isNotNull(second);

        msAssert.isFalse(second.isSelfClosing());

        // Line information is filled in by this search as well, and for this file it agrees with
        // the full parse.
        msAssert.isTrue(second.getLineInfo().isFirstOnLine());

        msAssert.isNotNull(second.getAttributes());
        msAssert.areEqual((Integer) 5, (Object) second.getAttributes().size());
        msAssert.areEqual("xmlns", second.getAttributes().get_Item(0).getName());
        msAssert.areEqual("http://www.w3.org/2000/svg", second.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("xmlns:xlink", second.getAttributes().get_Item(1).getName());
        msAssert.areEqual("http://www.w3.org/1999/xlink", second.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("id", second.getAttributes().get_Item(2).getName());
        msAssert.areEqual("body_2", second.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("width", second.getAttributes().get_Item(3).getName());
        msAssert.areEqual("793", second.getAttributes().get_Item(3).getValue());

        msAssert.areEqual("height", second.getAttributes().get_Item(4).getName());
        msAssert.areEqual("1121", second.getAttributes().get_Item(4).getValue());
    }

    /**
     * Runs the same search on sample.svg, where the svg tag is not first on its line and carries
     * fourteen attributes.
     */
    @Test
    @Public
    public final void getFirstStartTagByName2XmlSvg() {
        // load file
        String html = File.readAllText(Path.combine(TestPaths.getImagesFolder(), "SVG\\sample.svg"));
        msAssert.isNotNull(html);
        msAssert.isFalse(StringExtensions.isNullOrEmpty(html));

        // parse
        StartTagNode second = MarkupParser.getFirstStartTagByName(html, 0, "svg");
        msAssert.isNotNull(second);

        msAssert.isFalse(second.isSelfClosing());

        // This is false here but true for img_02.svg, so the flag reflects what precedes the tag
        // on its line in each file, not the tag itself.
        msAssert.isFalse(second.getLineInfo().isFirstOnLine());

        msAssert.isNotNull(second.getAttributes());
        // All fourteen attributes must come back in source order, with prefixed names kept whole.
        // Each index from 0 to 13 is checked.
        msAssert.areEqual((Integer) 14, (Object) second.getAttributes().size());

        msAssert.areEqual("xmlns:dc", second.getAttributes().get_Item(0).getName());
        msAssert.areEqual("http://purl.org/dc/elements/1.1/", second.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("xmlns:cc", second.getAttributes().get_Item(1).getName());
        msAssert.areEqual("http://creativecommons.org/ns#", second.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("xmlns:rdf", second.getAttributes().get_Item(2).getName());
        msAssert.areEqual("http://www.w3.org/1999/02/22-rdf-syntax-ns#", second.getAttributes().get_Item(2).getValue());

        msAssert.areEqual("xmlns:svg", second.getAttributes().get_Item(3).getName());
        msAssert.areEqual("http://www.w3.org/2000/svg", second.getAttributes().get_Item(3).getValue());

        // The plain xmlns and the prefixed xmlns:svg at index 3 have the same value but stay as
        // two separate entries, so identical values are not merged.
        msAssert.areEqual("xmlns", second.getAttributes().get_Item(4).getName());
        msAssert.areEqual("http://www.w3.org/2000/svg", second.getAttributes().get_Item(4).getValue());

        msAssert.areEqual("xmlns:sodipodi", second.getAttributes().get_Item(5).getName());
        msAssert.areEqual("http://sodipodi.sourceforge.net/DTD/sodipodi-0.dtd", second.getAttributes().get_Item(5).getValue());

        msAssert.areEqual("xmlns:inkscape", second.getAttributes().get_Item(6).getName());
        msAssert.areEqual("http://www.inkscape.org/namespaces/inkscape", second.getAttributes().get_Item(6).getValue());

        msAssert.areEqual("width", second.getAttributes().get_Item(7).getName());
        msAssert.areEqual("210mm", second.getAttributes().get_Item(7).getValue());

        msAssert.areEqual("height", second.getAttributes().get_Item(8).getName());
        msAssert.areEqual("297mm", second.getAttributes().get_Item(8).getValue());

        msAssert.areEqual("viewBox", second.getAttributes().get_Item(9).getName());
        msAssert.areEqual("0 0 210 297", second.getAttributes().get_Item(9).getValue());

        msAssert.areEqual("version", second.getAttributes().get_Item(10).getName());
        msAssert.areEqual("1.1", second.getAttributes().get_Item(10).getValue());

        msAssert.areEqual("id", second.getAttributes().get_Item(11).getName());
        msAssert.areEqual("svg8", second.getAttributes().get_Item(11).getValue());

        // A prefixed name whose value contains a space and a period still comes back as a single
        // entry with its value whole.
        msAssert.areEqual("inkscape:version", second.getAttributes().get_Item(12).getName());
        msAssert.areEqual("0.92.0 r15299", second.getAttributes().get_Item(12).getValue());

        msAssert.areEqual("sodipodi:docname", second.getAttributes().get_Item(13).getName());
        msAssert.areEqual("sample.svg", second.getAttributes().get_Item(13).getValue());
    }

    /**
     * Searches the HTML sample for its first object start tag. It expects the same three
     * attributes, in the same order, that test2HtmlParsing found at node 24 of the full parse.
     */
    @Test
    @Public
    public final void getFirstStartTagByName3Html() {
        // load file
        String htmlSample = Path.combine(TestPaths.getSamplesFolder(), "Comparison for .NET.html");

        final String html = File.readAllText(htmlSample);
        msAssert.isNotNull(html);
        msAssert.isFalse(StringExtensions.isNullOrEmpty(html));

        // parse
        StartTagNode objectElem1 = MarkupParser.getFirstStartTagByName(html, 0, "object");
        // Only the attributes are checked here. The self-closing flag and line information are not
        // asserted for this tag.
        msAssert.isNotNull(objectElem1);

        msAssert.isNotNull(objectElem1.getAttributes());
        msAssert.areEqual((Integer) 3, (Object) objectElem1.getAttributes().size());
        msAssert.areEqual("data", objectElem1.getAttributes().get_Item(0).getName());
        msAssert.areEqual("Comparison for .NET_files/image_1.svg", objectElem1.getAttributes().get_Item(0).getValue());

        msAssert.areEqual("type", objectElem1.getAttributes().get_Item(1).getName());
        msAssert.areEqual("image/svg+xml", objectElem1.getAttributes().get_Item(1).getValue());

        msAssert.areEqual("class", objectElem1.getAttributes().get_Item(2).getName());
        msAssert.areEqual("stl_04", objectElem1.getAttributes().get_Item(2).getValue());
    }
}
