package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.component.CssIdentifiers;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ClassNameValidatorTest {
    @Test
    @Public
    public final void testWithoutLeadingDot() {
        // A non-null result means the name was rejected.
        msAssert.isNotNull(CssIdentifiers.validateClassName("10", false));
        msAssert.isNotNull(CssIdentifiers.validateClassName("-10", false));

        msAssert.isNotNull(CssIdentifiers.validateClassName(null, false));
        msAssert.isNotNull(CssIdentifiers.validateClassName("", false));
        msAssert.isNotNull(CssIdentifiers.validateClassName(" \r\n  \u000B ", false));
        msAssert.isNotNull(CssIdentifiers.validateClassName("-", false));
        msAssert.isNull(CssIdentifiers.validateClassName("_", false));

        msAssert.isNotNull(CssIdentifiers.validateClassName("-7", false));
        msAssert.isNotNull(CssIdentifiers.validateClassName("-7a", false));
        msAssert.isNull(CssIdentifiers.validateClassName("_23", false));
        msAssert.isNull(CssIdentifiers.validateClassName("-_", false));
        msAssert.isNull(CssIdentifiers.validateClassName("-a", false));
        msAssert.isNotNull(CssIdentifiers.validateClassName(" abc", false));
        msAssert.isNull(CssIdentifiers.validateClassName("abc", false));
        msAssert.isNotNull(CssIdentifiers.validateClassName("1abc", false));
        msAssert.isNull(CssIdentifiers.validateClassName("abc1", false));
        msAssert.isNull(CssIdentifiers.validateClassName("a-bc1", false));

        msAssert.isNull(CssIdentifiers.validateClassName("_-", false));
        msAssert.isNull(CssIdentifiers.validateClassName("_0", false));
        msAssert.isNotNull(CssIdentifiers.validateClassName("_0 ", false));

        msAssert.isNotNull(CssIdentifiers.validateClassName("ab cd", false));
        msAssert.isNotNull(CssIdentifiers.validateClassName("ab+cd", false));

        msAssert.isNull(CssIdentifiers.validateClassName("a", false));
    }

    @Test
    @Public
    public final void testWithLeadingDot() {
        msAssert.isNotNull(CssIdentifiers.validateClassName(null, true));
        msAssert.isNotNull(CssIdentifiers.validateClassName("", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName(".", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName("  ", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName(".   ", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName(" .  ", true));

        msAssert.isNull(CssIdentifiers.validateClassName(" .abc", true));
        msAssert.isNull(CssIdentifiers.validateClassName(".abc", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName(" . abc", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName(" .abc ", true));
        msAssert.isNull(CssIdentifiers.validateClassName(".abc1", true));

        msAssert.isNotNull(CssIdentifiers.validateClassName(".-", true));
        msAssert.isNull(CssIdentifiers.validateClassName("._", true));
        msAssert.isNull(CssIdentifiers.validateClassName(".a", true));
        msAssert.isNull(CssIdentifiers.validateClassName(".a1", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName(".1", true));
        msAssert.isNull(CssIdentifiers.validateClassName(".-_", true));
        msAssert.isNull(CssIdentifiers.validateClassName(".-a", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName(".-1", true));

        msAssert.isNotNull(CssIdentifiers.validateClassName(".abc.", true));
        msAssert.isNotNull(CssIdentifiers.validateClassName(".abc/", true));

        msAssert.isNotNull(CssIdentifiers.validateClassName("   .", true));
    }
}
