/*
 * Checks ObjectElement's element name, its refusal of a null child, and how its data and type
 * properties treat blank input and survive a round trip. The element sits in a one-slot array so
 * that the anonymous TestDelegate can reach it even after the slot is replaced. The round trip
 * first sets properties and calls serialize(null), then builds a second element with
 * fromAttributes from the same attribute collection. It compares data, type and an extra usemap
 * attribute between the two.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.html.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.html.elements.ObjectElement;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 Test class for ObjectElement
 */
@Test
public class ObjectElementTest {
	@Test
	@Public
	public final void test() {
		// A final one-element array lets the anonymous delegate below capture the element while
		// later lines still swap in a new instance.
		final ObjectElement[] objectElement = {new ObjectElement()};
		msAssert.areEqual("object", objectElement[0].getElementName());

		// A null child must be rejected with ArgumentNullException rather than being added.
		msAssert.throws_(ArgumentNullException.class, new TestDelegate() {
			public void invoke() {
				objectElement[0].appendChild(null);
			}
		});

		// A freshly constructed element has neither data nor type.
		msAssert.isNull(objectElement[0].getData());
		msAssert.isNull(objectElement[0].getType());

		objectElement[0] = new ObjectElement();
		objectElement[0].getAttributes().addItem(new StringAttribute("usemap", "xxx"));
		// Whitespace-only data reads back as null, so blank input is the same as unset.
		objectElement[0].setData("  ");
		msAssert.isNull(objectElement[0].getData());
		objectElement[0].setData("http://test.url");
		// An empty type is likewise read back as null.
		objectElement[0].setType("");
		msAssert.isNull(objectElement[0].getType());
		objectElement[0].setType("image/jpeg");
		// The test calls serialize before fromAttributes, so the rebuilt element is read from the
		// attribute collection after data and type have been written.
		objectElement[0].serialize(null);
		// The rebuilt element keeps the usemap attribute added by hand, as well as data and type.
		ObjectElement cloned = ObjectElement.fromAttributes(objectElement[0].getAttributes());
		msAssert.areEqual("http://test.url", cloned.getData());
		msAssert.areEqual("image/jpeg", cloned.getType());
		msAssert.areEqual("xxx", ((HtmlAttribute) cloned.getAttributes().get_Item("usemap")).getValue());

		// A lone "\r\n" counts as blank, so the earlier URL is dropped and data reads null again.
		objectElement[0].setData(new StringBuilder().append("\r").append("\n").toString());
		msAssert.isNull(objectElement[0].getData());
		// Serializing again after blanking the data means the old URL must not remain in the
		// attributes, so the rebuilt element also has null data.
		objectElement[0].serialize(null);
		cloned = ObjectElement.fromAttributes(objectElement[0].getAttributes());
		msAssert.isNull(cloned.getData());
	}
}
