/*
 * Checks that the DOM refuses to nest elements where the content model does not allow it: invalid
 * children passed to add or appendChild raise ArgumentException, and valid ones do not. The test
 * builds one chain of document block container, bold element, span and anchor, and probes each
 * level with allowed and disallowed children. Single-element arrays hold the document and each
 * element that is built, so the anonymous TestDelegate classes can read them and, for the bold
 * element, assign them, since captured locals must be effectively final.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.dom.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.BoldElement;
import com.belvovio.editor.htmlcss.dom.elements.FormFieldInfo;
import com.belvovio.editor.htmlcss.dom.elements.HtmlDeletedElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.elements.HtmlOptionElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.dom.elements.TextNode;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class HtmlCorrectnessTest
{
	@Public @Test
	public final void test()
    {
        final HtmlDom[] docs = new HtmlDom[] { new HtmlDom() };

        // correct: document -> block
        msAssert.<ArgumentException>throws_(ArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                // The root container rejects both a span and a plain HtmlElement, whether it is
                // given one through add or through appendChild.
                docs[0].getRootContainer().add(new SpanElement2());
            }
        });
        msAssert.<ArgumentException>throws_(ArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                docs[0].getRootContainer().appendChild(new HtmlElement());
            }
        });

        final BoldElement[] block = new BoldElement[] { null };
        msAssert.<ArgumentException>doesNotThrow(new TestDelegate()
        {
            @Override
            public void invoke()
            {
                // The block container accepts a bold element, and add returns the element it was
                // given, typed as its argument, which block[0] stores.
                block[0] = docs[0].getBlockContainer().add(new BoldElement());
            }
        });
        msAssert.notNull(block[0]);

        // correct: block -> span/text
        msAssert.<ArgumentException>throws_(ArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                // Inside the bold element an option is rejected while a span is accepted.
                block[0].add(new HtmlOptionElement());
            }
        });
        msAssert.<ArgumentException>doesNotThrow(new TestDelegate()
        {
            @Override
            public void invoke()
            {
                block[0].add(new SpanElement2());
            }
        });

        // The cast relies on the rejected option not having been attached, so the span added just
        // above is the first child.
        final SpanElement2[] span = new SpanElement2[] { (SpanElement2)block[0].getChildNodes().getFirstChild() };
        msAssert.<ArgumentException>doesNotThrow(new TestDelegate()
        {
            @Override
            public void invoke()
            {
                // A span accepts another span as a child.
                span[0].add(new SpanElement2());
            }
        });

        // correct: anchor -> whatever
        final AnchorElement[] anchor = new AnchorElement[] { block[0].add(new AnchorElement()) };
        msAssert.<ArgumentException>throws_(ArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                // The anchor rejects a FormFieldInfo and a TextNode but accepts an
                // HtmlDeletedElement and a bold element.
                anchor[0].add(new FormFieldInfo());
            }
        });
        msAssert.<ArgumentException>doesNotThrow(new TestDelegate()
        {
            @Override
            public void invoke()
            {
                anchor[0].add(new HtmlDeletedElement());
            }
        });
        msAssert.<ArgumentException>doesNotThrow(new TestDelegate()
        {
            @Override
            public void invoke()
            {
                anchor[0].add(new BoldElement());
            }
        });
        msAssert.<ArgumentException>throws_(ArgumentException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                anchor[0].add(new TextNode());
            }
        });
    }
}
