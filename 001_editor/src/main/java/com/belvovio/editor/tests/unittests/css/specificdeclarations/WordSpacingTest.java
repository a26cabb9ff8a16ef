/*
 * Checks the word-spacing declaration: the shared DEFAULT instance, one built from a length, the
 * rejection of a unitless zero, and the three global keyword instances.
 */
package com.belvovio.editor.tests.unittests.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.font.WordSpacing;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class WordSpacingTest {
    /**
     * Tests various aspects of the word-spacing CSS declaration.
     */
    @Test
    @Public
    public final void test() {
        // Held in a final one-element array so that the TestDelegate below can read it.
        final WordSpacing complex[] = {WordSpacing.DEFAULT};

        // Default value syntax valid tests
        msAssert.isTrue(complex[0].isDefault());
        msAssert.isFalse(complex[0].isGlobal());
        msAssert.isTrue(complex[0].getInherited());
        msAssert.areEqual(Integer.valueOf(1), Integer.valueOf(complex[0].getAnimationType()));
        // DEFAULT has no length, so getLengthValue throws InvalidOperationException and getValue
        // gives "normal".
        msAssert.isFalse(complex[0].isLengthDefined());

        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                complex[0].getLengthValue();
            }
        });

        msAssert.areEqual("normal", complex[0].getValue());

        // Check the equality to default / other values.
        msAssert.isFalse(complex[0].sameAs(WordSpacing.INHERIT));
        // DEFAULT is a single shared instance compared by reference. It is not sameAs INHERIT and
        // is not the UNSET instance.
        msAssert.isTrue(complex[0] == WordSpacing.DEFAULT);
        msAssert.isTrue(complex[0] != WordSpacing.UNSET);
        // INITIAL's hash is required to be positive, not just non-zero.
        msAssert.greater(WordSpacing.INITIAL.hashCode(), 0);

        // Create a new instance, check the properties.
        WordSpacing spacing = WordSpacing.of(Length.fromValueWithUnit(5, (byte) 7));

        msAssert.isFalse(spacing.isDefault());
        msAssert.isTrue(spacing.isLengthDefined());
        // Lengths compare by value: a newly built 5 with the same unit code equals the stored one,
        // and getValue prints it as "5pt".
        msAssert.areEqual(Length.fromValueWithUnit(5, (byte) 7), spacing.getLengthValue());
        msAssert.areEqual("5pt", spacing.getValue());

        // Makes sure that an exception is thrown on a unitless zero value
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // Length.UnitlessZero is rejected with ArgumentOutOfRangeException, so a spacing
                // length built with of must carry a unit.
                WordSpacing.of(Length.UnitlessZero);
            }
        });

        // Global declarations.
        msAssert.areEqual("inherit", WordSpacing.INHERIT.getValue());
        msAssert.areEqual("initial", WordSpacing.INITIAL.getValue());
        msAssert.areEqual("unset",  WordSpacing.UNSET.getValue());
    }

}
