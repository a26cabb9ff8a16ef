/*
 * Checks t through ge, a count, and aZ, a test at indices 0 to 3. The first test pins down
 * constants with no, one or all four indices set, then combines them with d, a, c, f, e and the
 * two-argument b, tracing counts and membership. The second checks the one-argument b and c.
 */
package com.belvovio.editor.tests.unittests.css.borders;

import com.belvovio.editor.htmlcss.css.e.b.t;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class BorderVisibilityTest
{
    @Test
    @Public
    public void test()
    {
        // uW has no index set and isVisible false; uX below sets only index 0 and is visible.
        t e = t.uW;
        msAssert.areEqual(0, e.ge());
        msAssert.isFalse(e.aZ(0));
        msAssert.isFalse(e.aZ(1));
        msAssert.isFalse(e.aZ(2));
        msAssert.isFalse(e.aZ(3));
        msAssert.isFalse(e.isVisible());

        e = t.uX;
        msAssert.areEqual(1, e.ge());
        msAssert.isTrue(e.aZ(0));
        msAssert.isFalse(e.aZ(1));
        msAssert.isFalse(e.aZ(2));
        msAssert.isFalse(e.aZ(3));
        msAssert.isTrue(e.isVisible());

        e = t.uY;
        msAssert.areEqual(1, e.ge());
        msAssert.isFalse(e.aZ(0));
        msAssert.isTrue(e.aZ(1));
        msAssert.isFalse(e.aZ(2));
        msAssert.isFalse(e.aZ(3));

        e = t.uZ;
        msAssert.areEqual(1, e.ge());
        msAssert.isFalse(e.aZ(0));
        msAssert.isFalse(e.aZ(1));
        msAssert.isTrue(e.aZ(2));
        msAssert.isFalse(e.aZ(3));

        e = t.va;
        msAssert.areEqual(1, e.ge());
        msAssert.isFalse(e.aZ(0));
        msAssert.isFalse(e.aZ(1));
        msAssert.isFalse(e.aZ(2));
        msAssert.isTrue(e.aZ(3));

        // e now holds vb, all four indices, and keeps it through the combinations below.
        e = t.vb;
        msAssert.areEqual(4, e.ge());
        msAssert.isTrue(e.aZ(0));
        msAssert.isTrue(e.aZ(1));
        msAssert.isTrue(e.aZ(2));
        msAssert.isTrue(e.aZ(3));


        t e2 = t.va;
        t e3 = t.uY;
        // d(va, uY) gives indices 1 and 3, count 2; a(uY, va) compares equal to it, so both act as
        // union here.
        t e4 = t.d(e2, e3);

        t e5 = t.a(e3, e2);
        msAssert.isTrue(e4.a(e5));

        msAssert.areEqual(2, e4.ge());
        msAssert.isFalse(e4.aZ(0));
        msAssert.isTrue(e4.aZ(1));
        msAssert.isFalse(e4.aZ(2));
        msAssert.isTrue(e4.aZ(3));


        t e6 = t.d(t.va, t.uZ);
        msAssert.areEqual(2, e6.ge());
        msAssert.isFalse(e6.aZ(0));
        msAssert.isFalse(e6.aZ(1));
        msAssert.isTrue(e6.aZ(2));
        msAssert.isTrue(e6.aZ(3));

        // c({1,3}, {2,3}) leaves only index 3 and equals va, acting as intersection.
        t e7 = t.c(e4, e6);
        msAssert.isTrue(e7.a(e2));
        msAssert.isTrue(e7.a(t.va));
        msAssert.areEqual(1, e7.ge());

        // Nested f over {0,1,2,3}, {1}, {1,3}, {1,3} narrows to {1}, equal to uY.
        e7 = t.f(e4, t.f(e5, t.f(e, e3)));
        msAssert.isTrue(e3.a(e7));
        msAssert.areEqual(1, e7.ge());

        // d chained over {1,3}, {1,3}, {2,3} and empty gives {1,2,3}, count 3.
        t e8 = t.d(e4, t.d(e5, t.d(e6, t.uW)));
        msAssert.areEqual(3, e8.ge());
        msAssert.isFalse(e8.aZ(0));
        msAssert.isTrue(e8.aZ(1));
        msAssert.isTrue(e8.aZ(2));
        msAssert.isTrue(e8.aZ(3));

        // e(vb, {1,2,3}) leaves {0}, equal to uX, acting as difference.
        e7 = t.e(e, e8);
        msAssert.isTrue(e7.a(t.uX));
        msAssert.areEqual(1, e7.ge());

        // b({2,3}, {1,2,3}) leaves nothing, equal to uW.
        t e9 = t.b(e6, e8);
        msAssert.areEqual(e9, t.uW);
    }


    @Test
    @Public
    public void invert()
    {
        t e2 = t.va;
        t e3 = t.uY;
        t e4 = t.uZ;
        t e5 = t.d(e3, e4);
        t new_e = t.d(e2, e5);

        msAssert.areEqual(3, new_e.ge());
        msAssert.isFalse(new_e.aZ(0));
        msAssert.isTrue(new_e.aZ(1));
        msAssert.isTrue(new_e.aZ(2));
        msAssert.isTrue(new_e.aZ(3));
        msAssert.isTrue(new_e.isVisible());

        // One-argument b flips {1,2,3} to {0} within indices 0 to 3.
        t new_e_i = t.b(new_e);
        msAssert.areEqual(1, new_e_i.ge());
        msAssert.isTrue(new_e_i.aZ(0));
        msAssert.isFalse(new_e_i.aZ(1));
        msAssert.isFalse(new_e_i.aZ(2));
        msAssert.isFalse(new_e_i.aZ(3));
        msAssert.isTrue(new_e_i.isVisible());

        msAssert.isTrue(t.uX.a(new_e_i));

        // One-argument c on {0} restores {1,2,3}, equal to new_e.
        new_e_i = t.c(new_e_i);
        msAssert.isTrue(new_e.a(new_e_i));

        msAssert.areEqual(3, new_e_i.ge());
        msAssert.isFalse(new_e_i.aZ(0));
        msAssert.isTrue(new_e_i.aZ(1));
        msAssert.isTrue(new_e_i.aZ(2));
        msAssert.isTrue(new_e_i.aZ(3));
        msAssert.isTrue(new_e_i.isVisible());
    }
}
