/*
 * Checks the text box model: its default type, value, name, readonly flag, placeholder and size,
 * the rejection of an unknown type code, blank-name handling, and conversion to an input element.
 */
package com.belvovio.editor.tests.unittests.html.models;

import com.belvovio.editor.htmlcss.html.elements.InputElement;
import com.belvovio.editor.htmlcss.html.models.forms.TextBox;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class TextBoxTest {

    @Test
    @Public
    public final void test() {
        /* * Constructors * */

        final TextBox[] tb = new TextBox[]{new TextBox()};

        // Type defaults to 0, and 10 is not accepted as a text box type, so setting it throws
        // InvalidEnumArgumentException.
        msAssert.areEqual((byte) 0, tb[0].getType());

        msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() {
            @Override
            public void invoke() {
                tb[0].setType((byte) 10);
            }
        });

        msAssert.isNull(tb[0].getValue());
        msAssert.isNull(tb[0].getName());
        msAssert.isFalse(tb[0].isReadonly());

        msAssert.isNull(tb[0].getPlaceholder());
        // Size defaults to 20 when no size is set.
        msAssert.areEqual(20, tb[0].getSize());

        TextBox textBox = new TextBox("some text");

        msAssert.areEqual("some text", textBox.getValue());

        // A whitespace-only name is stored as null, unlike "name", which is kept as given.
        textBox.setName("  ");
        msAssert.isNull(textBox.getName());

        textBox.setName("name");
        msAssert.areEqual("name", textBox.getName());

        textBox.setReadonly(true);
        msAssert.isTrue(textBox.isReadonly());


        textBox.setValue("new text");
        msAssert.areEqual("new text", textBox.getValue());

        textBox.setPlaceholder("placeholder");
        msAssert.areEqual("placeholder", textBox.getPlaceholder());

        textBox.setSize(10);


        // Text box type 1 becomes input type 10, so the input element uses a numbering of its own,
        // where 10 is valid even though TextBox.setType rejects it.
        textBox.setType((byte) 1);
        InputElement input = textBox.toInputElement();
        msAssert.isNotNull(input);
        msAssert.areEqual((byte) 10, input.getType());
    }

}
