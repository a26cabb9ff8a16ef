/*
 * Runs CharValidators.isQuoteMark over characters supplied by three TestNG data providers, named
 * in the annotations. Each row gives a character and whether it should count as a quote mark. The
 * three methods share one body and differ only in which provider feeds them.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.parser.CharValidators;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CharValidatorsTest {
    @Test(dataProvider = "_isQuoteMark1")
    @Public
    public final void isQuoteMark1(char ch, boolean shouldBeQuote) {
        // TestNG runs each provider row as its own invocation, so a row whose result differs from
        // the expected flag fails only that invocation.
        boolean isQuote = CharValidators.isQuoteMark((char) ch);
        msAssert.areEqual((boolean) isQuote, (boolean) shouldBeQuote);
    }

    @Test(dataProvider = "_isQuoteMark2")
    @Public
    public final void isQuoteMark2(char ch, boolean shouldBeQuote) {
        boolean isQuote = CharValidators.isQuoteMark((char) ch);
        msAssert.areEqual((boolean) isQuote, (boolean) shouldBeQuote);
    }

    @Test(dataProvider = "_isQuoteMark3")
    @Public
    public final void isQuoteMark3(char ch, boolean shouldBeQuote) {
        boolean isQuote = CharValidators.isQuoteMark((char) ch);
        msAssert.areEqual((boolean) isQuote, (boolean) shouldBeQuote);
    }
}
