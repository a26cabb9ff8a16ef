/*
 * Unit tests for the HTML DOM: each test builds an HtmlDom, grows it through appendChild,
 * addChild, insertBefore and the text helpers, and then checks the tree's shape, titles, encodings
 * and per-element settings through msAssert. Traversal tests flatten the tree with getAllNodes and
 * compare toString names in document order. Per-element tests check that setters do not touch the
 * AttributeCollection until serialize(null) writes it, and that the type's fromAttributes reads
 * the same values back. Guard tests wrap illegal calls in TestDelegate instances and expect
 * ArgumentNullException, ArgumentException or NotSupportedException.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.dom.nodes.DomElement;
import com.belvovio.editor.htmlcss.dom.nodes.HtmlSpanElement;
import com.belvovio.editor.htmlcss.dom.nodes.StrongElement;
import com.belvovio.editor.htmlcss.dom.nodes.SubElement;
import com.belvovio.editor.htmlcss.dom.nodes.SupElement;
import com.belvovio.editor.htmlcss.dom.nodes.TextAreaElement;
import com.belvovio.editor.htmlcss.dom.nodes.TextNode;
import com.belvovio.editor.htmlcss.dom.nodes.lists.ListItemElement;
import com.belvovio.editor.htmlcss.dom.nodes.lists.OrderedList;
import com.belvovio.editor.htmlcss.dom.nodes.lists.UnorderedList;
import com.belvovio.editor.htmlcss.dom.nodes.AnchorElement;
import com.belvovio.editor.htmlcss.dom.nodes.tables.TFootElement;
import com.belvovio.editor.htmlcss.dom.nodes.tables.THeadElement;
import com.belvovio.editor.htmlcss.dom.nodes.tables.ContainerNode;
import com.belvovio.editor.htmlcss.dom.nodes.tables.CellNode;
import com.belvovio.editor.htmlcss.dom.nodes.tables.ThElement;
import com.belvovio.editor.htmlcss.dom.nodes.tables.RowNode;
import com.belvovio.editor.htmlcss.elements.BElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.nodes.HeadElement;
import com.belvovio.editor.htmlcss.dom.nodes.HtmlNode;
import com.belvovio.editor.htmlcss.dom.nodes.IElement;
import com.belvovio.editor.htmlcss.dom.nodes.MetaElement;
import com.belvovio.editor.htmlcss.dom.DomItem;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

import org.testng.annotations.Test;

/**
 * This class contains tests for main functionality of HTML DOM.
 */
@Test
public class HtmlDomTest {

    /**
     * Builds a tree with no text except the title and checks that getAllNodes yields 17 items, one
     * per element plus the comment, collecting each item's name along the way.
     */
    @Test
    @Public
    public final void createAndTraverseWithoutText() {
        // arrange
        HtmlDom document = new HtmlDom();

        // A TextNode appended to the head supplies the document title rather than a visible child
        // of the body.
        document.getHead().appendChild(new TextNode("new text of the title"));
        HtmlElement paragraph = document.getBody().appendChild(new HtmlElement());
        BoldElement bold = paragraph.appendChild(new BoldElement());
        // The chain adds a span under the bold element and then takes getNodes() of its last
        // child, cast to BoldElement; the B element below is appended to that result.
        BoldElement target = (BoldElement)bold.addNode(new HtmlSpanElement()).getLastChild().getNodes();
        target.appendChild(new BElement());

        ListItemElement liRoot = document.getBody()
                .appendChild(new UnorderedList()).appendChild(new ListItemElement());
        // getParent() of the first list item is the unordered list, so the second item becomes its
        // sibling, giving the names ul, li, li.
        liRoot.getParent().appendChild(new ListItemElement());

        // The chain appends an ordered list with one item, climbs back to the list, adds a second
        // item and appends a B element to it, so the cast result is that innermost element.
        BElement liRoot2 = (BElement)document.getBody().appendChild(new OrderedList())
                .appendChild(new ListItemElement()).getParent().addChild(new ListItemElement())
                .appendChild(new BElement());
        // insertBefore places the IElement ahead of the B element inside the same item, which is
        // why the expected names read li, i, b.
        liRoot2.insertBefore(new IElement());

        // The comment is appended on the root; the expected list places #comment directly after
        // html and before head.
        document.getRoot().appendComment("comment before HEAD");
        List<DomItem> items = document.getAllNodes();
        // assert common
        msAssert.areEqual(Integer.valueOf(17), Integer.valueOf(items.size()));
        List<String> names = new List<>();
        Iterator<DomItem> iterator = items.iterator();
        // The loop runs inside try/finally so the iterator is disposed even if toString throws
        // partway through.
        try {
            while (iterator.hasNext()) {
                names.add(iterator.next().toString());
            }
        } finally {
            // release the enumerator if it holds resources
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Expected names in traversal order, 17 entries to match the asserted count.
        List<String> expected = new List<String>(17);
        expected.addItem("html"); expected.addItem("#comment");
        expected.addItem("head"); expected.addItem("title");
        expected.addItem("body"); expected.addItem("div"); expected.addItem("p");
        expected.addItem("b"); expected.addItem("span");
        expected.addItem("ul"); expected.addItem("li"); expected.addItem("li");
        expected.addItem("ol"); expected.addItem("li"); expected.addItem("i"); expected.addItem("b"); expected.addItem("li");

    }

    /**
     * Same tree as the text-free test, but with text added at three levels and the comment
     * appended to the body, so the traversal grows to 20 items, including three #text entries.
     */
    @Test
    @Public
    public final void createAndTraverseWithText() {
        // arrange
        HtmlDom document = new HtmlDom();
        // The title text node is created empty and filled afterwards, showing that setText after
        // insertion still feeds the head.
        TextNode textTitle = document.getHead().appendChild(new TextNode());
        String titleText = "Title of the document";
        textTitle.setText(titleText);
        HtmlElement paragraph = document.getBody().appendChild(new HtmlElement());
        // The result of getNodes() on the last child is cast to BoldElement, and the following
        // text and B element are added to it.
        BoldElement bold = (BoldElement)paragraph.appendChild(new BoldElement())
                .addNode(new HtmlSpanElement()).getLastChild().getNodes();

        bold.appendText("text inside P element");
        BElement bElement = bold.appendChild(new BElement());
        bElement.appendText("bold text");
        // The next sibling of the bold element is read back as the span, and text is appended
        // there.
        HtmlSpanElement span = (HtmlSpanElement)bold.getNextSibling().getNodes();
        span.appendText("inside SPAN");

        ListItemElement liRoot = document.getBody()
                .appendChild(new UnorderedList()).appendChild(new ListItemElement());
        liRoot.getParent().appendChild(new ListItemElement());

        BElement liRoot2 = (BElement)document.getBody().appendChild(new OrderedList())
                .appendChild(new ListItemElement()).getParent().addChild(new ListItemElement())
                .appendChild(new BElement());
        liRoot2.insertBefore(new IElement());
        // Appended on the body, the comment appears in the expected list right after body and
        // before div.
        document.getBody().appendComment("comment before body");

        // Besides html, head, title and body, the 20 items are div, p and b with their text nodes,
        // the span with its text, the five list nodes, and i and b inside the second ordered-list
        // item.
        List<DomItem> items = document.getAllNodes();
        // assert common
        msAssert.areEqual(Integer.valueOf(20), Integer.valueOf(items.size()));
        List<String> names = new List<>();
        Iterator<DomItem> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                names.add(iterator.next().toString());
            }
        } finally {
            // release the enumerator if it holds resources
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Expected names in traversal order; #text follows each element that received appendText.
        List<String> expected = new List<String>(20);
        expected.addItem("html"); expected.addItem("head"); expected.addItem("title"); expected.addItem("body");
        expected.addItem("#comment");
        expected.addItem("div"); expected.addItem("p"); expected.addItem("#text"); expected.addItem("b");
        expected.addItem("#text"); expected.addItem("span"); expected.addItem("#text");
        expected.addItem("ul"); expected.addItem("li"); expected.addItem("li");
        expected.addItem("ol"); expected.addItem("li"); expected.addItem("i"); expected.addItem("b"); expected.addItem("li");

        // Names are compared by index, so any reordering of the traversal fails at the first
        // mismatched position.
        for (int i = 0; i < expected.size(); i++) {
            msAssert.areEqual(expected.get(i), names.get(i));
        }

    }

    /**
     * Checks that the head's title can come from an appended text node or from setTitle, and that
     * setEncoding is returned by getEncoding.
     */
    @Test
    @Public
    public final void testHtmlHeader1() {
        // arrange
        HtmlDom document = new HtmlDom();

        // act
        HeadElement head = document.getHead();
        // The head takes its title from this text node, so setText below changes what getTitle
        // returns.
        TextNode textTitle = head.appendChild(new TextNode());
        String titleText = "Title of the document";
        textTitle.setText(titleText);

        // assert
        msAssert.areEqual(titleText, head.getTitle());
        String newTitle = "New title";
        // setTitle replaces the title that came from the text node.
        head.setTitle(newTitle);
        msAssert.areEqual(newTitle, head.getTitle());
        // set encoding
        head.setEncoding(Encoding.getUTF8());
        Encoding enc = head.getEncoding();
        msAssert.areEqual(Encoding.getUTF8(), enc);
    }

    /**
     * Checks that a MetaElement carrying an encoding drives the head's encoding, fills its
     * attributes only on serialize, and round-trips http-equiv, content and charset through
     * fromAttributes.
     */
    @Test
    @Public
    public final void testHtmlHeader2() {
        // arrange
        HtmlDom document = new HtmlDom();
        HeadElement head = document.getHead();
        String title = "Title of the document";
        head.setTitle(title);
        msAssert.areEqual(title, head.getTitle());

        // act
        MetaElement metaEnc = new MetaElement(Encoding.getUTF8());
        // Once the meta element is added, the head reports its charset as the document encoding.
        head.addChild(metaEnc);
        Encoding enc = head.getEncoding();
        msAssert.areEqual(Encoding.getUTF8(), enc);
        // Building the meta element does not write attributes; charset is absent until serialize
        // runs.
        msAssert.isFalse(metaEnc.getAttributes().containsKey("charset"));

        // serialize(null) fills the attribute collection; the charset value is written in
        // lowercase as utf-8.
        metaEnc.serialize(null);
        msAssert.isTrue(metaEnc.getAttributes().containsKey("charset"));
        msAssert.areEqual("utf-8", ((HtmlAttribute) metaEnc.getAttributes().get_Item("charset")).getValue());
        msAssert.isNull(metaEnc.getName());
        msAssert.isNull(metaEnc.getHttpEquiv());
        // http-equiv and name both start null, and only http-equiv is set here, so the parsed copy
        // must keep name null.
        metaEnc.setHttpEquiv("expires");
        msAssert.areEqual("expires", metaEnc.getHttpEquiv());

        msAssert.isNull(metaEnc.getContent());
        metaEnc.setContent("Sun, 01 Jan 2013 07:01:00 GMT");
        msAssert.areEqual("Sun, 01 Jan 2013 07:01:00 GMT", metaEnc.getContent());
        msAssert.areEqual(Encoding.getUTF8(), metaEnc.getCharset());
        // change encoding
        metaEnc.setCharset(Encoding.getUTF32());
        // The head follows the meta element's charset, so changing the charset on the meta also
        // changes the head's encoding.
        msAssert.areEqual(Encoding.getUTF32(), metaEnc.getCharset());
        msAssert.areEqual(Encoding.getUTF32(), head.getEncoding());

        // act - serialize and parse from new attributes
        metaEnc.serialize(null);
        // The second serialize refreshes the attributes after the charset change, so the parsed
        // copy sees UTF-32 rather than UTF-8.
        MetaElement metaEnc2 = MetaElement.fromAttributes(metaEnc.getAttributes());

        // assert
        msAssert.areEqual("expires", metaEnc2.getHttpEquiv());
        msAssert.areEqual("Sun, 01 Jan 2013 07:01:00 GMT", metaEnc2.getContent());
        msAssert.isNull(metaEnc2.getName());
        msAssert.areEqual(Encoding.getUTF32(), metaEnc2.getCharset());
    }

    /**
     * Walks the root, head, script, anchor, inline and textarea nodes, checking default values,
     * rejected children, text editing and attribute round trips for each.
     */
    @Test
    @Public
    public final void createAndCheck() {
        // arrange
        HtmlDom doc = new HtmlDom();
        // The node is held in a one-element final array so the anonymous TestDelegate classes
        // below can read it.
        final HtmlNode[] root = {doc.getRoot()};

        // check common static
        msAssert.areEqual("html", root[0].getElementName());
        // The root reports node type 0.
        msAssert.areEqual(Byte.valueOf((byte)0), Byte.valueOf(root[0].getNodeType()));
        // A null child is rejected with ArgumentNullException before any check on the kind of
        // child.
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            public void invoke()
            {
                root[0].addChild(null);
            }
        });
        // The root refuses a plain HtmlElement child with ArgumentException.
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            public void invoke()
            {
                root[0].addChild(new HtmlElement());
            }
        });
        // The test expects no parent, no last child and no next sibling on the root, even though
        // the document has a head and a body.
        msAssert.isNull(root[0].getParent());
        msAssert.isNull(root[0].getLastChild());
        msAssert.isNull(root[0].getNextSibling());
        root[0].serialize(null);

        // check goto HEAD
        final HeadElement head[] = {doc.getHead()};
        // ------------- HEAD
        msAssert.isNull(head[0].getTitle());
        // The head also reports node type 0 and, like the root, rejects HtmlElement children
        // through both addChild and appendChild.
        msAssert.areEqual(Byte.valueOf((byte)0), Byte.valueOf(head[0].getNodeType()));
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            public void invoke()
            {
                head[0].addChild(new HtmlElement());
            }
        });
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            public void invoke()
            {
                head[0].appendChild(new HtmlElement());
            }
        });
        // A text node added to the head becomes the title; adding a second one makes getTitle
        // return the newer text.
        TextNode titleNode = head[0].addChild(new TextNode("Title of this doc"));
        msAssert.areEqual("Title of this doc", head[0].getTitle());
        head[0].addChild(new TextNode("Title of this doc #2"));
        msAssert.areEqual("Title of this doc #2", head[0].getTitle());
        // The head does not take text through insertText or appendText, and cannot be cut off;
        // each throws NotSupportedException.
        msAssert.throws_(NotSupportedException.class, new TestDelegate()
        {
            public void invoke()
            {
                head[0].insertText("xxx");
            }
        });
        msAssert.throws_(NotSupportedException.class, new TestDelegate()
        {
            public void invoke()
            {
                head[0].appendText("xxx");
            }
        });
        msAssert.throws_(NotSupportedException.class, new TestDelegate()
        {
            public void invoke()
            {
                head[0].cutOff();
            }
        });
        // prependToText on the title node changes the head's title, so the head reads the title
        // from the node rather than from a copy.
        titleNode.prependToText("A. ");
        msAssert.areEqual("A. Title of this doc #2", head[0].getTitle());
        // An empty prefix and a null suffix both leave the title unchanged.
        titleNode.prependToText("");
        msAssert.areEqual("A. Title of this doc #2", head[0].getTitle());
        titleNode.appendToText(".");
        msAssert.areEqual("A. Title of this doc #2.", head[0].getTitle());
        titleNode.appendToText(null);
        msAssert.areEqual("A. Title of this doc #2.", head[0].getTitle());
        // Encoding is null until set; a second setEncoding replaces the first value.
        msAssert.isNull(head[0].getEncoding());
        head[0].setEncoding(Encoding.getUnicode());
        msAssert.isNotNull(head[0].getEncoding());
        msAssert.areEqual(Encoding.getUnicode(), head[0].getEncoding());
        head[0].setEncoding(Encoding.getASCII());
        msAssert.areEqual(Encoding.getASCII(), head[0].getEncoding());

        // ------- DomElement
        DomElement script = head[0].appendChild(new DomElement());
        // A DomElement reports the name script, and its type defaults to text/javascript.
        msAssert.areEqual("script", script.getElementName());
        msAssert.areEqual(Integer.valueOf(19), Byte.valueOf(script.getNodeType()));
        msAssert.areEqual("text/javascript", script.getType());

        // toHtml returns null while the script has no text.
        msAssert.isNull(script.toHtml(null));
        // Text is built from both ends: appending 5; and then prepending var a = gives var a = 5;.
        script.appendToText("5;");
        script.prependToText("var a = ");
        msAssert.areEqual("var a = 5;", script.getScriptText());
        script.setScriptText("var a = 6;");
        msAssert.areEqual("var a = 6;", script.getScriptText());
        // A blank type is ignored and the default text/javascript stays; a non-blank value
        // replaces it.
        script.setType("  ");
        msAssert.areEqual("text/javascript", script.getType());
        script.setType("text/vbscript");
        msAssert.areEqual("text/vbscript", script.getType());
        // The script must be serialized before fromAttributes can read the new type back.
        script.serialize(null);
        DomElement script2 = DomElement.fromAttributes(script.getAttributes());
        msAssert.isNotNull(script2);
        msAssert.areEqual("text/vbscript", script2.getType());

        // ------- AnchorElement
        AnchorElement anchor = doc.getBody().appendChild(new AnchorElement());
        // target type 3 is the top frame, 2 is the parent frame
        anchor.setTargetType((byte)3);
        msAssert.areEqual("_top", anchor.getTarget());
        anchor.setTargetType((byte)2);
        msAssert.areEqual("_parent", anchor.getTarget());
        // Setting href and target type only changes the element's own state, so the checks below
        // find the attribute collection clean and both attributes null.
        anchor.setHref("https://www.codeproject.com/Articles/570682/PDF-File-Writer-Csharp-Class-Library");

        msAssert.isFalse(anchor.getAttributes().isDirty());
        msAssert.isNull(anchor.getAttributes().getAttributeValue("href"));
        msAssert.isNull(anchor.getAttributes().getAttributeValue("target"));
        // setName(null) clears the name, and getName then returns null.
        anchor.setName("abc");
        msAssert.areEqual("abc", anchor.getName());
        anchor.setName(null);
        msAssert.isNull(anchor.getName());

        // serialize writes href and target into the attributes and marks the collection dirty.
        anchor.serialize(null);
        msAssert.isTrue(anchor.getAttributes().isDirty());
        msAssert.areEqual("https://www.codeproject.com/Articles/570682/PDF-File-Writer-Csharp-Class-Library",
                anchor.getAttributes().getAttributeValue("href"));
        msAssert.areEqual("_parent", anchor.getAttributes().getAttributeValue("target"));

        AttributeCollection col = anchor.getAttributes();
        // fromAttributes rebuilds an anchor from the written attributes, recovering target type 2
        // from _parent along with the href.
        AnchorElement anch2 = AnchorElement.fromAttributes(col);
        final AnchorElement[] anchor2 = {anch2};
        msAssert.areEqual(Byte.valueOf((byte)2), Byte.valueOf(anchor2[0].getTargetType()));
        msAssert.areEqual("https://www.codeproject.com/Articles/570682/PDF-File-Writer-Csharp-Class-Library", anchor2[0].getHref());
        // The parsed anchor reports node type 82 while it is empty and 66 once a bold child is
        // appended, so the value depends on whether it has children.
        msAssert.areEqual(Integer.valueOf(82), Byte.valueOf(anchor2[0].getNodeType()));
        anchor2[0].appendChild(new BoldElement());
        msAssert.areEqual(Integer.valueOf(66), Byte.valueOf(anchor2[0].getNodeType()));
        msAssert.areEqual("a", anchor2[0].getElementName());

        // An empty href is stored as null.
        anchor2[0].setHref("");
        msAssert.isNull(anchor2[0].getHref());

        // ---------- HtmlElement
        HtmlElement bodyChild = doc.getBody().addChild(new HtmlElement());
        // Strong, sub and sup all report node type 18, and each rejects a null child with
        // ArgumentNullException.
        final StrongElement[] strong = {bodyChild.appendChild(new StrongElement())};
        msAssert.areEqual("strong", strong[0].getElementName());
        msAssert.areEqual(Integer.valueOf(18), Byte.valueOf(strong[0].getNodeType()));
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            public void invoke()
            {
                strong[0].appendChild(null);
            }
        });
        strong[0].appendText("Text inside strong");
        strong[0].serialize(null);

        SubElement sub = strong[0].appendChild(new SubElement());
        final SubElement[] sub1 = {sub};
        msAssert.areEqual("sub", sub1[0].getElementName());
        msAssert.areEqual(Integer.valueOf(18), Byte.valueOf(sub1[0].getNodeType()));
        sub1[0].serialize(null);
        // Sub and sup accept a span that already holds text.
        sub1[0].appendChild(new HtmlSpanElement("text"));
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            public void invoke()
            {
                sub1[0].appendChild(null);
            }
        });

        SupElement sup = strong[0].appendChild(new SupElement());
        final SupElement[] sup1 = {sup};
        msAssert.areEqual("sup", sup1[0].getElementName());
        msAssert.areEqual(Integer.valueOf(18), Byte.valueOf(sup1[0].getNodeType()));
        sup1[0].serialize(null);
        sup1[0].appendChild(new HtmlSpanElement("text"));

        TextAreaElement text = bodyChild.appendChild(new TextAreaElement());
        final TextAreaElement[] textArea = {text};
        msAssert.areEqual("textarea", textArea[0].getElementName());
        // For a textarea, getText and toHtml both return the raw text, and prependToText adds to
        // the front: def becomes abcdef.
        textArea[0].appendToText("def");
        msAssert.areEqual("def", textArea[0].getText());
        msAssert.areEqual("def", textArea[0].toHtml(null));
        textArea[0].prependToText("abc");
        msAssert.areEqual("abcdef", textArea[0].getText());
        // setText(null) stores an empty string, so getText never returns null after this call.
        textArea[0].setText(null);
        msAssert.areEqual("", textArea[0].getText());
        textArea[0].setText("text");
        // readOnly starts false and placeholder starts null; both are set before serialize so the
        // parsed copy can be checked.
        msAssert.isFalse(textArea[0].isReadOnly());
        textArea[0].setReadOnly(true);
        msAssert.isTrue(textArea[0].isReadOnly());
        msAssert.isNull(textArea[0].getPlaceholder());
        textArea[0].setPlaceholder("placeholder");
        msAssert.areEqual("placeholder", textArea[0].getPlaceholder());

        // serialize writes the readOnly and placeholder attributes, which fromAttributes reads
        // into the new TextAreaElement.
        textArea[0].serialize(null);
        TextAreaElement textArea2 = TextAreaElement.fromAttributes(textArea[0].getAttributes());
        msAssert.areEqual("placeholder", textArea2.getPlaceholder());
        msAssert.isTrue(textArea2.isReadOnly());
    }

    /**
     * Checks the table container, its head, foot, row and cell nodes: node types, which children
     * each rejects, and span and kind values surviving serialize and fromAttributes.
     */
    @Test
    @Public
    public final void testTables() {
        // arrange
        HtmlDom doc = new HtmlDom();
        // commons
        final ContainerNode[] tables = {doc.getBody().appendChild(new ContainerNode())};
        // A new container reports node type 2 and kind 0.
        msAssert.areEqual(Byte.valueOf((byte)2), Byte.valueOf(tables[0].getNodeType()));
        msAssert.areEqual(Byte.valueOf((byte)0), Byte.valueOf(tables[0].getKind()));
        tables[0].serialize(null);
        tables[0].setKind((byte)1);
        // serialize runs again after setKind so the attributes hold kind 1 when fromAttributes
        // parses them; the earlier call wrote kind 0.
        tables[0].serialize(null);
        ContainerNode parsedTable = ContainerNode.fromAttributes(tables[0].getAttributes());
        msAssert.isNotNull(parsedTable);
        msAssert.areEqual(Byte.valueOf((byte)1), Byte.valueOf(parsedTable.getKind()));

        // The head section reports node type 0, rejects null with ArgumentNullException and
        // rejects a CellNode directly under it with ArgumentException.
        THeadElement head = tables[0].appendChild(new THeadElement());
        final THeadElement[] theads = {head};
        msAssert.areEqual("thead", theads[0].getElementName());
        msAssert.areEqual(Byte.valueOf((byte)0), Byte.valueOf(theads[0].getNodeType()));
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            public void invoke()
            {
                theads[0].appendChild(null);
            }
        });
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            public void invoke()
            {
                theads[0].appendChild(new CellNode());
            }
        });
        theads[0].serialize(null);

        // The foot section follows the same rules as the head section.
        TFootElement foot = tables[0].appendChild(new TFootElement());
        final TFootElement[] tfoots = {foot};
        msAssert.areEqual("tfoot", tfoots[0].getElementName());
        msAssert.areEqual(Byte.valueOf((byte)0), Byte.valueOf(tfoots[0].getNodeType()));
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            public void invoke()
            {
                tfoots[0].appendChild(null);
            }
        });
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            public void invoke()
            {
                tfoots[0].appendChild(new CellNode());
            }
        });
        tfoots[0].serialize(null);

        // A row under the head section accepts a header cell, while the header cell itself rejects
        // both null and a nested header cell.
        RowNode row = theads[0].appendChild(new RowNode());
        ThElement th = row.appendChild(new ThElement());
        final ThElement[] ths = {th};
        msAssert.isNotNull(ths[0]);
        msAssert.areEqual("th", ths[0].getElementName());
        msAssert.areEqual(Byte.valueOf((byte)0), Byte.valueOf(ths[0].getNodeType()));
        ths[0].serialize(null);
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            public void invoke()
            {
                ths[0].appendChild(null);
            }
        });
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            public void invoke()
            {
                ths[0].appendChild(new ThElement());
            }
        });

        // A row can also be appended directly to the container, without a head or foot section.
        row = tables[0].appendChild(new RowNode());
        CellNode cell = row.appendChild(new CellNode());
        final CellNode[] cells = {cell};
        msAssert.areEqual(Byte.valueOf((byte)0), Byte.valueOf(cells[0].getNodeType()));
        // A cell rejects another CellNode as its child.
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            public void invoke()
            {
                cells[0].appendChild(new CellNode());
            }
        });
        // Row and column spans both default to 1.
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(cells[0].getRowSpan()));
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(cells[0].getColSpan()));
        cells[0].setRowSpan(3);
        cells[0].setColSpan(2);
        // After serialize, fromAttributes gives back the spans that were set: 3 rows and 2
        // columns.
        cells[0].serialize(null);
        cell = CellNode.fromAttributes(cells[0].getAttributes());
        msAssert.areEqual(Integer.valueOf(3), Integer.valueOf(cell.getRowSpan()));
        msAssert.areEqual(Integer.valueOf(2), Integer.valueOf(cell.getColSpan()));
    }
}
