/*
 * Builds SelectorList values and checks their count and the comma-separated text from toString as
 * selectors are added with add and with addSelector.
 */
package com.belvovio.editor.tests.unittests.css;

import com.belvovio.editor.htmlcss.css.selectors.ClassSelector;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.ElementSelector;
import com.belvovio.editor.htmlcss.css.selectors.IdSelector;
import com.belvovio.editor.htmlcss.css.selectors.Selector;
import com.belvovio.editor.htmlcss.css.selectors.SelectorList;
import com.belvovio.editor.htmlcss.css.selectors.SimpleSelector;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CssSelectorTest {

    /**
     * Should work normal.
     */
    @Test
    @Public
    public final void groupedSelectorTest() {
        // create starts the list with one selector, and add appends the compound class selector
        // after it, giving "#id, .class".
        final SelectorList simple = SelectorList.create((Selector) new IdSelector("id"));
        simple.add(new CompoundSelector(new SimpleSelector(new ClassSelector("class"))));
        msAssert.areEqual(2, simple.getCount());
        msAssert.areEqual("#id, .class", simple.toString());

        // add puts the element selector td at the front rather than the end, so the text becomes
        // "td, #id, .class".
        simple.add(new ElementSelector("td"));
        msAssert.areEqual(3, simple.getCount());
        final String expected = "td, #id, .class";
        msAssert.areEqual(expected, simple.toString());

        // addSelector appends in call order, even for the element selector b, unlike add with td
        // above.
        simple.addSelector(new ElementSelector("b"));
        msAssert.areEqual(4, simple.getCount());
        final String bSel = "td, #id, .class, b";
        msAssert.areEqual(bSel, simple.toString());

        simple.addSelector(new IdSelector("id2"));
        msAssert.areEqual(5, simple.getCount());
        final String idSelector2 = "td, #id, .class, b, #id2";
        msAssert.areEqual(idSelector2, simple.toString());

        // A second list from create holds only #id1 until addSelector appends #id2 after it.
        final SelectorList mstart = SelectorList.create((Selector) new IdSelector("id1"));

        msAssert.areEqual(1, mstart.getCount());
        msAssert.areEqual("#id1", mstart.toString());

        mstart.addSelector(new IdSelector("id2"));
        msAssert.areEqual(2, mstart.getCount());
        msAssert.areEqual("#id1, #id2", mstart.toString());
    }

}
