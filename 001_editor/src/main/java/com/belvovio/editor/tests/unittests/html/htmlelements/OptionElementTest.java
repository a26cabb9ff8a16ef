/*
 * Checks HtmlOptionElement text handling. Text starts null, appendText and prependText join pieces
 * in order, and serializeContent returns the same string as getText. Text passed to the
 * constructor or to setText replaces what was there.
 */
package com.belvovio.editor.tests.unittests.html.htmlelements;

import com.belvovio.editor.htmlcss.html.elements.HtmlOptionElement;
import com.belvovio.editor.htmlcss.serialization.HtmlSerializer;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 Test class for HtmlOptionElement
 */
@Test
public class OptionElementTest {
	@Test
	@Public
	public final void test() {
		HtmlOptionElement option = new HtmlOptionElement();
		msAssert.areEqual("option", option.getElementName());
		// An option element reports a flag byte of zero.
		msAssert.areEqual(Byte.valueOf((byte) 0), Byte.valueOf(option.getElementFlags()));
		msAssert.isNull(option.getText());
		// With no text set, serializeContent returns null instead of an empty string.
		msAssert.isNull(option.serializeContent((HtmlSerializer) null));

		option.appendText("def");
		msAssert.areEqual("def", option.getText());
		// prependText puts its argument in front: "def" followed by a prepended "abc" gives
		// "abcdef".
		option.prependText("abc");
		msAssert.areEqual("abcdef", option.getText());
		msAssert.areEqual("abcdef", option.serializeContent((HtmlSerializer) null));

		option.serialize(null);

		// Text given to the constructor is the initial content, and setText replaces it whole
		// rather than appending.
		option = new HtmlOptionElement("start text");
		msAssert.areEqual("start text", option.serializeContent((HtmlSerializer) null));
		option.setText("new");
		msAssert.areEqual("new", option.serializeContent((HtmlSerializer) null));
	}
}
