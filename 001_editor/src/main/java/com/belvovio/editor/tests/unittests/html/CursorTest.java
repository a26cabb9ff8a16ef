/*
 * Tests a Cursor obtained from HtmlDom.createCursor, which starts on the document's container.
 * moveToParent climbs from an element to the container and then to the root, returning true at
 * each step and false at the root. moveTo is expected to throw ArgumentException for a node that
 * has no document. It accepts the same node once that node has been appended into the tree.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.Cursor;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Cursor test
 * 
 */
@Test
public class CursorTest {

    /**
     * Test 
     */
    @Test
    @Public
    public final void test() {
        HtmlDom f1 = new HtmlDom();
        // One-element final arrays let the anonymous TestDelegate classes below reach the cursor
        // and the target, since Java lambdas and inner classes can only capture final variables.
        final Cursor[] cursors = new Cursor[] { f1.createCursor() };
        msAssert.isNotNull(cursors[0]);
        msAssert.areSame(cursors[0].getDocument(), f1);
        msAssert.areSame(cursors[0].getNode(), f1.getContainer());
        HtmlElement k1 = f1.getContainer().appendChild(new HtmlElement());
        msAssert.areEqual(cursors[0].getDocument(), k1.getDocument());
        cursors[0].moveTo(k1);
        msAssert.areSame(k1, cursors[0].getNode());
        msAssert.isTrue(cursors[0].moveToParent());
        msAssert.areSame(cursors[0].getNode(), f1.getContainer());
        msAssert.isTrue(cursors[0].moveToParent());
        msAssert.areSame(cursors[0].getNode(), f1.getRoot());
        // The root has no parent, so the climb stops here and the call returns false.
        msAssert.isFalse(cursors[0].moveToParent());
        final BoldElement[] targets = new BoldElement[] { new BoldElement() };
        msAssert.isNull(targets[0].getDocument());
        // targets[0] has a null document, as asserted just above, so moving the cursor onto it is
        // expected to fail with ArgumentException.
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                cursors[0].moveTo(targets[0]);
            }
        });
        // Appending the target under the attached k1 gives it f1 as its document, so the same
        // moveTo must now succeed and leave the cursor on it.
        k1.appendChild(targets[0]);
        msAssert.doesNotThrow(new TestDelegate() {
            @Override
            public void invoke() {
                cursors[0].moveTo(targets[0]);
            }
        });
        msAssert.areSame(targets[0], cursors[0].getNode());
    }
}
