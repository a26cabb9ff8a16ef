package com.belvovio.editor.tests.unittests.tools;

import com.belvovio.editor.htmlcss.tools.ChicagoManualNumerals;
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
        // Numbering starts at 1, so zero and negative numbers are rejected.
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                ChicagoManualNumerals.getNumeral(-1);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                ChicagoManualNumerals.getNumeral(0);
            }
        });
        msAssert.areEqual("*", ChicagoManualNumerals.getNumeral(1));
        msAssert.areEqual("\u2020", ChicagoManualNumerals.getNumeral(2));
        msAssert.areEqual("\u2021", ChicagoManualNumerals.getNumeral(3));
        msAssert.areEqual("\u00A7", ChicagoManualNumerals.getNumeral(4));
        msAssert.areEqual("**", ChicagoManualNumerals.getNumeral(5));
        msAssert.areEqual("\u2020\u2020", ChicagoManualNumerals.getNumeral(6));
        msAssert.areEqual("\u2021\u2021", ChicagoManualNumerals.getNumeral(7));
        msAssert.areEqual("\u00A7\u00A7", ChicagoManualNumerals.getNumeral(8));
        msAssert.areEqual("***", ChicagoManualNumerals.getNumeral(9));
        msAssert.areEqual("\u2020\u2020\u2020", ChicagoManualNumerals.getNumeral(10));
        msAssert.areEqual("\u2021\u2021\u2021", ChicagoManualNumerals.getNumeral(11));
        msAssert.areEqual("\u00A7\u00A7\u00A7", ChicagoManualNumerals.getNumeral(12));
        msAssert.areEqual("****", ChicagoManualNumerals.getNumeral(13));
    }
}
