/*
 * Checks that ChicagoNumerals.toChicagoNumeral rejects numbers below 1 and maps positive numbers
 * to footnote marks.
 */
package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.symbols.ChicagoNumerals;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ChicagoManualNumeralsTest {
    @Test
    @Public
    public final void test1() {
        // Both -1 and 0 must throw ArgumentOutOfRangeException, so the valid range starts at 1.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                ChicagoNumerals.toChicagoNumeral(-1);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                ChicagoNumerals.toChicagoNumeral(0);
            }
        });
        // The expected values cycle through four marks (asterisk, dagger, double dagger and
        // section sign), adding one more copy of the mark on each cycle. The mark is index (n - 1)
        // % 4 and the copy count is (n - 1) / 4 + 1. For example, 10 gives 9 % 4 = 1, the dagger,
        // and 9 / 4 + 1 = 3 copies, which matches the triple dagger expected below.
        msAssert.areEqual("*", ChicagoNumerals.toChicagoNumeral(1));
        msAssert.areEqual("\u2020", ChicagoNumerals.toChicagoNumeral(2));
        msAssert.areEqual("\u2021", ChicagoNumerals.toChicagoNumeral(3));
        msAssert.areEqual("\u00A7", ChicagoNumerals.toChicagoNumeral(4));
        msAssert.areEqual("**", ChicagoNumerals.toChicagoNumeral(5));
        msAssert.areEqual("\u2020\u2020", ChicagoNumerals.toChicagoNumeral(6));
        msAssert.areEqual("\u2021\u2021", ChicagoNumerals.toChicagoNumeral(7));
        msAssert.areEqual("\u00A7\u00A7", ChicagoNumerals.toChicagoNumeral(8));
        msAssert.areEqual("***", ChicagoNumerals.toChicagoNumeral(9));
        msAssert.areEqual("\u2020\u2020\u2020", ChicagoNumerals.toChicagoNumeral(10));
        msAssert.areEqual("\u2021\u2021\u2021", ChicagoNumerals.toChicagoNumeral(11));
        msAssert.areEqual("\u00A7\u00A7\u00A7", ChicagoNumerals.toChicagoNumeral(12));
        msAssert.areEqual("****", ChicagoNumerals.toChicagoNumeral(13));
    }
}
