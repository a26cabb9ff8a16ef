/*
 * Checks the id generator bound to a document. getInstance returns the same object each time for
 * one document, so a prefix set through one reference applies to both. generateId builds prefixed
 * ids with a zero-padded counter that increases with each call. The image id has no prefix.
 * nextNumber keeps a separate sequence for each flag value, shared by both references.
 */
package com.belvovio.editor.tests.unittests.html;

import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.serialization.IdGenerator;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/// Tests <see cref="IdGenerator" /> class.
@Test
public class IdGeneratorTest {
    /// Tests usual scenario of IdGenerator usage.
    @Test
    @Public
    public final void testUsual() {
        final HtmlDom doc = new HtmlDom();
        doc.getHead().setTitle("Document #1");
        final SpanElement2 span1 = doc.getBody().appendChild(new SpanElement2());
        span1.appendText("text inside span");
        final SpanElement2 span2 = doc.getBody().appendChild(new SpanElement2());
        span2.appendText("another text inside another span");
        final IdGenerator generator1 = IdGenerator.getInstance(doc);
        final IdGenerator generator2 = IdGenerator.getInstance(doc);
        // Both calls for the same document must return one instance, so the counters later
        // advanced through generator1 and generator2 are the same counters.
        msAssert.areSame(generator1, generator2);
        generator1.setPrefix("MyID_");
        // The prefix set above comes first in each id, and each call raises a three-digit counter:
        // the first span gets "MyID_text001" and the second "MyID_text002".
        final String id1 = generator1.generateId(span1);
        final String id2 = generator1.generateId(span2);
        // The image id is expected as "image1", without the "MyID_" prefix.
        final String imgId = generator1.generateImageId();
        msAssert.areEqual("MyID_text001", id1);
        msAssert.areEqual("MyID_text002", id2);
        msAssert.areEqual("image1", imgId);
        // The true and false calls alternate across both references, yet each flag counts on its
        // own: true gives 1, 2, 3 from txt1, txt2, txt4, and false gives 1, 2, 3 from txt3, txt5,
        // txt6.
        final int txt1 = generator1.nextNumber(1, true);
        final int txt2 = generator2.nextNumber(1, true);
        final int txt3 = generator2.nextNumber(1, false);
        final int txt4 = generator1.nextNumber(1, true);
        final int txt5 = generator1.nextNumber(1, false);
        final int txt6 = generator2.nextNumber(1, false);
        // The true sequence starts at 1 even though generateId ran twice before, so nextNumber
        // does not share generateId's counter.
        msAssert.areEqual(1, txt1);
        msAssert.areEqual(2, txt2);
        msAssert.areEqual(3, txt4);
        msAssert.areEqual(1, txt3);
        msAssert.areEqual(2, txt5);
        msAssert.areEqual(3, txt6);
    }
}
