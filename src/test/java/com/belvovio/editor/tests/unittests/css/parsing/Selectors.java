/*
 * Checks the Combinator constants and simple ComplexSelector building. For the combinators it
 * covers their display names, the hash code of DESCENDANT, and the isSameAs and equals results.
 * For ComplexSelector it checks that a selector built from one CompoundSelector counts one part,
 * rejects a null compound on append, and grows to two parts after a valid append.
 */
package com.belvovio.editor.tests.unittests.css.parsing;

import com.belvovio.editor.htmlcss.css.selectors.Combinator;
import com.belvovio.editor.htmlcss.css.selectors.ComplexSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.IdSelector;
import com.belvovio.editor.htmlcss.css.selectors.TypeSelector;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class Selectors
{
    @Test
    @Public
    public final void combinatorsTest()
    {
        final Combinator combinator = Combinator.DESCENDANT;
        msAssert.areEqual("Descendant", combinator.getName());
        // DESCENDANT's hash code is pinned to 0, so any change to how Combinator computes hashCode
        // fails this test.
        msAssert.areEqual(0, combinator.hashCode());
        msAssert.areEqual("Child", Combinator.CHILD.getName());
        msAssert.areEqual("Next-sibling", Combinator.NEXT_SIBLING.getName());
        msAssert.areEqual("Subsequent-sibling", Combinator.SUBSEQUENT_SIBLING.getName());

        // isSameAs and equals are both exercised, one with a different constant and one with the
        // same constant.
        msAssert.isFalse(combinator.isSameAs(Combinator.CHILD));
        msAssert.isTrue(combinator.equals(Combinator.DESCENDANT));
    }

    @Test
    @Public
    public final void testComplexSelectors()
    {
        final ComplexSelector[] complexSelectors =
            {
                new ComplexSelector(new CompoundSelector(new TypeSelector("div"))),
            };
        msAssert.areEqual(1, complexSelectors[0].getSelectorCount());

        // Appending a null compound must throw ArgumentNullException. The count of 2 asserted
        // after the later valid append shows that the failed call added no part.
        msAssert.throws_(ArgumentNullException.class, new TestDelegate()
        {
            @Override
            public void invoke()
            {
                complexSelectors[0].append(Combinator.DESCENDANT, null);
            }
        });
        complexSelectors[0].append(Combinator.DESCENDANT, new CompoundSelector(new IdSelector("id1")));
        msAssert.areEqual(2, complexSelectors[0].getSelectorCount());

        // iterator() is called twice and must return non-null both times, so it can be requested
        // again after an earlier iterator was obtained.
        msAssert.isNotNull(complexSelectors[0].iterator());
        msAssert.isNotNull(complexSelectors[0].iterator());
    }
}
