/*
 * Checks the form checkbox model: its defaults, the checked and disabled flags, how blank names
 * and values are handled, and the type of the input element it converts to.
 */
package com.belvovio.editor.tests.unittests.html.models;

import com.belvovio.editor.htmlcss.html.elements.InputElement;
import com.belvovio.editor.htmlcss.html.models.forms.CheckBox;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class CheckBoxTest {
    @Test
    @Public
    public final void test() {
        /* * Constructors & Properties * */

        CheckBox checkBox = new CheckBox();

        msAssert.isFalse(checkBox.getChecked());
        msAssert.isFalse(checkBox.getDisabled());
        msAssert.isNull(checkBox.getValue());
        msAssert.isNull(checkBox.getName());

        // The one-element final array lets the anonymous delegates below reach the checkbox; the
        // constructor argument starts it checked.
        final CheckBox[] checkedBox = new CheckBox[]{new CheckBox(true)};

        msAssert.isTrue(checkedBox[0].getChecked());

        checkedBox[0].setChecked(false);
        msAssert.isFalse(checkedBox[0].getChecked());

        checkedBox[0].setChecked(true);

        checkedBox[0].setDisabled(true);
        msAssert.isTrue(checkedBox[0].getDisabled());


        // Null and whitespace names must not throw; the test does not check which name is kept.
        msAssert.doesNotThrow(new TestDelegate() {
            @Override
            public void invoke() {
                checkedBox[0].setName(null);
            }
        });


        msAssert.doesNotThrow(new TestDelegate() {
            @Override
            public void invoke() {
                checkedBox[0].setName("  ");
            }
        });


        checkedBox[0].setName("name");

        msAssert.isNull(checkedBox[0].getValue());

        // A whitespace-only value is read back as null, while "value" is kept as given.
        checkedBox[0].setValue("   ");

        msAssert.isNull(checkedBox[0].getValue());

        checkedBox[0].setValue("value");

        msAssert.areEqual("value", checkedBox[0].getValue());

        /* * Methods * */

        InputElement input = checkedBox[0].toInputElement();

        msAssert.isNotNull(input);
        // The converted input element is expected to report type code 3.
        msAssert.areEqual((byte) 3, input.getType());
    }
}
