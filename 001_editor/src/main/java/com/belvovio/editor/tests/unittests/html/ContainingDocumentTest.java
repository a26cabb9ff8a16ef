/*
 * Checks how an element learns which document owns it. A new HtmlElement or BoldElement has no
 * document and is not attached. It gains both once it is appended, either under a document's
 * container or under an element that is already attached. The second test appends one element to
 * each of two fresh documents and expects each element to report only its own document.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * ContainingDocument test
 * 
 */
@Test
public class ContainingDocumentTest {

    /**
     * Single document test
     */
    @Test
    @Public
    public final void singleDocument() {
        HtmlDom f1 = new HtmlDom();
        HtmlElement k1 = new HtmlElement();
        msAssert.isFalse(k1.isAttached());
        // Appending under the container is what attaches k1; before this call isAttached was
        // false.
        f1.getContainer().appendChild(k1);
        msAssert.isTrue(k1.isAttached());
        msAssert.areEqual(f1, k1.getDocument());
        // The container itself reports f1 as its document, which is where the children get it
        // from.
        msAssert.areEqual(f1, f1.getContainer().getDocument());

        BoldElement b = new BoldElement();
        msAssert.isNull(b.getDocument());
        msAssert.isFalse(b.isAttached());
        msAssert.areNotEqual(f1, b.getDocument());
        // k1 is already attached, so b inherits f1 as its document through its parent rather than
        // from the container directly.
        k1.appendChild(b);
        msAssert.isNotNull(b.getDocument());
        msAssert.isTrue(b.isAttached());
        msAssert.areEqual(f1, b.getDocument());
    }

    /**
     * Two documents test
     */
    @Test
    @Public
    public final void twoDocuments() {
        HtmlDom f1 = new HtmlDom();
        HtmlDom f2 = new HtmlDom();
        msAssert.areNotSame(f1, f2);
        // Two empty documents are expected to differ by equality too, not only by reference.
        msAssert.areNotEqual(f1, f2);

        HtmlElement k1 = new HtmlElement();
        msAssert.isFalse(k1.isAttached());
        f1.getContainer().appendChild(k1);
        msAssert.isTrue(k1.isAttached());
        msAssert.areEqual(f1, k1.getDocument());
        msAssert.areNotEqual(f2, k1.getDocument());

        HtmlElement k2 = new HtmlElement();
        msAssert.isFalse(k2.isAttached());
        f2.getContainer().appendChild(k2);
        msAssert.isTrue(k2.isAttached());
        msAssert.areEqual(f2, k2.getDocument());
        msAssert.areNotEqual(f1, k2.getDocument());

        msAssert.areNotEqual(k1.getDocument(), k2.getDocument());
    }
}
