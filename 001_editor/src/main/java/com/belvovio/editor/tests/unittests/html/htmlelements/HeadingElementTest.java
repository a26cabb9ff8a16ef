package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.HeadingElement;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * The heading element test class
 */
@Test
public class HeadingElementTest
{
	/**
	 * Test for heading element
	 */
	@Test
	@Public
	public final void test()
	{
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() { public void invoke() { new HeadingElement((byte)8); }});

		final HeadingElement[] heading = new HeadingElement[] {new HeadingElement((byte)1)};
		msAssert.areEqual("h1", heading[0].getElementName());
		msAssert.areEqual(10, heading[0].getElementCode());
		msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() { public void invoke() { heading[0].setLevel((byte)0); }});
		msAssert.areEqual(1, heading[0].getLevel());
		heading[0].setLevel((byte)2);
		msAssert.areEqual(2, heading[0].getLevel());
		msAssert.areEqual("h2", heading[0].getElementName());
		
		msAssert.throws_(ArgumentNullException.class, new TestDelegate() { public void invoke() { heading[0].addChild(null); }});
		msAssert.throws_(ArgumentException.class, new TestDelegate() { public void invoke() { heading[0].insertChild(new DivElement2()); }});
		
		heading[0].syncAttributes(null);
		msAssert.isNull(HeadingElement.parse("  /r/n"));
		msAssert.areEqual("h1", HeadingElement.parse("H1").getElementName());
		msAssert.areEqual("h2", HeadingElement.parse("h2 ").getElementName());
		msAssert.areEqual("h3", HeadingElement.parse(" H3 ").getElementName());
		msAssert.areEqual("h4", HeadingElement.parse("H4").getElementName());
		msAssert.areEqual("h5", HeadingElement.parse("\t\u000bH5\r\n").getElementName());
		msAssert.areEqual("h6", HeadingElement.parse("\t\u000bh6\r\n").getElementName());
		msAssert.isNull(HeadingElement.parse("H7"));
		
		HeadingElement copy = (HeadingElement)heading[0].copy();
	}
}
