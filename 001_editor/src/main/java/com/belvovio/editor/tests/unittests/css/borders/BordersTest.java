/*
 * Tests the four per-side border shorthand types, each built two ways: with no arguments and from
 * three parts. A no-argument instance is expected to be default, to equal another no-argument
 * instance, to report fu false and to render "medium none currentColor". A three-part instance is
 * expected to be non-default, to report fu true and to render "thin dotted rgb(0, 0, 255)". Each
 * test ends by comparing the built instance against another side's default and against itself.
 */
package com.belvovio.editor.tests.unittests.css.borders;

import com.belvovio.editor.htmlcss.css.e.b.b;
import com.belvovio.editor.htmlcss.css.e.b.c;
import com.belvovio.editor.htmlcss.css.e.b.d;
import com.belvovio.editor.htmlcss.css.e.b.e;
import com.belvovio.editor.htmlcss.css.e.b.g;
import com.belvovio.editor.htmlcss.css.e.b.h;
import com.belvovio.editor.htmlcss.css.e.b.i;
import com.belvovio.editor.htmlcss.css.e.b.j;
import com.belvovio.editor.htmlcss.css.e.b.k;
import com.belvovio.editor.htmlcss.css.e.b.l;
import com.belvovio.editor.htmlcss.css.e.b.m;
import com.belvovio.editor.htmlcss.css.e.b.n;
import com.belvovio.editor.htmlcss.css.e.b.p;
import com.belvovio.editor.htmlcss.css.e.b.q;
import com.belvovio.editor.htmlcss.css.e.b.r;
import com.belvovio.editor.htmlcss.css.e.b.s;
import com.belvovio.editor.htmlcss.css.f.a_2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BordersTest {
    /**
     * Top side; the right, bottom and left tests below repeat the same steps with their own types
     * and constants.
     */
    @Test
    @Public
    public void borderTopTest() {
        p borderTop = new p();

        msAssert.isTrue(borderTop.isDefault());
        msAssert.isFalse(borderTop.bV());
        // Two distinct default objects must be equal, so equality goes by content rather than
        // reference.
        msAssert.areEqual(borderTop, new p());
        msAssert.isFalse(borderTop.fu());
        // bU is expected to return the shorthand property name.
        msAssert.areEqual("border-top", borderTop.bU());
        msAssert.areEqual("medium none currentColor", borderTop.getValue());

        // Three parts from three different types, each built through its own factory or constant.
        p borderTop1 = new p(r.e(a_2.CD), s.uR, q.g(com.belvovio.editor.htmlcss.css.datatypes.a_2.a_3.a_4.gF));

        msAssert.isFalse(borderTop1.isDefault());
        msAssert.isFalse(borderTop1.bV());

        msAssert.isFalse(borderTop == borderTop1);
        msAssert.isTrue(borderTop != borderTop1);

        // fu changes from false on the default instance to true once parts are given.
        msAssert.isTrue(borderTop1.fu());
        msAssert.areEqual("thin dotted rgb(0, 0, 255)", borderTop1.getValue());
        // Comparing with a default bottom instance must give false, even though both sides render
        // their defaults the same way.
        msAssert.isFalse(borderTop1.c(new b()));
        msAssert.isTrue(borderTop1.equals(borderTop1));

    }

    @Test
    @Public
    public void borderRightTest() {
        k borderRight = new k();

        msAssert.isTrue(borderRight.isDefault());
        msAssert.isFalse(borderRight.bV());
        // Right side: the default must equal a second default instance just as on the top side.
        msAssert.areEqual(borderRight, new k());
        msAssert.isFalse(borderRight.fu());
        msAssert.areEqual("border-right", borderRight.bU());
        msAssert.areEqual("medium none currentColor", borderRight.getValue());

        // Same three-part construction as the top test, using the right side's part types.
        k borderRight1 = new k(m.c(a_2.CD), n.ur, l.f(com.belvovio.editor.htmlcss.css.datatypes.a_2.a_3.a_4.gF));

        msAssert.isFalse(borderRight1.isDefault());
        msAssert.isFalse(borderRight1.bV());

        msAssert.isFalse(borderRight == borderRight1);
        msAssert.isTrue(borderRight != borderRight1);

        msAssert.isTrue(borderRight1.fu());
        msAssert.areEqual("thin dotted rgb(0, 0, 255)", borderRight1.getValue());
        msAssert.isFalse(borderRight1.c(new b()));
        msAssert.isTrue(borderRight1.equals(borderRight1));
    }

    @Test
    @Public
    public void borderBottomTest() {
        // Bottom side: the default instance is expected to carry the same flags and text as the
        // other sides.
        b borderBottom = new b();

        msAssert.isTrue(borderBottom.isDefault());
        msAssert.isFalse(borderBottom.bV());
        msAssert.areEqual(borderBottom, new b());
        msAssert.isFalse(borderBottom.fu());
        msAssert.areEqual("border-bottom", borderBottom.bU());
        msAssert.areEqual("medium none currentColor", borderBottom.getValue());

        b borderBottom1 = new b(d.a(a_2.CD), e.ty, c.c(com.belvovio.editor.htmlcss.css.datatypes.a_2.a_3.a_4.gF));

        msAssert.isFalse(borderBottom1.isDefault());
        msAssert.isFalse(borderBottom1.bV());

        msAssert.isFalse(borderBottom == borderBottom1);
        msAssert.isTrue(borderBottom != borderBottom1);

        msAssert.isTrue(borderBottom1.fu());
        msAssert.areEqual("thin dotted rgb(0, 0, 255)", borderBottom1.getValue());
        // The bottom test compares against a default top instance instead, so each comparison
        // pairs two different side types.
        msAssert.isFalse(borderBottom1.c(new p()));
        msAssert.isTrue(borderBottom1.equals(borderBottom1));
    }

    @Test
    @Public
    public void borderLeftTest() {
        g borderLeft = new g();

        msAssert.isTrue(borderLeft.isDefault());
        msAssert.isFalse(borderLeft.bV());
        msAssert.areEqual(borderLeft, new g());
        msAssert.isFalse(borderLeft.fu());
        msAssert.areEqual("border-left", borderLeft.bU());
        msAssert.areEqual("medium none currentColor", borderLeft.getValue());

        // Left side: parts from the left side's own types, with j.tY as the middle argument.
        g borderLeft1 = new g(i.b(a_2.CD), j.tY, h.e(com.belvovio.editor.htmlcss.css.datatypes.a_2.a_3.a_4.gF));

        msAssert.isFalse(borderLeft1.isDefault());
        msAssert.isFalse(borderLeft1.bV());

        msAssert.isFalse(borderLeft == borderLeft1);
        msAssert.isTrue(borderLeft != borderLeft1);

        msAssert.isTrue(borderLeft1.fu());
        msAssert.areEqual("thin dotted rgb(0, 0, 255)", borderLeft1.getValue());
        // As in the bottom test, a default top instance must compare unequal.
        msAssert.isFalse(borderLeft1.c(new p()));
        msAssert.isTrue(borderLeft1.equals(borderLeft1));
    }
}
