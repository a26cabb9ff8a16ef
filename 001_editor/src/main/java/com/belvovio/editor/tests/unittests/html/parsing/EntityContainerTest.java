/*
 * Exercises the node container behind Document2 by building documents from XML declaration,
 * element, text and CDATA nodes. It checks how prepend, append, insertBefore, remove and truncate
 * keep the count, the first and last nodes, the sibling links and each node's container reference
 * consistent. Expected failures are checked with msAssert.throws_, which runs a TestDelegate and
 * expects the named exception type. Each test method builds its own nodes and container, so the
 * three methods share no state and can run in any order. The enumerator checks also pin down a
 * cursor protocol where hasNext moves the cursor and next reads the current node.
 */
package com.belvovio.editor.tests.unittests.html.parsing;

import com.belvovio.editor.htmlcss.parsing.entities.CDataSection;
import com.belvovio.editor.htmlcss.parsing.entities.Document2;
import com.belvovio.editor.htmlcss.parsing.entities.Element;
import com.belvovio.editor.htmlcss.parsing.entities.TextNode;
import com.belvovio.editor.htmlcss.parsing.entities.XmlDeclaration;
import com.belvovio.editor.htmlcss.util.StringHelper;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class EntityContainerTest
{
    /**
     * Walks one document through its whole life: it starts empty, is filled by prepend and append,
     * is enumerated, and is then shrunk by remove.
     */
    @Test
    @Public
    public final void test1()
    {
        // A one-element array lets the anonymous delegates below read the container, because a
        // captured local must be final while the slot itself is filled further down.
        final Document2[] containers = new
        Document2[1];
        msAssert.throws_(ArgumentNullException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                // Passing null to the one-node constructor must fail with ArgumentNullException
                // rather than build a document around a null child.
                new
                Document2(null);
            }
        });
        // Each node below takes its first constructor argument from a different offset into this
        // string, and substringFrom takes the remainder from offset 12.
        String alphabet = "0123456789abcdefghijklmnopqrstuvwxyz";
        XmlDeclaration xmlDeclaration = new
        XmlDeclaration(StringHelper.substring(alphabet, 0, 3), null, false, "1.0", Encoding.getUTF8(), null);
        // With version 1.0, UTF-8 and null for the other arguments, toString must give exactly
        // this text, including the space before the closing marker.
        msAssert.areEqual("<?xml version=\"1.0\" encoding=\"utf-8\" ?>", xmlDeclaration.toString());
        Element htmlElement = new com.belvovio.editor.htmlcss.parsing.entities.Element(StringHelper.substring(alphabet, 3, 3), null, "html", false, false, null);
        TextNode textNode = new
        TextNode(StringHelper.substring(alphabet, 6, 3), null);
        com.belvovio.editor.htmlcss.parsing.entities.Element brElement = new com.belvovio.editor.htmlcss.parsing.entities.Element(StringHelper.substring(alphabet, 9, 3), null, "br", false, true, null);
        CDataSection cdataSection = new
        CDataSection(StringHelper.substringFrom(alphabet, 12), null, "something");
        // A CDATA section reports the standard XML delimiters as its prefix and suffix.
        msAssert.areEqual("<![CDATA[", cdataSection.getPrefix());
        msAssert.areEqual("]]>", cdataSection.getSuffix());
        containers[0] = new
        Document2();
        // A new empty document has a count of 0, and first() and last() throw
        // InvalidOperationException instead of returning null.
        msAssert.isTrue(containers[0].isEmpty());
        msAssert.areEqual(0, containers[0].getCount());
        msAssert.throws_(InvalidOperationException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].first();
            }
        });
        msAssert.throws_(InvalidOperationException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].last();
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].checkIndex(1);
            }
        });
        // Prepending to an empty container makes the node both first and last, so first() and
        // last() return the same instance and the count is 1.
        containers[0].prepend(htmlElement);
        msAssert.isFalse(containers[0].isEmpty());
        msAssert.areEqual(1, containers[0].getCount());
        msAssert.isNotNull(containers[0].first());
        msAssert.isNotNull(containers[0].last());
        msAssert.areSame(htmlElement, containers[0].first());
        msAssert.areSame(htmlElement, containers[0].last());
        // A second prepend goes in front, so the declaration becomes first while html stays last.
        containers[0].prepend(xmlDeclaration);
        msAssert.isFalse(containers[0].isEmpty());
        msAssert.areEqual(2, containers[0].getCount());
        msAssert.isNotNull(containers[0].first());
        msAssert.isNotNull(containers[0].last());
        msAssert.areSame(xmlDeclaration, containers[0].first());
        msAssert.areSame(htmlElement, containers[0].last());
        // Appends go to the end, so after text, br and CDATA the order is declaration, html, text,
        // br, CDATA; first() stays the declaration throughout.
        containers[0].append(textNode);
        msAssert.areEqual(3, containers[0].getCount());
        msAssert.areSame(xmlDeclaration, containers[0].first());
        msAssert.areSame(textNode, containers[0].last());
        containers[0].append(brElement);
        msAssert.areEqual(4, containers[0].getCount());
        msAssert.areSame(xmlDeclaration, containers[0].first());
        msAssert.areSame(brElement, containers[0].last());
        containers[0].append(cdataSection);
        msAssert.areEqual(5, containers[0].getCount());
        msAssert.areSame(xmlDeclaration, containers[0].first());
        msAssert.areSame(cdataSection, containers[0].last());
        msAssert.throws_(ArgumentOutOfRangeException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].checkIndex(0);
            }
        });
        // With five nodes, a negative index such as -30 and an index past the count such as 20
        // both throw ArgumentOutOfRangeException.
        msAssert.throws_(ArgumentOutOfRangeException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].checkIndex(-30);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].checkIndex(20);
            }
        });
        // A freshly built pre element is rejected with ArgumentException by both append and
        // prepend here, so the enumeration below still sees exactly five nodes.
        msAssert.throws_(ArgumentException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].append(new Element(StringHelper.substringFrom("0000abcdef", 2), null, "pre", false, false, null));
            }
        });
        msAssert.throws_(ArgumentException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].prepend(new Element(StringHelper.substringFrom("0000abcdef", 2), null, "pre", false, false, null));
            }
        });
        // The enumerator starts before the first node. next() returns the current node without
        // advancing, so it is null until hasNext() moves the cursor, and the repeated next() calls
        // that follow all return the declaration.
        IGenericEnumerator enumerator = containers[0].iterator();
        try
        {
            msAssert.isNotNull(enumerator);
            msAssert.isNull(enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(xmlDeclaration, enumerator.next());
            msAssert.isNotNull(enumerator.next());
            msAssert.areSame(xmlDeclaration, enumerator.next());
            msAssert.isNotNull(enumerator.next());
            msAssert.areSame(xmlDeclaration, enumerator.next());
            // Each hasNext() advances one node and reports whether one exists, so next() then
            // yields the nodes in order: declaration, html, text, br, CDATA.
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(htmlElement, enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(textNode, enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(brElement, enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(cdataSection, enumerator.next());
            // Past the last node hasNext() is false and next() goes back to null.
            msAssert.isFalse(enumerator.hasNext());
            msAssert.isNull(enumerator.next());
            // reset() returns the cursor to before the first node, so the same walk repeats from a
            // null current node.
            enumerator.reset();
            msAssert.isNull(enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(xmlDeclaration, enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(htmlElement, enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(textNode, enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(brElement, enumerator.next());
            msAssert.isTrue(enumerator.hasNext());
            msAssert.areSame(cdataSection, enumerator.next());
            msAssert.isFalse(enumerator.hasNext());
            msAssert.isNull(enumerator.next());
        }
        finally
        {
            // The finally block disposes of the enumerator even when an assertion throws; the null
            // check covers iterator() having returned null.
            if (enumerator != null)
            {
                enumerator.dispose();
            }
        }
        // iterator() still returns a non-null enumerator after the earlier one has been disposed.
        msAssert.isNotNull(containers[0].iterator());
        // remove(null) throws ArgumentNullException, while removing a node that was never added
        // throws ArgumentException.
        msAssert.throws_(ArgumentNullException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].remove(null);
            }
        });
        msAssert.throws_(ArgumentException.class, new
        TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].remove(new Element(StringHelper.substringFrom("0000abcdef", 2), null, "pre", false, false, null));
            }
        });
        // Removing the last node makes br the new last with no next sibling. The removed node is
        // fully detached, with its container and both sibling links null.
        containers[0].remove(cdataSection);
        msAssert.areEqual(4, containers[0].getCount());
        msAssert.areSame(xmlDeclaration, containers[0].first());
        msAssert.areSame(brElement, containers[0].last());
        msAssert.isNull(containers[0].last().getNextSibling());
        msAssert.isNull(cdataSection.getContainer());
        msAssert.isNull(cdataSection.getPreviousSibling());
        msAssert.isNull(cdataSection.getNextSibling());
        // Removing the first node promotes html to first with no previous sibling, and the count
        // drops from 4 to 3.
        containers[0].remove(xmlDeclaration);
        msAssert.areEqual(3, containers[0].getCount());
        msAssert.areSame(htmlElement, containers[0].first());
        msAssert.areSame(brElement, containers[0].last());
        msAssert.isNull(containers[0].first().getPreviousSibling());
        msAssert.isNull(containers[0].last().getNextSibling());
        msAssert.isNull(xmlDeclaration.getContainer());
        msAssert.isNull(xmlDeclaration.getPreviousSibling());
        msAssert.isNull(xmlDeclaration.getNextSibling());
        // Removing a middle node relinks its neighbours, so html and br now point at each other
        // directly and the count drops from 3 to 2.
        containers[0].remove(textNode);
        msAssert.areEqual(2, containers[0].getCount());
        msAssert.areSame(htmlElement, containers[0].first());
        msAssert.areSame(brElement, containers[0].last());
        msAssert.areEqual(htmlElement.getNextSibling(), brElement);
        msAssert.areEqual(htmlElement, brElement.getPreviousSibling());
        msAssert.isNull(containers[0].first().getPreviousSibling());
        msAssert.isNull(containers[0].last().getNextSibling());
        msAssert.isNull(textNode.getContainer());
        msAssert.isNull(textNode.getPreviousSibling());
        msAssert.isNull(textNode.getNextSibling());
    }

    /**
     * Checks the one-node constructor and insertBefore, which puts its first argument directly
     * before the second and sets the new node's container and both sibling links.
     */
    @Test
    @Public
    public final void testInserting()
    {
        // One-element arrays let the anonymous delegates capture these references while the slots
        // are assigned afterwards.
        final Document2[] containers = new Document2[1];
        final Element[] htmlElements = new Element[1];
        final XmlDeclaration[] xmlDeclarations = new XmlDeclaration[1];
        final TextNode[] textNodes = new TextNode[1];
        String alphabet = "0123456789abcdefghijklmnopqrstuvwxyz";
        xmlDeclarations[0] = new XmlDeclaration(StringHelper.substring(alphabet, 0, 3), null, false, "1.0", Encoding.getUTF8(), null);
        htmlElements[0] = new Element(StringHelper.substring(alphabet, 3, 3), null, "html", false, false, null);
        textNodes[0] = new TextNode(StringHelper.substring(alphabet, 6, 3), null);
        com.belvovio.editor.htmlcss.parsing.entities.Element brElement = new com.belvovio.editor.htmlcss.parsing.entities.Element(StringHelper.substring(alphabet, 9, 3), null, "br", false, true, null);
        CDataSection cdataSection = new
        CDataSection(StringHelper.substringFrom(alphabet, 12), null, "something");
        // Freshly built nodes belong to no container until they are added to one.
        msAssert.isNull(xmlDeclarations[0].getContainer());
        msAssert.isNull(htmlElements[0].getContainer());
        msAssert.isNull(textNodes[0].getContainer());
        msAssert.isNull(brElement.getContainer());
        msAssert.isNull(cdataSection.getContainer());
        // Constructing with a node gives a count of 1 and makes the document that node's
        // container, which the checks after the append confirm.
        containers[0] = new
        Document2(htmlElements[0]);
        msAssert.isNotNull(containers[0]);
        msAssert.areEqual(1, containers[0].getCount());
        containers[0].append(cdataSection);
        msAssert.areEqual(2, containers[0].getCount());
        msAssert.areSame(htmlElements[0], containers[0].first());
        msAssert.areSame(cdataSection, containers[0].last());
        msAssert.isFalse(containers[0].isEmpty());
        msAssert.areSame(containers[0], htmlElements[0].getContainer());
        msAssert.areSame(containers[0], cdataSection.getContainer());
        // Inserting before the current first node makes the inserted node the new first, giving
        // declaration, html, CDATA.
        containers[0].insertBefore(xmlDeclarations[0], htmlElements[0]);
        msAssert.areEqual(3, containers[0].getCount());
        msAssert.areSame(containers[0], xmlDeclarations[0].getContainer());
        msAssert.areSame(xmlDeclarations[0], containers[0].first());
        msAssert.areSame(xmlDeclarations[0].getNextSibling(), htmlElements[0]);
        msAssert.areSame(xmlDeclarations[0], htmlElements[0].getPreviousSibling());
        // Inserting before the last node leaves first and last unchanged: br lands between html
        // and CDATA, giving four nodes.
        containers[0].insertBefore(brElement, cdataSection);
        msAssert.areEqual(4, containers[0].getCount());
        msAssert.areSame(containers[0], brElement.getContainer());
        msAssert.areSame(xmlDeclarations[0], containers[0].first());
        msAssert.areSame(cdataSection, containers[0].last());
        msAssert.areSame(brElement.getNextSibling(), cdataSection);
        msAssert.areSame(brElement, cdataSection.getPreviousSibling());
        // A null reference node or a null new node throws ArgumentNullException.
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].insertBefore(htmlElements[0], null);
            }
        });
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].insertBefore(null, textNodes[0]);
            }
        });
        // ArgumentException is expected when the new node is already a child, as html is here. It
        // is also expected when the new node and the reference are the same node and that node is
        // not in the container.
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].insertBefore(htmlElements[0], xmlDeclarations[0]);
            }
        });
        msAssert.throws_(ArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].insertBefore(textNodes[0], textNodes[0]);
            }
        });
    }

    /**
     * Checks truncate(n), which keeps the first n nodes, detaches the rest and returns how many it
     * removed.
     */
    @Test
    @Public
    public final void testTruncating()
    {
        final Document2[] containers = new Document2[1];
        String alphabet = "0123456789abcdefghijklmnopqrstuvwxyz";
        final XmlDeclaration xmlDeclaration = new XmlDeclaration(StringHelper.substring(alphabet, 0, 3), null, false, "1.0", Encoding.getUTF8(), null);
        final Element htmlElement = new Element(StringHelper.substring(alphabet, 3, 3), null, "html", false, false, null);
        final TextNode textNode = new TextNode(StringHelper.substring(alphabet, 6, 3), null);
        final Element brElement = new Element(StringHelper.substring(alphabet, 9, 3), null, "br", false, true, null);
        final CDataSection cdataSection = new CDataSection(StringHelper.substringFrom(alphabet, 12), null, "something");
        msAssert.isNull(xmlDeclaration.getContainer());
        msAssert.isNull(htmlElement.getContainer());
        msAssert.isNull(textNode.getContainer());
        msAssert.isNull(brElement.getContainer());
        msAssert.isNull(cdataSection.getContainer());
        // Builds a five-node document of declaration, html, text, br and CDATA, with each node
        // pointing back to it as its container.
        containers[0] = new Document2(xmlDeclaration);
        containers[0].append(htmlElement);
        containers[0].append(textNode);
        containers[0].append(brElement);
        containers[0].append(cdataSection);
        msAssert.isFalse(containers[0].isEmpty());
        msAssert.areEqual(5, containers[0].getCount());
        msAssert.areSame(xmlDeclaration.getContainer(), containers[0]);
        msAssert.areSame(htmlElement.getContainer(), containers[0]);
        msAssert.areSame(textNode.getContainer(), containers[0]);
        msAssert.areSame(brElement.getContainer(), containers[0]);
        msAssert.areSame(cdataSection.getContainer(), containers[0]);
        msAssert.areSame(cdataSection, containers[0].last());
        // A limit at or above the count removes nothing, so with five nodes truncate(10) and
        // truncate(5) both return 0.
        int removedCount = containers[0].truncate(10);
        msAssert.areEqual(0, removedCount);
        removedCount = containers[0].truncate(5);
        msAssert.areEqual(0, removedCount);
        // A negative limit throws ArgumentOutOfRangeException and, as the checks after it show,
        // leaves all five nodes attached.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].truncate(-1);
            }
        });
        msAssert.areEqual(5, containers[0].getCount());
        msAssert.areSame(xmlDeclaration.getContainer(), containers[0]);
        msAssert.areSame(htmlElement.getContainer(), containers[0]);
        msAssert.areSame(textNode.getContainer(), containers[0]);
        msAssert.areSame(brElement.getContainer(), containers[0]);
        msAssert.areSame(cdataSection.getContainer(), containers[0]);
        msAssert.areSame(cdataSection, containers[0].last());
        // Cutting 5 nodes to 4 removes 1: only the CDATA section loses its container, and br
        // becomes last.
        removedCount = containers[0].truncate(4);
        msAssert.areEqual(1, removedCount);
        msAssert.areEqual(4, containers[0].getCount());
        msAssert.areSame(containers[0], xmlDeclaration.getContainer());
        msAssert.areSame(containers[0], htmlElement.getContainer());
        msAssert.areSame(containers[0], textNode.getContainer());
        msAssert.areSame(containers[0], brElement.getContainer());
        msAssert.isNull(cdataSection.getContainer());
        msAssert.areSame(brElement, containers[0].last());
        // Cutting 4 nodes to 2 removes text and br and returns 2, which leaves html as the last
        // node.
        removedCount = containers[0].truncate(2);
        msAssert.areEqual(2, removedCount);
        msAssert.areEqual(2, containers[0].getCount());
        msAssert.areSame(xmlDeclaration.getContainer(), containers[0]);
        msAssert.areSame(htmlElement.getContainer(), containers[0]);
        msAssert.isNull(textNode.getContainer());
        msAssert.isNull(brElement.getContainer());
        msAssert.isNull(cdataSection.getContainer());
        msAssert.areSame(htmlElement, containers[0].last());
        // Cutting to 0 removes the remaining 2 and detaches every node. The document is left
        // empty, so first() and last() throw InvalidOperationException again.
        removedCount = containers[0].truncate(0);
        msAssert.areEqual(2, removedCount);
        msAssert.areEqual(0, containers[0].getCount());
        msAssert.isNull(xmlDeclaration.getContainer());
        msAssert.isNull(htmlElement.getContainer());
        msAssert.isNull(textNode.getContainer());
        msAssert.isNull(brElement.getContainer());
        msAssert.isNull(cdataSection.getContainer());
        msAssert.throws_(InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].first();
            }
        });
        msAssert.throws_(InvalidOperationException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                containers[0].last();
            }
        });
        msAssert.isTrue(containers[0].isEmpty());
    }
}
