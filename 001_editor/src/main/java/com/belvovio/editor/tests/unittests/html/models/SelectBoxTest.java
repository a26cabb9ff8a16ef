/*
 * Walks one select box through its states: the name rules, the empty state, adding two items,
 * switching the selection, and inserting a prompt item. The assertions fix a single-selection
 * rule, where selecting one item clears the previous selection and getSelectedItem returns that
 * item or null. They also fix a 0-based getItem that throws outside the item count.
 */
package com.belvovio.editor.tests.unittests.html.models;

import com.belvovio.editor.htmlcss.html.models.forms.SelectBox;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class SelectBoxTest {

    @Test
    @Public
    public final void test() {
        /* * Constructors * */

        final SelectBox[] sb = new SelectBox[]{new SelectBox("sb1")};

        msAssert.isFalse(sb[0].getDisabled());

        sb[0].setDisabled(true);
        msAssert.isTrue(sb[0].getDisabled());


        // The constructor's name is returned by getName, and setName replaces it with its case
        // kept.
        msAssert.areEqual("sb1", sb[0].getName());


        sb[0].setName("SB1");
        msAssert.areEqual("SB1", sb[0].getName());


        // A name made only of spaces and a line break is rejected with ArgumentException.
        msAssert.throws_(ArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                sb[0].setName(" \r\n ");
            }
        });

        // An empty box has a count of 0 but a size of 1, so size is a separate setting from the
        // number of items.
        msAssert.areEqual(0, sb[0].getCount());
        msAssert.isTrue(sb[0].isEmpty());

        msAssert.areEqual(1, sb[0].getSize());

        msAssert.isNull(sb[0].getSelectedItem());

        /* * Not empty select box (two items) * */

        SelectBox.Item item1 = sb[0].addItem(false, false
                , "item 1", "item1");
        // The new item starts unselected, so the box still has no selected item; the item refers
        // back to the box that created it.
        msAssert.isFalse(item1.getSelected());
        msAssert.isNull(sb[0].getSelectedItem());
        msAssert.areSame(sb[0], item1.getOwner());

        msAssert.areEqual(1, sb[0].getCount());
        msAssert.isFalse(sb[0].isEmpty());

        item1.setSelected(false);
        msAssert.isFalse(item1.getSelected());
        msAssert.isNull(sb[0].getSelectedItem());

        // Selecting item1 makes it the box's selected item, while deselecting it just before
        // changed nothing.
        item1.setSelected(true);
        msAssert.isTrue(item1.getSelected());
        msAssert.isNotNull(sb[0].getSelectedItem());
        msAssert.areSame(item1, sb[0].getSelectedItem());

        SelectBox.Item item2 = sb[0].addItem(false, false
                , "item 2", "item2");
        msAssert.isFalse(item2.getSelected());

        msAssert.areEqual(2, sb[0].getCount());
        // getItem is 0-based in insertion order; -1 and 2 lie outside the two items and must
        // throw.
        msAssert.areSame(item1, sb[0].getItem(0)); // first item in collection
        msAssert.areSame(item2, sb[0].getItem(1)); // second item in collection

        msAssert.isNotNull(sb[0].getSelectedItem());
        msAssert.areSame(item1, sb[0].getSelectedItem());
        msAssert.areSame(sb[0].getItem(0), sb[0].getSelectedItem());

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                sb[0].getItem(-1);
            }
        });

        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                sb[0].getItem(2);
            }
        });

        // Selecting item2 clears item1, so at most one item is selected at a time.
        item2.setSelected(true);
        msAssert.isTrue(item2.getSelected());
        msAssert.isFalse(item1.getSelected());

        msAssert.isNotNull(sb[0].getSelectedItem());
        msAssert.areSame(item2, sb[0].getSelectedItem());

        msAssert.areNotSame(sb[0].getItem(0), sb[0].getSelectedItem());
        msAssert.areSame(sb[0].getItem(1), sb[0].getSelectedItem());

        // if there is an item prompt in collection

        SelectBox.Item item3 = sb[0].addPromptItem(true, true
                , "Select item from list", null);

        // The prompt item is inserted at position 0 and shifts item1 and item2 to positions 1 and
        // 2. Since it is created selected, it also clears item2's selection.
        msAssert.areEqual(3, sb[0].getCount());
        msAssert.isTrue(item3.getSelected());
        msAssert.isFalse(item1.getSelected());
        msAssert.isFalse(item2.getSelected());
        msAssert.isNotNull(sb[0].getSelectedItem());
        msAssert.areSame(item3, sb[0].getSelectedItem());
        msAssert.areSame(sb[0].getItem(0), sb[0].getSelectedItem());
        msAssert.areSame(sb[0].getItem(0), item3); // item prompt is a first item in form
        msAssert.areSame(sb[0].getItem(1), item1);
        msAssert.areSame(sb[0].getItem(2), item2);

    }

}
