/*
 * Three independent tests cover the ol, ul and li elements. Each checks the element name, the
 * element code and the defaults, and the rejection of null children and of unsuitable children.
 * For the two lists it also checks that text is rejected. Each test then sets properties, runs
 * syncAttributes and rebuilds a new element with fromAttributes to confirm the values survive the
 * attribute form. Every list type value used is round-tripped this way, ending with type 0 after
 * the other values have been written.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.dom.elements.lists.ListItemElement;
import com.belvovio.editor.htmlcss.list.OrderedListElement;
import com.belvovio.editor.htmlcss.dom.elements.lists.UnorderedListElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The ol, ul and li elements test class
 */
@Test
public class ListElements
{
	/**
	 * Test for ol element
	 */
	@Test
	@Public
	public final void olElementTest()
	{
		// The final one-element arrays let the anonymous TestDelegate bodies reach each element.
		final OrderedListElement[] ol = new OrderedListElement[] {new OrderedListElement()};
		msAssert.areEqual((byte)0, ol[0].getType());
		msAssert.areEqual('1', ol[0].getMarker());
		msAssert.isFalse(ol[0].isReversed());
		msAssert.areEqual(1, ol[0].getStart());
		msAssert.areEqual("ol", ol[0].getElementName());
		msAssert.areEqual((byte)2, ol[0].getElementCode());
		// An ol rejects a null child, a div child, and text added at either end, so neither a div
		// nor bare text can be placed directly in it.
		msAssert.throws_(ArgumentNullException.class, new TestDelegate() { public void invoke() { ol[0].addChild(null); }});
		msAssert.throws_(ArgumentException.class, new TestDelegate() { public void invoke() { ol[0].insertChild(new DivElement2()); }});
		msAssert.throws_(InvalidOperationException.class, new TestDelegate() { public void invoke() { ol[0].appendText("text"); }});
		msAssert.throws_(InvalidOperationException.class, new TestDelegate() { public void invoke() { ol[0].prependText("text"); }});

		// Type 12 is rejected by the constructor and type 10 by the setter, while values 0 through
		// 4 are accepted.
		msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() { public void invoke() { new OrderedListElement((byte)12); }});

		final OrderedListElement[] ol2 = new OrderedListElement[] {new OrderedListElement((byte)1)};
		msAssert.areEqual((byte)1, ol2[0].getType());
		// The marker follows the type: 1 gives 'i', 2 gives 'I', 3 gives 'a', 4 gives 'A', and the
		// default 0 gives '1'.
		msAssert.areEqual('i', ol2[0].getMarker());
		msAssert.throws_(InvalidEnumArgumentException.class, new TestDelegate() { public void invoke() { ol2[0].setType((byte)10); }});
		ol2[0].setType((byte)2);
		msAssert.areEqual('I', ol2[0].getMarker());
		ol2[0].setType((byte)3);
		msAssert.areEqual('a', ol2[0].getMarker());
		ol2[0].setType((byte)4);
		msAssert.areEqual('A', ol2[0].getMarker());
		// reversed and start are set before the sync so that the rebuilt ol3 shows type 4, true
		// and 3 together.
		ol2[0].setReversed(true);
		ol2[0].setStart((short)3);
		ol2[0].syncAttributes(null);
		OrderedListElement ol3 = OrderedListElement.fromAttributes(ol2[0].getAttributes());
		msAssert.areEqual((byte)4, ol3.getType());
		msAssert.isTrue(ol3.isReversed());
		msAssert.areEqual(3, ol3.getStart());

		ol2[0].setType((byte)3);
		ol2[0].syncAttributes(null);
		ol3 = OrderedListElement.fromAttributes(ol2[0].getAttributes());
		msAssert.areEqual((byte)3, ol3.getType());

		ol2[0].setType((byte)1);
		ol2[0].syncAttributes(null);
		ol3 = OrderedListElement.fromAttributes(ol2[0].getAttributes());
		msAssert.areEqual((byte)1, ol3.getType());

		ol2[0].setType((byte)2);
		ol2[0].syncAttributes(null);
		ol3 = OrderedListElement.fromAttributes(ol2[0].getAttributes());
		msAssert.areEqual((byte)2, ol3.getType());

		// Rebuilding after this sync must give type 0 again, not the 2 written just before.
		ol2[0].setType((byte)0);
		ol2[0].syncAttributes(null);
		ol3 = OrderedListElement.fromAttributes(ol2[0].getAttributes());
		msAssert.areEqual((byte)0, ol3.getType());
	}

	/**
	 * Test for ul element
	 */
	@Test
	@Public
	public final void ulElementTest()
	{
		// The ul checks mirror the ol ones but swap which of insertChild and addChild receives the
		// null and the div. The element code 2 matches the ol's.
		final UnorderedListElement[] ul = new UnorderedListElement[] {new UnorderedListElement()};
		msAssert.areEqual("ul", ul[0].getElementName());
		msAssert.areEqual((byte)0, ul[0].getType());
		msAssert.areEqual((byte)2, ul[0].getElementCode());
		msAssert.throws_(ArgumentNullException.class, new TestDelegate() { public void invoke() { ul[0].insertChild(null); }});
		msAssert.throws_(ArgumentException.class, new TestDelegate() { public void invoke() { ul[0].addChild(new DivElement2()); }});
		msAssert.throws_(InvalidOperationException.class, new TestDelegate() { public void invoke() { ul[0].appendText("text"); }});
		msAssert.throws_(InvalidOperationException.class, new TestDelegate() { public void invoke() { ul[0].prependText("text"); }});

		// A fresh element replaces the one that rejected the calls above before the type
		// round-trips start. The final array makes this reassignment possible.
		ul[0] = new UnorderedListElement();
		ul[0].setType((byte)2);
		msAssert.areEqual((byte)2, ul[0].getType());
		ul[0].syncAttributes(null);
		UnorderedListElement ul2 = UnorderedListElement.fromAttributes(ul[0].getAttributes());
		msAssert.areEqual((byte)2, ul2.getType());

		// Types 2, 1, 3, 4 and then 0 are each synced and read back through ul2.
		ul[0].setType((byte)1);
		ul[0].syncAttributes(null);
		ul2 = UnorderedListElement.fromAttributes(ul[0].getAttributes());
		msAssert.areEqual((byte)1, ul2.getType());

		ul[0].setType((byte)3);
		ul[0].syncAttributes(null);
		ul2 = UnorderedListElement.fromAttributes(ul[0].getAttributes());
		msAssert.areEqual((byte)3, ul2.getType());

		ul[0].setType((byte)4);
		ul[0].syncAttributes(null);
		ul2 = UnorderedListElement.fromAttributes(ul[0].getAttributes());
		msAssert.areEqual((byte)4, ul2.getType());

		ul[0].setType((byte)0);
		ul[0].syncAttributes(null);
		ul2 = UnorderedListElement.fromAttributes(ul[0].getAttributes());
		msAssert.areEqual((byte)0, ul2.getType());
	}
	
	/**
	 * Test for li element
	 */
	@Test
	@Public
	public final void liElementTest()
	{
		final ListItemElement[] li = new ListItemElement[] {new ListItemElement()};
		msAssert.areEqual("li", li[0].getElementName());
		msAssert.areEqual((byte)0, li[0].getElementCode());
		msAssert.areEqual(1, li[0].getValue());
		// An li rejects a null child with ArgumentNullException and another li as a direct child
		// with ArgumentException.
		msAssert.throws_(ArgumentNullException.class, new TestDelegate() { public void invoke() { li[0].insertChild(null); }});
		msAssert.throws_(ArgumentException.class, new TestDelegate() { public void invoke() { li[0].addChild(new ListItemElement()); }});
		
		// Value 2 and then the default value 1 are each synced and read back, so the default must
		// also survive the attribute form.
		li[0].setValue((short)2);
		msAssert.areEqual(2, li[0].getValue());
		li[0].syncAttributes(null);
		ListItemElement li2 = ListItemElement.fromAttributes(li[0].getAttributes());
		msAssert.areEqual(2, li2.getValue());
		
		li[0].setValue((short)1);
		li[0].syncAttributes(null);
		li2 = ListItemElement.fromAttributes(li[0].getAttributes());
		msAssert.areEqual(1, li2.getValue());
	}
}
