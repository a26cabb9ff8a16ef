package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.parser.ClassNameValidator;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ClassNameValidatorTest {
    @Test
    @Public
    public final void testWithoutLeadingDot() {
        // A non-null result means the name was rejected.
        msAssert.isNotNull(ClassNameValidator.validate("10", false));
        msAssert.isNotNull(ClassNameValidator.validate("-10", false));

        msAssert.isNotNull(ClassNameValidator.validate(null, false));
        msAssert.isNotNull(ClassNameValidator.validate("", false));
        msAssert.isNotNull(ClassNameValidator.validate(" \r\n  \u000B ", false));
        msAssert.isNotNull(ClassNameValidator.validate("-", false));
        msAssert.isNull(ClassNameValidator.validate("_", false));

        msAssert.isNotNull(ClassNameValidator.validate("-7", false));
        msAssert.isNotNull(ClassNameValidator.validate("-7a", false));
        msAssert.isNull(ClassNameValidator.validate("_23", false));
        msAssert.isNull(ClassNameValidator.validate("-_", false));
        msAssert.isNull(ClassNameValidator.validate("-a", false));
        msAssert.isNotNull(ClassNameValidator.validate(" abc", false));
        msAssert.isNull(ClassNameValidator.validate("abc", false));
        msAssert.isNotNull(ClassNameValidator.validate("1abc", false));
        msAssert.isNull(ClassNameValidator.validate("abc1", false));
        msAssert.isNull(ClassNameValidator.validate("a-bc1", false));

        msAssert.isNull(ClassNameValidator.validate("_-", false));
        msAssert.isNull(ClassNameValidator.validate("_0", false));
        msAssert.isNotNull(ClassNameValidator.validate("_0 ", false));

        msAssert.isNotNull(ClassNameValidator.validate("ab cd", false));
        msAssert.isNotNull(ClassNameValidator.validate("ab+cd", false));

        msAssert.isNull(ClassNameValidator.validate("a", false));
    }

    @Test
    @Public
    public final void testWithLeadingDot() {
        msAssert.isNotNull(ClassNameValidator.validate(null, true));
        msAssert.isNotNull(ClassNameValidator.validate("", true));
        msAssert.isNotNull(ClassNameValidator.validate(".", true));
        msAssert.isNotNull(ClassNameValidator.validate("  ", true));
        msAssert.isNotNull(ClassNameValidator.validate(".   ", true));
        msAssert.isNotNull(ClassNameValidator.validate(" .  ", true));

        msAssert.isNull(ClassNameValidator.validate(" .abc", true));
        msAssert.isNull(ClassNameValidator.validate(".abc", true));
        msAssert.isNotNull(ClassNameValidator.validate(" . abc", true));
        msAssert.isNotNull(ClassNameValidator.validate(" .abc ", true));
        msAssert.isNull(ClassNameValidator.validate(".abc1", true));

        msAssert.isNotNull(ClassNameValidator.validate(".-", true));
        msAssert.isNull(ClassNameValidator.validate("._", true));
        msAssert.isNull(ClassNameValidator.validate(".a", true));
        msAssert.isNull(ClassNameValidator.validate(".a1", true));
        msAssert.isNotNull(ClassNameValidator.validate(".1", true));
        msAssert.isNull(ClassNameValidator.validate(".-_", true));
        msAssert.isNull(ClassNameValidator.validate(".-a", true));
        msAssert.isNotNull(ClassNameValidator.validate(".-1", true));

        msAssert.isNotNull(ClassNameValidator.validate(".abc.", true));
        msAssert.isNotNull(ClassNameValidator.validate(".abc/", true));

        msAssert.isNotNull(ClassNameValidator.validate("   .", true));
    }
}
