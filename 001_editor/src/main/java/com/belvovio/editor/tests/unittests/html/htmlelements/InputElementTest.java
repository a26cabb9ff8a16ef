/*
 * Tests InputElement: its defaults (null name, value and placeholder, type 0, size 20), and its
 * rejection of out-of-range types and blank names. It also round-trips values through
 * syncAttributes and fromAttributes. Each type value from 0 through 13 is set on the same element,
 * synced, read back into a fresh element and compared, so every accepted type must survive the
 * attribute form. A null attribute collection yields an element with all defaults, and copy keeps
 * the type.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.dom.elements.InputElement;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The input element test class
 */
@Test
public class InputElementTest
{
	/**
	 * Test for input element
	 */
	@Test
	@Public
	public final void test()
	{
		// Held in a final one-element array so that the anonymous TestDelegate bodies below can
		// reach it.
		final InputElement[] input = new InputElement[] {new InputElement()};
		
		msAssert.areEqual("input", input[0].getElementName());
		msAssert.areEqual((byte)0, input[0].getType());
		input[0].setType((byte)3);
		// Type 100 is rejected with InvalidEnumArgumentException both by the setter and by the
		// constructor.
		msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() { public void invoke() { input[0].setType((byte)100); }});
		msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() { public void invoke() { new InputElement((byte)100); }});
		msAssert.isNull(input[0].getName());
		// A name made only of line breaks and spaces throws ArgumentException, while the getters
		// still return null because nothing has been set.
		msAssert.throws_(ArgumentException.class, new TestDelegate() { public void invoke() { input[0].setName("\r\n  "); }});
		input[0].setName("name1");
		msAssert.areEqual("name1", input[0].getName());
		msAssert.isNull(input[0].getValue());
		msAssert.isNull(input[0].getPlaceholder());
		msAssert.areEqual(20, input[0].getSize());
		input[0].setSize(10);
		input[0].setValue("value1");
		input[0].setPlaceholder("placeholder1");
		// This sync carries size 10, name1, value1 and placeholder1 into the attributes from which
		// input2 is built.
		input[0].syncAttributes(null);
		InputElement input2 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual("name1", input2.getName());
		msAssert.areEqual("value1", input2.getValue());
		msAssert.areEqual("placeholder1", input2.getPlaceholder());
		msAssert.areEqual(10, input2.getSize());
		// The type is read from the source element, not from input2, which confirms that syncing
		// left the source's type 3 in place.
		msAssert.areEqual((byte)3, input[0].getType());
		// Clearing the placeholder and syncing again must remove it from the attributes too,
		// because input2 then reads null rather than the earlier placeholder1.
		input[0].setPlaceholder(null);
		input[0].syncAttributes(null);
		input2 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.isNull(input2.getPlaceholder());

		// A null collection is accepted and gives the same defaults as the parameterless
		// constructor: null strings, type 0 and size 20.
		InputElement input3 = InputElement.fromAttributes(null);
		msAssert.isNull(input3.getName());
		msAssert.isNull(input3.getValue());
		msAssert.isNull(input3.getPlaceholder());
		msAssert.isNull(input3.getName());
		msAssert.areEqual((byte)0, input3.getType());
		msAssert.areEqual(20, input3.getSize());
		
		// Type 0 is checked after a sync even though it is the default, so writing the default
		// must not lose it.
		input[0].setType((byte)0);
		input[0].syncAttributes(null);
		InputElement input4 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)0, input4.getType());
		
		input[0].setType((byte)1);
		input[0].syncAttributes(null);
		InputElement input5 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)1, input5.getType());

		input[0].setType((byte)2);
		input[0].syncAttributes(null);
		InputElement input6 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)2, input6.getType());
		
		input[0].setType((byte)3);
		input[0].syncAttributes(null);
		InputElement input7 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)3, input7.getType());
		
		input[0].setType((byte)4);
		input[0].syncAttributes(null);
		InputElement input8 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)4, input8.getType());

		input[0].setType((byte)5);
		input[0].syncAttributes(null);
		InputElement input9 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)5, input9.getType());
		
		input[0].setType((byte)6);
		input[0].syncAttributes(null);
		InputElement input10 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)6, input10.getType());
		
		input[0].setType((byte)7);
		input[0].syncAttributes(null);
		InputElement input11 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)7, input11.getType());
		
		input[0].setType((byte)8);
		input[0].syncAttributes(null);
		InputElement input12 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)8, input12.getType());
		
		input[0].setType((byte)9);
		input[0].syncAttributes(null);
		InputElement input13 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)9, input13.getType());
		
		input[0].setType((byte)10);
		input[0].syncAttributes(null);
		InputElement input14 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)10, input14.getType());
		
		input[0].setType((byte)11);
		input[0].syncAttributes(null);
		InputElement input15 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)11, input15.getType());
		
		input[0].setType((byte)12);
		input[0].syncAttributes(null);
		InputElement input16 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)12, input16.getType());
		
		input[0].setType((byte)13);
		input[0].syncAttributes(null);
		InputElement input17 = InputElement.fromAttributes(input[0].getAttributes());
		msAssert.areEqual((byte)13, input17.getType());
		
		// copy is cast back to InputElement and keeps type 13.
		InputElement input18 = (InputElement)input17.copy();
		msAssert.areEqual((byte)13, input18.getType());
	}
}
