/*
 * Builds one document tree, checks its parent links, owning document, lookup by id and class, and
 * nesting depth, then detaches three parts of it and checks that every link has changed. The three
 * parts are a bold element's child, the ordered list and the comment before head. After detaching,
 * the detached nodes have no parent or document, lookups from the root no longer find them, and
 * their depth is counted from their own subtree. A second test moves a child that is already
 * placed to the end with appendChild, then detaches it and checks how many children remain. Each
 * test builds its own HtmlDom, so the tests share no state.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.IdAttribute;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.dom.elements.TextNode;
import com.belvovio.editor.htmlcss.dom.elements.lists.ListItemElement;
import com.belvovio.editor.htmlcss.dom.elements.lists.OrderedList;
import com.belvovio.editor.htmlcss.list.UnorderedList;
import com.belvovio.editor.htmlcss.elements.BElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.elements.IElement;
import com.belvovio.editor.htmlcss.dom.DomItem;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.Element;
import com.belvovio.editor.htmlcss.dom.CommentNode;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

import org.testng.annotations.Test;

/// Tests detaching of nodes from the document tree.
@Test
public class HtmlElementDetachmentTest {
    @Test
    @Public
    public final void test() {
        // The document is kept in a final one-element array, so the anonymous TestDelegate at the
        // end of the test can reach it.
        final HtmlDom[] docs = { new HtmlDom() };
        docs[0].getHead().appendChild(new TextNode("new text of the title"));
        // appendChild returns the appended node, so the chain builds body > div > bold.
        // insertAfter places a span as bold's next sibling, and getPreviousSibling goes back to
        // bold, giving the div the children bold then span.
        final BoldElement bold = (BoldElement)docs[0].getBody().appendChild(new HtmlElement()).appendChild(new BoldElement()).insertAfter(new SpanElement2()).getPreviousSibling().asElement();
        final BElement b = bold.appendChild(new BElement());
        b.getAttributes().addItem(new IdAttribute("BID"));
        b.setInnerText("text inside B");
        // getParent goes from the first new li back to the ul so that a second li can be appended.
        // li1 is therefore the ul's second item, and it is the only one given class "item".
        final ListItemElement li1 = docs[0].getBody().appendChild(new UnorderedList()).appendChild(new ListItemElement()).getParent().appendChild(new ListItemElement());
        li1.getAttributes().addItem(new ClassAttribute("item"));
        ((BElement)((ListItemElement)docs[0].getBody().appendChild(new OrderedList()).appendChild(new ListItemElement()).appendText("list item #2").getParent().prependChild(new ListItemElement()))
                .appendChild(new BElement())).insertBefore(new IElement());
        // The comment becomes the root's first child, ahead of head, as the assertion further down
        // confirms.
        docs[0].getRootElement().prependComment("comment before HEAD");
        // The ol was the last child appended to body, so getLastChild reaches it directly.
        final OrderedList ol = (OrderedList)docs[0].getBody().getLastChild().asElement();
        final ListItemElement li2 = (ListItemElement)ol.getFirstChild().asElement();
        final ListItemElement li3 = (ListItemElement)ol.getLastChild().asElement();
        li2.getAttributes().addItem(new ClassAttribute("item"));
        li3.getAttributes().addItem(new ClassAttribute("item"));
        final List<DomItem> domItems = docs[0].getAllNodes();
        // getAllNodes counts comments and text nodes as well as elements, which gives 19 for this
        // tree.
        msAssert.areEqual(19, domItems.size());
        final List<String> strTagsInitial = new List<String>(domItems.size());
        final Iterator<DomItem> iterator = domItems.iterator();
        try {
            while (iterator.hasNext()) {
                strTagsInitial.addItem(iterator.next().toString());
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // runs this even if toString throws.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // Tag names of all 19 nodes in the pre-order (parent before children, siblings left to
        // right) the tree is expected to have.
        final List<String> strTagsCorrect = new List<String>(19);
        strTagsCorrect.addItem("html");
        strTagsCorrect.addItem("#comment");
        strTagsCorrect.addItem("head");
        strTagsCorrect.addItem("title");
        strTagsCorrect.addItem("body");
        strTagsCorrect.addItem("div");
        strTagsCorrect.addItem("p");
        strTagsCorrect.addItem("b");
        strTagsCorrect.addItem("#text");
        strTagsCorrect.addItem("span");
        strTagsCorrect.addItem("ul");
        strTagsCorrect.addItem("li");
        strTagsCorrect.addItem("li");
        strTagsCorrect.addItem("ol");
        strTagsCorrect.addItem("li");
        strTagsCorrect.addItem("i");
        strTagsCorrect.addItem("b");
        strTagsCorrect.addItem("li");
        strTagsCorrect.addItem("#text");
        msAssert.isNotNull(b.getParent());
        msAssert.isNotNull(ol.getParent());
        // bold must hold b as its first and only child before the detach, so the later count of 0
        // shows that the child was removed.
        msAssert.areSame(bold, b.getParent());
        msAssert.areSame(bold.getFirstChild(), b);
        msAssert.areEqual(1, bold.getChildCount());
        msAssert.isTrue(b.isAttached());
        msAssert.isTrue(ol.isAttached());
        msAssert.areSame(docs[0], b.getDocument());
        msAssert.areSame(docs[0], ol.getDocument());
        // Passing true picks the first match in document order. The id "BID" is unique here, so
        // either flag would return b.
        final Element elem = docs[0].getRootElement().getElementById("BID", true);
        msAssert.isNotNull(elem);
        msAssert.areSame(b, elem);
        final List<Element> items = docs[0].getRootElement().getElementsByClassName("item");
        msAssert.isNotNull(items);
        // The three "item" elements come back in document order: li1 inside the ul, then the ol's
        // first and last items.
        msAssert.areEqual(3, items.size());
        msAssert.areSame(li1, items.get_Item(0));
        msAssert.areSame(li2, items.get_Item(1));
        msAssert.areSame(li3, items.get_Item(2));
        // Depth counts the root html as 1: html 1, body 2, div 3, bold 4, b 5, b's text 6. The ol
        // directly under body is 3.
        msAssert.areEqual(5, b.getLevel());
        msAssert.areEqual(6, b.getFirstChild().getLevel());
        msAssert.areEqual(3, ol.getLevel());
        msAssert.areEqual(4, li2.getLevel());
        msAssert.areEqual(4, li3.getLevel());
        msAssert.areEqual(5, li2.getFirstChild().getLevel());
        msAssert.areEqual(5, li3.getFirstChild().getLevel());
        msAssert.areEqual("comment before HEAD", ((CommentNode)docs[0].getRootElement().getFirstChild()).getComment());
        // The order matters for the last call: once the comment is detached, getFirstChild on the
        // root would return head instead.
        b.detach();
        ol.detach();
        docs[0].getRootElement().getFirstChild().detach();
        final List<DomItem> domItems2 = docs[0].getAllNodes();
        // Detaching removes whole subtrees: 2 nodes for b and its text, 6 for the ol with its
        // items, i, b and text, and 1 for the comment. That leaves 19 - 9 = 10.
        msAssert.areEqual(10, domItems2.size());
        final List<String> strTags = new List<String>(domItems2.size());
        final Iterator<DomItem> iterator2 = domItems2.iterator();
        try {
            while (iterator2.hasNext()) {
                strTags.addItem(iterator2.next().toString());
            }
        } finally {
            if (Operators.is(iterator2, IDisposable.class)) {
                ((IDisposable)iterator2).dispose();
            }
        }
        final List<String> strTagsCorrect2 = new List<String>(strTags.size());
        strTagsCorrect2.addItem("html");
        strTagsCorrect2.addItem("head");
        strTagsCorrect2.addItem("title");
        strTagsCorrect2.addItem("body");
        strTagsCorrect2.addItem("div");
        strTagsCorrect2.addItem("p");
        strTagsCorrect2.addItem("span");
        strTagsCorrect2.addItem("ul");
        strTagsCorrect2.addItem("li");
        strTagsCorrect2.addItem("li");
        // Detaching clears the parent link on both sides: b has no parent, and bold has neither a
        // first child nor any children left.
        msAssert.isNull(b.getParent());
        msAssert.isNull(ol.getParent());
        msAssert.isNull(bold.getFirstChild());
        msAssert.areEqual(0, bold.getChildCount());
        msAssert.isFalse(b.isAttached());
        msAssert.isFalse(ol.isAttached());
        // Detached nodes also lose their owning document, not only their parent.
        msAssert.isNull(b.getDocument());
        msAssert.isNull(ol.getDocument());
        // Searches start at the root, so an id inside a detached subtree is no longer found.
        msAssert.isNull(docs[0].getRootElement().getElementById("BID", true));
        final List<Element> items2 = docs[0].getRootElement().getElementsByClassName("item");
        msAssert.isNotNull(items2);
        // Only li1 keeps class "item", because li2 and li3 left the tree with the ol.
        msAssert.areEqual(1, items2.size());
        msAssert.areSame(li1, items2.get_Item(0));
        // Depth is recomputed from the detached node as its own root: b is 1 and its text is 2,
        // and the ol is 1, its items 2 and their first children 3.
        msAssert.areEqual(1, b.getLevel());
        msAssert.areEqual(2, b.getFirstChild().getLevel());
        msAssert.areEqual(1, ol.getLevel());
        msAssert.areEqual(2, li2.getLevel());
        msAssert.areEqual(2, li3.getLevel());
        msAssert.areEqual(3, li2.getFirstChild().getLevel());
        msAssert.areEqual(3, li3.getFirstChild().getLevel());
        // Detaching the document's root element throws NotSupportedException instead of leaving
        // the document without a root.
        msAssert.throws_(NotSupportedException.class, new TestDelegate() {
            @Override
            public void invoke() {
                docs[0].getRootElement().detach();
            }
        });
    }

    @Test
    @Public
    public final void testDetachMeAfterRelocateInChild() {
        final HtmlDom doc = new HtmlDom();
        doc.getHead().setEncoding(Encoding.getUTF8());
        final HtmlElement rootDiv = doc.getBody().appendChild(new HtmlElement());
        final BoldElement b = new BoldElement();
        // b is appended when i is 2, so it sits at index 2 between the second and third div. That
        // gives 7 children in all: 6 divs plus b.
        for (int i = 0; i < 6; ++i) {
            if (i == 2) {
                rootDiv.appendChild(b);
            }
            rootDiv.appendChild(new HtmlElement());
        }
        msAssert.areEqual(b, rootDiv.getChildren().get(2));
        // Appending a node that is already a child moves it instead of adding it twice, so b goes
        // from index 2 to the last index, 6.
        rootDiv.appendChild(b);
        msAssert.areEqual(b, rootDiv.getChildren().get(6));
        b.detach();
        // After the move and the detach only the 6 divs remain, which shows that b was held once
        // and not left behind at its old position.
        msAssert.areEqual(6, rootDiv.getChildCount());
    }
}
