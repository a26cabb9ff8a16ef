/*
 * Exercises three tree-restructuring operations on the sample document from HtmlSerializationTest.
 * The operations are inserting a new parent above an element, inserting a new element as the
 * single child that adopts the existing children, and cutting that element out again. Each test
 * reads levels, offsets and the attached/standalone flags before and after the operation. It then
 * flattens doc.getAllItems() into node names and compares them with an expected pre-order listing.
 * In the sample, root is level 1, head and body are 2 and their children 3; a freshly constructed
 * element is standalone at level 1 with offset 0, and each operation shifts the affected subtree
 * by one level.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.dom.elements.SpanElement;
import com.belvovio.editor.htmlcss.dom.elements.lists.ListItemElement;
import com.belvovio.editor.htmlcss.list.OrderedListElement;
import com.belvovio.editor.htmlcss.dom.elements.DelElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.dom.elements.InsElement;
import com.belvovio.editor.htmlcss.dom.HtmlNode;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import java.util.Iterator;

import org.testng.annotations.Test;

@Test
public class InjectingRejectingElementsTest
{
    /**
     * Wraps the body's DIV in a new INS and the body's OL in a new DEL with pushNewParent. The new
     * parent takes over the child's old level 3 and attachment, while the child and its
     * descendants move one level deeper (DIV 3→4, its SPAN 4→5).
     */
    @Test
    @Public
    public final void pushNewParentTest()
    {
        // Create document
        HtmlDom doc = HtmlSerializationTest.createSampleDocument();

        // Check levels
        msAssert.areEqual(1, doc.getRoot().getLevel());
        msAssert.areEqual(2, doc.getHead().getLevel());
        msAssert.areEqual(3, doc.getHead().getFirstChild().getLevel());
        // The sample document's head reports offset 2; MultipleStylesheetsTest builds its own
        // document, and there the head reports 1.
        msAssert.areEqual(2, doc.getHead().getOffset());

        msAssert.areEqual(2, doc.getBody().getLevel());

        // Get DIV element
        DivElement2 div = (DivElement2) doc.getBody().getFirstChild().getElement();
        msAssert.isNotNull(div);
        msAssert.areEqual(3, div.getLevel());
        msAssert.isTrue(div.isAttached());

        // Get OL list
        OrderedListElement ol = (OrderedListElement) doc.getBody().getLastChild().getElement();
        msAssert.isNotNull(ol);
        msAssert.isTrue(ol.isAttached());
        msAssert.isFalse(ol.isStandalone());
        msAssert.areEqual(3, ol.getLevel());

        // Looks up the child registered as "iii" with the second argument false; the SPAN returned
        // sits one level below the DIV, at 4.
        SpanElement span = (SpanElement) div.findChild("iii", false).getElement();
        msAssert.isNotNull(span);
        msAssert.areEqual(4, span.getLevel());

        // Push new INS element as parent of the DIV
        InsElement insertElement = new InsElement();
        // Until it is spliced in, a new element is detached and standalone, with its level counted
        // from itself as 1.
        msAssert.isFalse(insertElement.isAttached());
        msAssert.areEqual(1, insertElement.getLevel());
        msAssert.isTrue(insertElement.isStandalone());
        // After this call the INS occupies the DIV's former place under body at level 3, and the
        // DIV with its whole subtree moves down one level.
        div.pushNewParent(insertElement);
        msAssert.areEqual(3, insertElement.getLevel());
        msAssert.isTrue(insertElement.isAttached());
        msAssert.isFalse(insertElement.isStandalone());
        msAssert.areEqual(4, div.getLevel());
        msAssert.isTrue(div.isAttached());
        msAssert.areEqual(5, span.getLevel());

        // Push new DEL element as parent of the OL
        DelElement delElement = new DelElement();
        msAssert.isFalse(delElement.isAttached());
        msAssert.areEqual(1, delElement.getLevel());
        msAssert.isTrue(delElement.isStandalone());
        // Same splice for the OL: the DEL takes level 3 under body, and the OL drops to 4 while
        // staying attached and not standalone.
        ol.pushNewParent(delElement);
        msAssert.isTrue(delElement.isAttached());
        msAssert.areEqual(3, delElement.getLevel());
        msAssert.isFalse(delElement.isStandalone());
        msAssert.isTrue(ol.isAttached());
        msAssert.isFalse(ol.isStandalone());
        msAssert.areEqual(4, ol.getLevel());

        // Get all items inside the document
        List<HtmlNode> allItems = doc.getAllItems();

        // Convert them to the list of strings
        List<String> serializations = new List<>(allItems.size());
        // serializations keeps the traversal order of allItems, so index i here lines up with
        // index i of the expected list.
        for (Iterator<HtmlNode> itr = allItems.iterator(); itr.hasNext();)
        {
            HtmlNode item = itr.next();
            serializations.add(item.toString());
        }

        // Make list
        List<String> requiredItems = new List<String>();
        // Expected pre-order listing; "ins" directly before "div" shows that the INS now wraps the
        // DIV.
        requiredItems.addItem("html");
        requiredItems.addItem("#comment");
        requiredItems.addItem("head");
        requiredItems.addItem("meta");
        requiredItems.addItem("title");
        requiredItems.addItem("body");
        requiredItems.addItem("ins");
        requiredItems.addItem("div");
        requiredItems.addItem("p");
        requiredItems.addItem("#text");
        requiredItems.addItem("b");
        requiredItems.addItem("#text");
        requiredItems.addItem("#text");
        requiredItems.addItem("span");
        requiredItems.addItem("#text");
        requiredItems.addItem("ul");
        requiredItems.addItem("li");
        requiredItems.addItem("#text");
        requiredItems.addItem("li");
        requiredItems.addItem("#text");
        requiredItems.addItem("li");
        requiredItems.addItem("ol");
        requiredItems.addItem("li");
        requiredItems.addItem("#text");
        requiredItems.addItem("i");
        requiredItems.addItem("#text");
        requiredItems.addItem("b");
        requiredItems.addItem("#text");
        requiredItems.addItem("#text");
        requiredItems.addItem("li");
        requiredItems.addItem("#text");
        requiredItems.addItem("#comment");

        // Only the first requiredItems.size() names are compared, and every "li" entry is skipped.
        // Those slots are therefore not checked by name, including the one just before "ol" where
        // the DEL wrapper falls in pre-order.
        for ( int i = 0; i < requiredItems.size(); i++ )
        {
            if ( !"li".equals(requiredItems.get(i)) )
                msAssert.areEqual(requiredItems.get(i), serializations.get(i));
        }
    }

    /**
     * pushNewSingleChild inserts a DEL as the OL's only child and moves the OL's existing LI
     * children beneath it. The LIs go from level 4 to 5 while their offsets stay 4 and 1.
     */
    @Test
    @Public
    public final void pushNewSingleChildTest()
    {
        // Create document
        HtmlDom doc = HtmlSerializationTest.createSampleDocument();

        // Get OL list
        OrderedListElement ol = (OrderedListElement) doc.getBody().getLastChild().getElement();
        ListItemElement firstLi = (ListItemElement) ol.getFirstChild().getElement();
        ListItemElement lastLi = (ListItemElement) ol.getLastChild().getElement();
        // Baseline: the OL is at level 3 with offset 2, its first LI reports offset 4 and its last
        // offset 1; the same numbers are read back after the push.
        msAssert.areEqual(2, ol.getOffset());
        msAssert.areEqual(3, ol.getLevel());
        msAssert.areEqual(4, firstLi.getLevel());
        msAssert.areEqual(4, lastLi.getLevel());
        msAssert.areEqual(4, firstLi.getOffset());
        msAssert.areEqual(1, lastLi.getOffset());

        // Create new DEL element
        DelElement delElement = new DelElement();
        msAssert.isTrue(delElement.isStandalone());
        msAssert.isFalse(delElement.isAttached());
        msAssert.areEqual(1, delElement.getLevel());
        msAssert.areEqual(0, delElement.getOffset());

        // Push it into the OL as its single child
        ol.pushNewSingleChild(delElement);

        msAssert.isFalse(delElement.isStandalone());
        msAssert.isTrue(delElement.isAttached());
        msAssert.areEqual(4, delElement.getLevel());
        // The DEL takes the OL's former offset 2, while the OL's own offset drops to 1.
        msAssert.areEqual(2, delElement.getOffset());

        // Check the OL
        msAssert.areEqual(1, ol.getOffset());
        // The OL's first child is now the DEL itself rather than the first LI.
        msAssert.areSame(delElement, ol.getFirstChild());

        // Check LI
        msAssert.areEqual(5, firstLi.getLevel());
        msAssert.areEqual(5, lastLi.getLevel());
        msAssert.areEqual(4, firstLi.getOffset());
        msAssert.areEqual(1, lastLi.getOffset());
    }

    /**
     * Repeats the single-child push and verifies the listing with "del" between "ol" and the first
     * "li". cutOff then removes the DEL and hands the LIs back to the OL, restoring levels,
     * offsets and the listing; a second cutOff must throw InvalidOperationException.
     */
    @Test
    @Public
    public final void cutOffTest()
    {
        // Create document
        HtmlDom doc = HtmlSerializationTest.createSampleDocument();

        // Get OL list
        OrderedListElement ol = (OrderedListElement) doc.getBody().getLastChild().getElement();
        ListItemElement firstLi = (ListItemElement) ol.getFirstChild().getElement();
        ListItemElement lastLi = (ListItemElement) ol.getLastChild().getElement();

        // Create new DEL element
        final DelElement[] delElement = new DelElement[] { new DelElement() };

        // Push it into the OL as its single child
        ol.pushNewSingleChild(delElement[0]);

        // Check levels
        msAssert.areEqual(3, ol.getLevel());
        msAssert.areEqual(4, delElement[0].getLevel());
        msAssert.areEqual(5, firstLi.getLevel());
        msAssert.areEqual(5, lastLi.getLevel());
        msAssert.areEqual(1, ol.getOffset());
        msAssert.areEqual(2, delElement[0].getOffset());
        msAssert.isFalse(delElement[0].isStandalone());

        // Get all items inside the document
        List<HtmlNode> allItems = doc.getAllItems();

        // Convert them to the list of strings
        List<String> serializations = new List<>(allItems.size());
        for (Iterator<HtmlNode> itr = allItems.iterator(); itr.hasNext();)
        {
            HtmlNode item = itr.next();
            serializations.add(item.toString());
        }

        // Make list
        List<String> requiredItems = new List<String>();
        requiredItems.addItem("html");
        requiredItems.addItem("#comment");
        requiredItems.addItem("head");
        requiredItems.addItem("meta");
        requiredItems.addItem("title");
        requiredItems.addItem("body");
        requiredItems.addItem("div");
        requiredItems.addItem("p");
        requiredItems.addItem("#text");
        requiredItems.addItem("b");
        requiredItems.addItem("#text");
        requiredItems.addItem("#text");
        requiredItems.addItem("span");
        requiredItems.addItem("#text");
        requiredItems.addItem("ul");
        requiredItems.addItem("li");
        requiredItems.addItem("#text");
        requiredItems.addItem("li");
        requiredItems.addItem("#text");
        requiredItems.addItem("ol");
        requiredItems.addItem("del");
        requiredItems.addItem("li");
        requiredItems.addItem("#text");
        requiredItems.addItem("i");
        requiredItems.addItem("#text");
        requiredItems.addItem("b");
        requiredItems.addItem("#text");
        requiredItems.addItem("#text");
        requiredItems.addItem("li");
        requiredItems.addItem("#text");
        requiredItems.addItem("#comment");

        // Unlike pushNewParentTest, every name here is compared, including each "li".
        for ( int i = 0; i < requiredItems.size(); i++ )
        {
            msAssert.areEqual(requiredItems.get(i), serializations.get(i));
        }

        // Cut off DEL element
        delElement[0].cutOff();

        // Check DEL
        msAssert.areEqual(3, ol.getLevel());
        msAssert.areEqual(1, delElement[0].getLevel());

        // Check OL
        msAssert.areEqual(4, firstLi.getLevel());
        msAssert.areEqual(4, lastLi.getLevel());
        msAssert.areEqual(2, ol.getOffset());
        msAssert.areEqual(0, delElement[0].getOffset());
        msAssert.isTrue(delElement[0].isStandalone());

        // Get all items inside the document
        List<HtmlNode> allItems2 = doc.getAllItems();

        // Convert them to the list of strings
        List<String> serializations2 = new List<>(allItems2.size());
        for (Iterator<HtmlNode> itr = allItems2.iterator(); itr.hasNext();)
        {
            HtmlNode item = itr.next();
            serializations2.add(item.toString());
        }

        // Make list
        List<String> requiredItems2 = new List<String>();
        requiredItems2.addItem("html");
        requiredItems2.addItem("#comment");
        requiredItems2.addItem("head");
        requiredItems2.addItem("meta");
        requiredItems2.addItem("title");
        requiredItems2.addItem("body");
        requiredItems2.addItem("div");
        requiredItems2.addItem("p");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("b");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("span");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("ul");
        requiredItems2.addItem("li");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("li");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("ol");
        requiredItems2.addItem("li");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("i");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("b");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("li");
        requiredItems2.addItem("#text");
        requiredItems2.addItem("#comment");

        for ( int i = 0; i < requiredItems2.size(); i++ )
        {
            msAssert.areEqual(requiredItems2.get(i), serializations2.get(i));
        }

        // Try to cut off again
        msAssert.throws_(InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                delElement[0].cutOff();
            }
        });
    }
}
