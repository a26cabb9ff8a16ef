/*
 * Tests deep cloning of DOM elements and whole documents built from the sample document in
 * HtmlSerializationTest. The first test expects a deep clone of the first element found by tag "p"
 * to be a BoldElement that keeps three children and a parent. It expects a clone made from that
 * clone's getCloneSource to be childless and standalone, yet an HtmlElement cloned this way keeps
 * its attributes in order. Cloning from getSubtreeRoot instead restores the children. Cloning the
 * document root's subtree yields a new HtmlDom that shares no root, styles or container with the
 * first, yet compares as matching.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.dom.attributes.AttributeKey;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.elements.BElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.nodes.HtmlNode;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.dom.Element;
import com.belvovio.editor.htmlcss.dom.LinkedNode;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Cloning tests
 */
@Test
public class CloningTest {

    /**
     * Clone elements test
     */
    @Test
    @Public
    public final void cloneElements() {
        // The assertions expect this clone to keep its three children and to still report a parent
        // and attachment, so it is not standalone.
        BoldElement b = (BoldElement) ((Element) HtmlSerializationTest.createSampleDocument().getRoot()
                .getElementsByTag("p").get(0)).deepClone();
        msAssert.isNotNull(b);
        msAssert.areEqual(3, b.getChildCount());
        msAssert.isNotNull(b.getParent());
        msAssert.isTrue(b.isAttached());
        msAssert.isFalse(b.isStandalone());

        // Cloning from the clone source gives the opposite state: zero children, a null parent,
        // not attached and standalone.
        b = (BoldElement) b.getCloneSource().deepClone();
        msAssert.isNotNull(b);
        msAssert.areEqual(0, b.getChildCount());
        msAssert.isNull(b.getParent());
        msAssert.isFalse(b.isAttached());
        msAssert.isTrue(b.isStandalone());

        // appendChild returns the element it was given, so k1 is the new element already attached
        // under the container of a fresh document.
        HtmlElement k1 = new HtmlDom().getContainer().appendChild(new HtmlElement());
        // Dir is added before the id, and the index checks below rely on that insertion order:
        // index 0 is "dir" and index 1 is "id".
        k1.getAttributes().addItem(AttributeKey.Dir);
        k1.getAttributes().addId("id1");
        k1.appendChild(new BoldElement());
        msAssert.isNotNull(k1);
        msAssert.areEqual(1, k1.getChildCount());
        msAssert.isNotNull(k1.getParent());
        msAssert.isTrue(k1.isAttached());
        msAssert.isFalse(k1.isStandalone());
        msAssert.areEqual(2, k1.getAttributes().size());
        msAssert.areEqual("dir", ((HtmlAttribute) k1.getAttributes().get_Item(0)).getName());
        msAssert.areEqual("id", ((HtmlAttribute) k1.getAttributes().get_Item(1)).getName());

        // The clone-source clone drops the child and the parent but still carries both attributes
        // in their original order.
        k1 = (HtmlElement) k1.getCloneSource().deepClone();
        msAssert.isNotNull(k1);
        msAssert.areEqual(0, k1.getChildCount());
        msAssert.isNull(k1.getParent());
        msAssert.isFalse(k1.isAttached());
        msAssert.isTrue(k1.isStandalone());
        msAssert.areEqual(2, k1.getAttributes().size());
        msAssert.areEqual("dir", ((HtmlAttribute) k1.getAttributes().get_Item(0)).getName());
        msAssert.areEqual("id", ((HtmlAttribute) k1.getAttributes().get_Item(1)).getName());
    }

    /**
     * Clone sub tree 1 test
     */
    @Test
    @Public
    public final void cloneSubtree1() {
        BoldElement b = (BoldElement) ((Element) HtmlSerializationTest.createSampleDocument().getRoot()
                .getElementsByTag("p").get(0)).deepClone();
        // Unlike getCloneSource, cloning from getSubtreeRoot brings back all three children:
        // LinkedNode links at both ends and a BElement at index 1.
        b = (BoldElement) b.getSubtreeRoot().deepClone();
        msAssert.areEqual(3, b.getChildCount());
        msAssert.isInstanceOf(LinkedNode.class, b.getFirstLink());
        msAssert.isInstanceOf(BElement.class, b.getChildNodes().get_Item(1));
        msAssert.isInstanceOf(LinkedNode.class, b.getLastLink());
    }

    /**
     * Clone sub tree 2 test
     */
    @Test
    @Public
    public final void cloneSubtree2() {
        HtmlDom f1 = HtmlSerializationTest.createSampleDocument();
        // fromNode wraps the deep-cloned root subtree in a separate HtmlDom, which gives a second
        // document to compare with the first.
        HtmlDom f2 = HtmlDom.fromNode((HtmlNode) f1.getRoot().getSubtreeRoot().deepClone());
        msAssert.areNotSame(f1, f2);
        msAssert.areNotSame(f1.getRoot(), f2.getRoot());
        msAssert.areNotSame(f1.getStyles(), f2.getStyles());
        msAssert.areNotSame(f1.getContainer(), f2.getContainer());
        // The content values are expected to be unequal, while the key of the compare result
        // reports that the two documents match.
        msAssert.areNotEqual(f1.getContent(), f2.getContent());
        msAssert.isTrue(HtmlDom.compare(f1, f2).getKey());
    }
}
